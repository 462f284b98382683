package app.profiles

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.SearchProfileListener
import app.databinding.FragmentProfilesBinding
import app.ui2.ProfileListAdapter
import app.ui3.hideView
import app.ui3.showView
import com.norririx.bus.dmaforbusiness.activities.ProfilesActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A page of the Apps tab: a list of profiles (tap opens the profile) with pull-to-refresh, a
 * progress bar and an empty message; it takes the search box's queries while resumed.
 */
abstract class BaseProfilesFragment : Fragment(), SearchProfileListener {
    protected lateinit var binding: FragmentProfilesBinding
    protected lateinit var adapter: ProfileListAdapter
    protected val recyclerView: RecyclerView get() = binding.profilesList
    protected val swipeRefresh: SwipeRefreshLayout get() = binding.swipeLayout
    protected val handler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()

    /** The search box's text as last received. */
    var currentSearchValue = ""

    open fun getLogTag(): String = javaClass.simpleName

    /** Runs a search for the value (or shows the whole list for ""). */
    abstract fun onSearchAction(value: String)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfilesBinding.inflate(inflater, container, false)
        adapter = ProfileListAdapter { profile ->
            startActivity(Intent().setClassName(requireContext(), "org.fenberex.norririx.activities.LoadProfileActivity")
                .putExtra("profile", profile))
        }
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        recyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /** Set-up of the list once the views exist. */
    open fun onViewCreated(view: View) {
        showProgress()
    }

    override fun onResume() {
        super.onResume()
        (activity as? ProfilesActivity)?.setSearchListener(this) { currentSearchValue = it }
    }

    override fun onQueryChanged(query: String) {
        if (query != currentSearchValue) {
            onSearchAction(query)
        }
        currentSearchValue = query
    }

    fun saveSearchValue(value: String) {
        currentSearchValue = value
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Drops the requests still running. */
    open fun finishLoading() {
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        handler.removeCallbacksAndMessages(null)
    }

    fun showProgress() = showView(binding.progress)

    fun hideProgress() = hideView(binding.progress)

    /** Shows the list and hides the empty message. */
    fun showContent() {
        showView(recyclerView)
        hideView(binding.emptyView)
    }

    fun hideMessages() = hideView(binding.emptyView)

    fun showEmptyMessage() {
        hideProgress()
        showView(binding.emptyView)
    }

    companion object {
        const val ALL_PROFILES = 11
        const val FAVORITES_PROFILES = 22

        /** 11 gives the All list, 22 the Favorites (locally opened) list. */
        fun newInstance(type: Int): BaseProfilesFragment =
            if (type == FAVORITES_PROFILES) FavoritesProfilesFragment() else AllProfilesFragment()
    }
}
