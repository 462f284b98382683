/*
 * Shows the first authentication screen with register, login and back buttons. Register and login
 * switch the host AuthActivity to the matching flow, and back hands over to the activity's back
 * handling.
 */
package app.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentStartAuthBinding
import app.resources2.LayoutRes
import app.ui3.withAppCompatActivity
import com.norririx.bus.dmaforbusiness.activities.AuthActivity

class StartAuthFragment : BaseAuthFragment(), AuthActivity.ErrorCodeSupplier {

    private val screenName: String = "StartAuthFragment"
    override fun getScreenTag(): String = screenName
    private val layoutId: Int = LayoutRes.fragment_start_auth
    private var menuId: Int = 0

    private var _binding: FragmentStartAuthBinding? = null
    /**
     * Throws IllegalStateException outside the window from createView to onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentStartAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnRegister.setOnClickListener(::onRegisterClicked)
        binding.btnLogin.setOnClickListener(::onLoginClicked)
        binding.btnBack.setOnClickListener(::onBackClicked)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRegisterClicked(view: View?) {
        // The method reference is run on the host activity through withAppCompatActivity.
        withAppCompatActivity(AuthActivity::setRegistrationFlow)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onLoginClicked(view: View?) {
        withAppCompatActivity(AuthActivity::setLoginFlow)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View?) {
        // Does nothing when the fragment is detached, since activity is then null.
        activity?.onBackPressed()
    }
}
