/*
 * Runs sign-in and sign-up as a chain of fragments in one container, starting at StartAuthFragment
 * and then swapping to the login or registration form once setLoginFlow or setRegistrationFlow
 * records flowType. A fragment calls startVerification, which stores the number and hands
 * OtpVerifier the shared verificationCallback. That callback opens ConfirmSmsCodeFragment, passes
 * incoming codes to whichever attached fragment implements VerificationListener, and on success
 * sends the token to ApiClient through performLoginOrRegistration. A successful reply saves the
 * token and phone number and finishes with RESULT_OK. The flow must be chosen before verification
 * starts, because isLogin decides both the error texts and which API call is made.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.network.ApiClient
import app.databinding.ActivityAuthBinding
import app.profiles.ConfirmSmsCodeFragment
import app.profiles.PhoneLoginFragment
import app.profiles.PutRegisterDataFragment
import app.profiles.StartAuthFragment
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.ui3.hideView
import app.ui3.showToast
import app.ui3.showView
import call.intercept.PhoneNumberHintUtil
import dma.otp.OtpVerifier
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.preferences.PreferencesHolder

class AuthActivity : BaseActivity() {
    companion object

    private val tag = "AuthActivity"

    private val layoutId = LayoutRes.activity_auth
    override fun getLogTag(): String {
        return tag
    }

    /**
     * Implemented by fragments. onAttachFragment keeps the latest attached one, which gets number
     * hints from onActivityResult, SMS codes from the verifier, and reset after any verification
     * failure.
     */
    interface VerificationListener {
        fun onNumberHintReceived(phoneNumber: String)

        fun onCodeReceived(code: String)

        fun reset()
    }

    interface ErrorCodeSupplier {
        fun errorCode(): Int = 0
    }

    private lateinit var binding: ActivityAuthBinding

    /**
     * Set by startVerification. On success it is saved as USER_PHONE and, for registration,
     * returned in the PHONE extra.
     */
    var phoneNumber = ""

    private val loginType = "LOGIN"
    private val registrationType = "REGISTRATION"

    /**
     * Stays empty until a flow is chosen. An empty value is not equal to loginType, so isLogin is
     * false and the registration path is used.
     */
    private var flowType = ""

    /**
     * Public fields filled by the registration fragments. Both are sent with register, and email
     * is also returned in the EMAIL extra.
     */
    var contactName = ""
    var email = ""

    /**
     * Only one listener is held. Attaching another VerificationListener fragment replaces it, and
     * the callbacks below do nothing while it is null.
     */
    private var listener: VerificationListener? = null

    private val verificationCallback = object : OtpVerifier.VerificationCallback {
        override fun beforeRequestOtp() {
            showView(binding.loaderView)
        }

        // The code screen is pushed onto the back stack (replaceFragment defaults to true), so
        // Back returns to the number entry screen. verificationType reaches that fragment as the
        // VERIFICATION_TYPE argument.
        override fun onWaitingForSms(verificationType: Int) {
            hideView(binding.loaderView)
            val fragment = ConfirmSmsCodeFragment()
            val args = Bundle()
            args.putInt("VERIFICATION_TYPE", verificationType)
            fragment.arguments = args

            replaceFragment(fragment)
        }

        override fun onCodeReceived(smsCode: String) {
            listener?.onCodeReceived(smsCode)
        }

        // The verification token is passed on as the message that is both sent to the server and,
        // on success, stored as AUTH_TOKEN.
        override fun onVerificationCompleted(verificationToken: String) {
            hideView(binding.loaderView)
            performLoginOrRegistration(verificationToken)
        }

        override fun onVerificationFailed(errorCode: Int, errorMessage: String) {
            hideView(binding.loaderView)

            // Map the verifier's error code to a user-facing message
            when (errorCode) {
                1 -> {
                    showToast(getString(StringResources.error_too_many_sms_requests))
                }

                // These three codes share one text, with the code number formatted into it. For
                // example, code 21 is shown through no_sms_service_was_found with "21".
                2,
                21,
                22 -> {
                    showToast(getString(StringResources.no_sms_service_was_found, errorCode.toString()))
                }

                3 -> {
                    // The wording depends on the current flow, so the same error code reads
                    // differently for login and registration.
                    showToast(getString(if (isLogin()) StringResources.email_verification_requires_email_login else StringResources.email_verification_requires_email_register, errorCode.toString()))
                }

                35 -> {
                    showToast(
                        getString(
                            StringResources.incorrect_otp
                        )
                    )
                }

                36 -> {
                    showToast(getString(StringResources.otp_expired))
                }

                else -> {
                    showToast(getString(StringResources.error_during_phone_verification, errorCode.toString()))
                }
            }

            // Runs after every failure branch so the listening fragment can return to a state
            // where the user can try again.
            listener?.reset()
        }
    }

    override fun createContentView(): View {
        binding = ActivityAuthBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Login returns no data, while registration returns the entered email and phone number to the
     * caller.
     */
    private fun finishWithResult() {
        if (isLogin()) {
            setResult(RESULT_OK)
        } else {
            val data = Intent().apply {
                putExtra("EMAIL", email)
                putExtra("PHONE", phoneNumber)
            }
            setResult(RESULT_OK, data)
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 101 with RESULT_OK and non-null data is handled. If no number can be
        // extracted, the listener is not called.
        if (101 == requestCode && RESULT_OK == resultCode && null != data) {
            PhoneNumberHintUtil.extractPhoneNumberHint(data, this)?.let {
                listener?.onNumberHintReceived(it)
            }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is VerificationListener) {
            listener = fragment
        }
    }

    override fun onBackPressed() {
        // super may pop a fragment or finish the activity; the loader is hidden in either case.
        super.onBackPressed()
        hideView(binding.loaderView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API level 35 the root is set to fit system windows, so content is inset from the
        // system bars.
        if (Build.VERSION.SDK_INT >= 35) {
            binding.root.fitsSystemWindows = true
        }

        val preferencesHolder = PreferencesHolder(this)
        // Cleared on every open of this screen, whichever way the user leaves it.
        preferencesHolder.putBoolean("AUTH_PAGE_NEVER_OPENED", false)

        // Not added to the back stack, so pressing Back on the start screen leaves the activity.
        replaceFragment(StartAuthFragment(), addToBackStack = false)

        binding.backButton.setOnClickListener { onBackPressed() }
    }

    override fun onStop() {
        super.onStop()
        // A request still in flight is disposed here, so its result is never handled once the
        // activity stops.
        clearDisposables()
        hideView(binding.loaderView)
    }

    private fun performLoginOrRegistration(message: String) {
        showView(binding.loaderView)

        // The flow is read when this method runs, so after flowType changes the same token goes to
        // the other endpoint.
        val single = (
            if (isLogin())
                ApiClient.getInstance().loginWithToken(message)
            else
                ApiClient.getInstance().register(message, contactName, email)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        addDisposable(
            single.subscribe(
                {
                    BaseApplication.i(getLogTag() + ": performLoginOrRegistration - " + it.status)
                    hideView(binding.loaderView)

                    // Only the exact status "SUCCESS" counts. The token, and the signed-in number
                    // by which the Business tab finds the owner's card, are saved before the
                    // activity finishes.
                    if ("SUCCESS" == it.status) {
                        val preferencesHolder = PreferencesHolder(this@AuthActivity)
                        preferencesHolder.putString("AUTH_TOKEN", message)
                        preferencesHolder.putString("USER_PHONE", phoneNumber)

                        finishWithResult()
                    } else {
                        BaseApplication.i(getLogTag() + ": performLoginOrRegistration, result.message - " + it.message + ", result code -> " + it.code)

                        try {
                            // Code 1 offers a dialog. Confirming switches flowType to login and
                            // retries with the same token, so the second call goes to
                            // loginWithToken.
                            if (it.code == 1) {
                                showExistingUserDialog {
                                    flowType = loginType
                                    performLoginOrRegistration(message)
                                }
                            } else {
                                showInfoDialog(getErrorMessage(it.code))
                            }
                        } catch (e: Exception) {
                            Log.i("doLoginOrRegistr", e.localizedMessage ?: e.toString())
                        }
                    }
                },
                {
                    BaseApplication.i(getLogTag() + ": performLoginOrRegistration onError: " + it.localizedMessage)

                    // Transport or parsing errors carry no server code, so null selects the
                    // generic message.
                    showInfoDialog(getErrorMessage(null))
                    hideView(binding.loaderView)
                }
            )
        )
    }

    /**
     * Only code 3 has its own text. Null and every other code map to
     * some_error_occurred_try_later.
     */
    private fun getErrorMessage(code: Int?): String {
        if (code == null) {
            return getString(StringResources.some_error_occurred_try_later)
        }
        return getString(
            when (code) {
                3 -> StringResources.user_not_found
                else -> StringResources.some_error_occurred_try_later
            }
        )
    }

    /**
     * A value of 0 means no message and hides the status box. Any other value is treated as a
     * string resource id.
     */
    fun setErrorMessageRes(messageRes: Int) {
        if (messageRes == 0) {
            hideView(binding.statusBox)
        } else {
            showView(binding.statusBox)
            binding.statusText.setText(messageRes)
        }
    }

    /**
     * Login runs only from the positive button. Cancelling just dismisses the dialog and leaves
     * the failed attempt as it is.
     */
    private fun showExistingUserDialog(performLogin: () -> Unit) {
        val builder = AlertDialog.Builder(this)

        val view = LayoutInflater.from(this).inflate(LayoutRes.layout_dialog_existed_user, null)

        builder.setView(view)
        builder.setCancelable(true)
        builder.setOnCancelListener { it.dismiss() }
        val alertDialog = builder.create()

        view.findViewById<View>(ResourceIds.btn_positive).setOnClickListener {
            alertDialog.dismiss()
            performLogin()
        }

        alertDialog.show()
    }

    private fun showInfoDialog(message: String) {
        try {
            // No dialog is built once the activity is finishing, and any exception while showing
            // it is only logged.
            if (!isFinishing) {
                val builder = AlertDialog.Builder(this)

                val view = LayoutInflater.from(this).inflate(
                    LayoutRes.layout_dialog_info,
                    null
                )

                (view.findViewById<TextView>(ResourceIds.message)).text = message

                builder.setView(view)
                builder.setCancelable(true)
                builder.setOnCancelListener { it.dismiss() }
                val alertDialog = builder.create()

                view.findViewById<View>(ResourceIds.btnOk).setOnClickListener {
                    alertDialog.dismiss()
                }

                alertDialog.show()
            }
        } catch (e: Exception) {
            BaseApplication.i("showInfoDialog: " + e.localizedMessage)
        }
    }

    fun startVerification(phoneNumber: String, email: String?) {
        hideKeyboard()
        // Stored before verification starts so it is available when the callback later saves
        // USER_PHONE.
        this.phoneNumber = phoneNumber

        OtpVerifier.getInstance().startVerification(this, phoneNumber, email, verificationCallback)
    }

    fun startSmartLock() {
        // The chosen number comes back through onActivityResult and is then passed to the
        // listener.
        PhoneNumberHintUtil.requestPhoneNumberHint(this, null)
    }

    fun hideKeyboard() {
        // If no view has focus there is no window token to use, and nothing happens.
        currentFocus?.let {
            (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun isLogin(): Boolean {
        return flowType == loginType
    }

    /**
     * Every screen replaces the content of fragments_box. By default the transaction is added to
     * the back stack so Back undoes it.
     */
    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        val fm: FragmentTransaction = this.supportFragmentManager.beginTransaction()
        fm.replace(ResourceIds.fragments_box, fragment)

        if (addToBackStack)
            fm.addToBackStack(null)

        fm.commit()
    }

    fun setLoginFlow() {
        flowType = loginType
        // Replaces the start screen without a back stack entry, so Back from the form does not
        // return to StartAuthFragment.
        replaceFragment(PhoneLoginFragment(), false)
    }

    fun setRegistrationFlow() {
        flowType = registrationType
        replaceFragment(PutRegisterDataFragment(), false)
    }
}
