/*
 * Collects a contact name, phone number and email for registration, checks them, and after a
 * yes/no confirmation hands them to the host AuthActivity to start verification. The phone field
 * takes its country from the SIM, and the country picker can change it. The chosen country's ISO
 * code is kept in currentIso, and it picks both the label under the input and the text of the
 * confirmation dialog. The view binding exists only between createView and onDestroyView, so
 * anything that touches binding outside that window throws.
 */
package app.profiles

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentPutRegisterDataBinding
import app.dialog.copyToClipboard
import app.dialog.populateCountryItems
import app.dialog.showCountriesDialog
import app.dialog.showYesNoDialog
import app.model.CountryInfo
import app.resources2.LayoutRes
import app.resources2.StringResources
import app.ui3.hideView
import app.ui3.logFragmentMessage
import app.ui3.showFragmentToastResource
import app.ui3.showView
import app.ui3.withAppCompatActivity
import com.norririx.bus.dmaforbusiness.activities.AuthActivity
import com.norririx.bus.dmaforbusiness.ui.AddPhoneView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import org.fenberex.norririx.app.BaseApplication

/**
 * Gets number hints from AuthActivity through VerificationListener; reset and onCodeReceived are
 * left empty, so codes delivered here are ignored.
 */
class PutRegisterDataFragment :
    BaseAuthFragment(),
    AuthActivity.VerificationListener,
    AuthActivity.ErrorCodeSupplier {

    private val screenName: String = "PutRegisterDataFragment"
    override fun getScreenTag(): String = screenName
    private val layoutId: Int = LayoutRes.fragment_put_register_data
    private var menuId: Int = 0

    private var _binding: FragmentPutRegisterDataBinding? = null
    /**
     * Throws IllegalStateException before createView or after onDestroyView; the delayed callback
     * in validateInput reads _binding directly to avoid that.
     */
    private val binding get() = checkNotNull(_binding)
    private lateinit var phoneNumberUtil: PhoneNumberUtil
    /**
     * Filled the first time the country picker opens and reused after that.
     */
    private val phoneCodes = ArrayList<CountryInfo>()
    /**
     * Stays empty until setupPhoneInput reads the SIM-derived code, and is compared with "IL" to
     * choose texts.
     */
    private var currentIso = ""

    override fun reset() {
        // no-op
    }

    override fun onCodeReceived(smsCode: String) {
        // no-op
    }

    /**
     * Any failure, including a call after the view is gone, is caught and only logged.
     */
    override fun onNumberHintReceived(numberHint: String) {
        try {
            binding.addPhoneView.setNumberHint(
                numberHint,
                phoneNumberUtil
            )
            binding.addPhoneView.moveCursorToEnd()
        } catch (ex: Exception) {
            BaseApplication.i("LoginFragment: getNumberHint -> " + ex.localizedMessage)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before setupPhoneInput, which passes it to the phone view.
        phoneNumberUtil = PhoneNumberUtil.getInstance()
        binding.btnNext.setOnClickListener(::onConfirmClicked)

        setupPhoneInput()
        // Runs after setupPhoneInput so currentIso already holds the SIM country.
        updateLoginInfo()

        withAppCompatActivity(AuthActivity::startSmartLock)

        setupAgreementText()

        binding.btnToLogin.setOnClickListener(::onSupportClicked)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentPutRegisterDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun updateLoginInfo() {
        binding.enterSmsCodeInfoLabel.setText(
            if (currentIso == "IL") StringResources.login_info_below_input else StringResources.login_info_below_input_non_israel
        )
    }

    private fun setupPhoneInput() {
        binding.addPhoneView.initCountryFromSim(phoneNumberUtil)
        currentIso = binding.addPhoneView.isoCode
        binding.addPhoneView.setOnChangeCodeListener { showCountryPicker(binding.addPhoneView) }
    }

    private fun setupAgreementText() {
        // Apply clickable term
        val agreeFull = getString(StringResources.i_agree_with)
        val termsText = getString(StringResources.i_agree_with_highlight1)
        // indexOf returns -1 when the highlight is absent; then the label stays plain text.
        val spanStart = agreeFull.indexOf(termsText)
        val spanEnd = spanStart + termsText.length

        val spannable = SpannableString(agreeFull)
        if (spanStart >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    logFragmentMessage("open Page with TermsAndConditions")
                    openTermsFromLink()
                }
            }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.agreeLabel.text = spannable
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.agreeLabel.movementMethod = LinkMovementMethod.getInstance()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmClicked(view: View) {
        // Stops at the first invalid field, so no dialog is shown and nothing is sent.
        if (!validateInput()) return

        withAppCompatActivity(AuthActivity::hideKeyboard)

        val context = requireContext()
        // The phone number and the email are formatted into the text; by now validateInput has
        // removed all spaces from the email field.
        val dialogText = getString(
            if (currentIso == "IL") StringResources.confirm_phone_is_correct_text else StringResources.we_r_going_verify_by_sms_or_email_registration,
            binding.addPhoneView.getFullNumber(),
            binding.emailInput.text.toString()
        )

        // The yes action reads the fields again when tapped, stores the name and email on the
        // activity, then starts verification with the full number.
        showYesNoDialog(
            context = context,
            message = dialogText,
            yes = {
                withAppCompatActivity<AuthActivity> { activity ->
                    activity.contactName =
                        binding.contactNameInput.text.toString()
                    activity.email =
                        binding.emailInput.text.toString()
                    activity.startVerification(
                        binding.addPhoneView.getFullNumber(),
                        activity.email
                    )
                }
            },
            no = {}
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSupportClicked(view: View) {
        withAppCompatActivity(AuthActivity::setLoginFlow)
    }

    private fun validateInput(): Boolean {
        val contactName = binding.contactNameInput.text

        if (contactName.trim().isEmpty()) {
            showFragmentToastResource(StringResources.fill_owner_name)
            binding.contactNameInput.requestFocus()
            showView(binding.contactNameInputLabel)
            return false
        }
        hideView(binding.contactNameInputLabel)
        // How an invalid number is reported is up to AddPhoneView. The cursor move waits one
        // second on the main looper and goes through _binding, so it is skipped if the view was
        // destroyed meanwhile.
        if (!binding.addPhoneView.isPhoneValid(
                phoneNumberUtil,
                true
            )
        ) {
            Handler(
                Looper.getMainLooper()
            ).postDelayed({ _binding?.addPhoneView?.moveCursorToEnd() }, 1000L)
            return false
        }

        val email = binding.emailInput.text.trim()
            .replace(" ".toRegex(), "")
        binding.emailInput.setText(email)

        if (email.isEmpty()) {
            showFragmentToastResource(StringResources.fill_email)
            binding.emailInput.requestFocus()
            showView(binding.emailErrHint)
            return false
        }
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showFragmentToastResource(StringResources.email_not_valid)
            binding.emailInput.requestFocus()
            showView(binding.emailErrHint)
            return false
        }
        hideView(binding.emailErrHint)

        // The terms checkbox is checked last; its error sits at the bottom, hence the scroll.
        if (!binding.cbAgreeTerms.isChecked) {
            showView(binding.tvTermsAgreeError)
            scrollToBottom()
            return false
        }
        hideView(binding.tvTermsAgreeError)

        return true
    }

    private fun scrollToBottom() {
        // Posting waits until the queued layout pass has run, so the newly shown error label is
        // inside the scroll range.
        binding.scrollView.post {
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun showCountryPicker(view: AddPhoneView) {
        // Filled only on the first opening, so later openings skip rebuilding the list.
        if (phoneCodes.isEmpty()) {
            populateCountryItems(phoneNumberUtil, phoneCodes)
        }

        val context = requireContext()
        // On selection the phone view gets the new code and country, and currentIso plus the info
        // label follow it.
        showCountriesDialog(context, phoneCodes) { country, code, iso ->
            view.setCode(iso, code)
            view.setCountry(country)
            currentIso = iso
            updateLoginInfo()
        }
    }

    private fun openTermsFromLink() {
        val lang = Locale.getDefault().getLanguage()
        val l1 = lang.lowercase(Locale.ROOT)
        // "iw" is the legacy code Java's Locale reports for Hebrew; it and "he" both map to "he",
        // every other language to "en".
        val l = if (l1 == "iw") "he" else if (lang.lowercase(Locale.ROOT) == "he") "he" else "en"
        val uri = Uri.parse("https://apps.cardhost.example/business-card#/policy/$l")

        BaseApplication.i("$screenName: openTermsAndConditions ->$uri")

        val intent = Intent(Intent.ACTION_VIEW, uri)

        // If no app can open the link, it is copied to the clipboard and a toast asks the user to
        // open it in an external browser.
        val resolveInfo =
            activity?.packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (resolveInfo != null && resolveInfo.size > 0) {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else {
            copyToClipboard(
                requireContext(),
                "https://apps.cardhost.example/business-card#/policy/$l"
            )
            showFragmentToastResource(StringResources.link_copied_please_open_in_external_browser)
        }
    }
}
