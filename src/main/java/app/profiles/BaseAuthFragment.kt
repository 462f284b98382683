/*
 * Base for fragments hosted by AuthActivity. onCreateView builds the view through the subclass's
 * createView, then runs onViewAttached on it. Every Rx subscription registered with addDisposable
 * is cleared when the view is destroyed.
 */
package app.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norririx.bus.dmaforbusiness.activities.AuthActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseAuthFragment : Fragment() {

    protected abstract fun getScreenTag(): String

    /**
     * When the fragment implements ErrorCodeSupplier, its errorCode is passed to the host; the
     * cast requires the host to be an AuthActivity.
     */
    protected open fun onViewAttached(v: View) {
        if (this is AuthActivity.ErrorCodeSupplier) {
            activity?.let {
                (it as AuthActivity).setErrorMessageRes((this as AuthActivity.ErrorCodeSupplier).errorCode())
            }
        }
    }

    private val disposables by lazy {
        CompositeDisposable()
    }

    protected fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    protected fun clearDisposables() {
        // clear disposes every added subscription but keeps the container usable, so a recreated
        // view can add new ones.
        disposables.clear()
    }

    protected abstract fun createView(inflater: LayoutInflater, container: ViewGroup?) : View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = createView(inflater, container)
        onViewAttached(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearDisposables()
    }
}
