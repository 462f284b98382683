/*
 * Collects a phone number for login. The country defaults from the SIM and can be changed through
 * a country picker. The Next button is enabled only while AddPhoneView reports a valid number.
 * Next asks for confirmation in a yes/no dialog and, on yes, asks the host AuthActivity to start
 * verification of the full number. currentIso tracks the selected country and switches both the
 * info text and the dialog text when it is "IL". The host may also push a number hint, which is
 * filled into the phone view.
 */
package app.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentPutLoginDataBinding
import app.dialog.populateCountryItems
import app.dialog.showCountriesDialog
import app.dialog.showYesNoDialog
import app.model.CountryInfo
import app.resources2.LayoutRes
import app.resources2.StringResources
import app.ui3.withAppCompatActivity
import com.norririx.bus.dmaforbusiness.activities.AuthActivity
import com.norririx.bus.dmaforbusiness.ui.AddPhoneView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.fenberex.norririx.app.BaseApplication

class PhoneLoginFragment : BaseAuthFragment(), AuthActivity.ErrorCodeSupplier, AuthActivity.VerificationListener {

    companion object

    private var binding: FragmentPutLoginDataBinding? = null

    private val tag = "PutLoginDataFragment"

    private var authType = 0

    private val layoutId = LayoutRes.fragment_put_login_data

    private val countries: ArrayList<CountryInfo> = ArrayList()

    private lateinit var phoneNumberUtil :PhoneNumberUtil

    private var currentIso = ""

    override fun errorCode(): Int {
        return authType
    }

    /**
     * Reset requests from the host leave this screen unchanged.
     */
    override fun reset() {
        // do nothing
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentPutLoginDataBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun getScreenTag(): String {
        return tag
    }

    override fun onDestroyView() {
        // Removed before binding is nulled, so the validity callback, which uses binding!!, cannot
        // fire afterwards.
        binding!!.addPhoneView.removeOnPhoneValidListener()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before setupPhoneView and any number hint, since both use this lateinit
        // util.
        phoneNumberUtil = PhoneNumberUtil.getInstance()
        binding!!.btnNext.setOnClickListener(::onContinueClick)
        setupPhoneView()
        updateInfoText()
        withAppCompatActivity<AuthActivity> {
            it.startSmartLock()
        }
        binding!!.btnSignup.setOnClickListener(::onRegisterClick)
    }

    private fun onRegisterClick(v: View) {
        withAppCompatActivity<AuthActivity> {
            it.setRegistrationFlow()
        }
    }

    private fun onContinueClick(v: View) {
        withAppCompatActivity<AuthActivity> {
            it.hideKeyboard()
        }
        binding!!.addPhoneView.let {
            showYesNoDialog(requireContext(),
                getString(
                    if (currentIso == "IL")
                        StringResources.confirm_phone_is_correct_text
                    else
                        StringResources.we_r_going_verify_by_sms_or_email_login, it.getFullNumber()),
                {
                    withAppCompatActivity<AuthActivity> {
                        // Reads the number again at confirmation time; the second argument is
                        // passed as null.
                        it.startVerification(binding!!.addPhoneView.getFullNumber(), null)
                    }
                }, {

                })
        }
    }

    private fun updateInfoText() {
        binding!!.let {
            it.enterSmsCodeInfoLabel.setText(
                if (currentIso == "IL")
                    StringResources.login_info_below_input
                else
                    StringResources.login_info_below_input_non_israel
            )
        }
    }

    override fun onNumberHintReceived(numberHint: String) {
        try {
            binding!!.let {
                it.addPhoneView.let {
                    it.setNumberHint(numberHint, phoneNumberUtil)
                }
                binding!!.addPhoneView.moveCursorToEnd()
            }
        } catch (ex: Exception) {
            // Any failure is only logged, for example binding being null or phoneNumberUtil not
            // yet set when the hint arrives.
            BaseApplication.i("LoginFragment: getNumberHint -> ${ex.localizedMessage}")
        }
    }
    override fun onCodeReceived(smsCode: String) {
        // do nothing
    }

    private fun setupPhoneView() {
        binding!!.let {
            it.addPhoneView.let {

                it.initCountryFromSim(phoneNumberUtil)
                // A snapshot of the SIM-derived country; later changes arrive only through
                // loadCountries.
                currentIso = it.isoCode

                it.setOnChangeCodeListener {
                    binding!!.addPhoneView.let { phoneView ->
                        loadCountries(phoneView)
                    }
                }
            }
        }
        binding!!.addPhoneView.let {
            it.setOnPhoneValidListener(phoneNumberUtil) { valid ->
                binding!!.let {
                    it.btnNext.let {
                        it.isEnabled = valid
                        // An invalid number leaves Next disabled and dimmed to 30% opacity.
                        it.alpha = if (valid) 1f else 0.3f
                    }
                }
            }
        }
    }

    private fun loadCountries(view: AddPhoneView) {
        // The country list is built once per fragment instance and reused each time the picker
        // opens, including after the view is recreated.
        if (countries.isEmpty()) {
            populateCountryItems(phoneNumberUtil, countries)
        }
        showCountriesDialog(requireContext(), countries) { country, code, iso ->
            view.let {
                it.setCode(iso, code)
                it.setCountry(country)
                // Keeping currentIso in step with the picked country lets updateInfoText and
                // onContinueClick choose the matching texts.
                currentIso = iso
                updateInfoText()
            }
        }
    }
}
