/*
 * Drives the screen where a one-time code is entered. onViewCreated sets the info text and button
 * label, wires up the input and starts a two-minute countdown. Typing, or a code the host
 * AuthActivity pushes through onCodeReceived, enables the confirm button. Confirming stops the
 * countdown and sends the trimmed code to the OtpVerifier singleton. The timer and the binding
 * exist only between onViewCreated and onDestroyView.
 */
package app.profiles

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ConfirmSmsCodeBinding
import app.resources2.LayoutRes
import app.resources2.StringResources
import app.ui3.invisibleView
import app.ui3.withAppCompatActivity
import com.norririx.bus.dmaforbusiness.activities.AuthActivity
import dma.otp.OtpVerifier
import java.util.Locale
import java.util.concurrent.TimeUnit

class ConfirmSmsCodeFragment : BaseAuthFragment(), AuthActivity.VerificationListener, AuthActivity.ErrorCodeSupplier {

    companion object

    private var binding: ConfirmSmsCodeBinding? = null

    private var authType = 0

    private var countDownTimer: CountDownTimer? = null

    private val tag = "ConfirmSmsCodeFragment"

    private val layoutId = LayoutRes.fragment_confirm_sms_code

    private var verificationType = -1

    override fun errorCode(): Int {
        return authType
    }

    /**
     * A reset on this screen means leaving it through the activity's back handling.
     */
    override fun reset() {
        activity?.onBackPressed()
    }

    private val smsWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // the trimmed text is not used
            s.trim()
            binding!!.let {
                // Enabled for any non-empty text; onConfirmClick trims the text before sending it.
                it.btnConfirm.isEnabled = s.isNotEmpty()
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ConfirmSmsCodeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCodeReceived(smsCode: String) {
        binding!!.let {
            // Setting the text also fires smsWatcher, which enables the confirm button.
            it.codeInput.setText(smsCode)
            countDownTimer?.let { timer ->
                timer.cancel()
            }
            it.timerView.invisibleView()
        }
    }

    override fun onNumberHintReceived(numberHint: String) {
        // do nothing
    }

    override fun getScreenTag(): String {
        return tag
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before the binding is nulled, because onTick and onFinish dereference binding
        // with !!.
        countDownTimer?.let {
            it.cancel()
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            // If the arguments or the key are missing, the default -1 stays, and that selects the
            // unknown-info text below.
            verificationType = getInt("VERIFICATION_TYPE", -1)
        }
        withAppCompatActivity<AuthActivity> {
            binding!!.enterOtpInfoLabel.setText(
                getString(when(verificationType) {
                    11 -> StringResources.verification_info_below_input
                    22 -> StringResources.verification_info_below_input_email
                    else -> StringResources.verification_info_below_input_unknown
                }, it.phoneNumber)
            )
        }
        binding!!.let {
            it.codeInput.addTextChangedListener(smsWatcher)
            it.btnConfirm.setOnClickListener(::onConfirmClick)
            // Starts disabled; smsWatcher enables it once the input has text.
            it.btnConfirm.isEnabled = false
        }
        updateButtonLabel()
        startCountdown()
    }

    private fun updateButtonLabel() {
        withAppCompatActivity<AuthActivity> {
            // The label depends on the host's isLogin: log_in when true, register otherwise.
            binding!!.btnConfirm.setText(
                if (it.isLogin())
                    StringResources.log_in
                else
                    StringResources.register
            )
        }
    }

    private fun startCountdown() {
        // Runs 120000 ms in total, with a tick every 1000 ms.
        countDownTimer = object : CountDownTimer(2 * 60 * 1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                binding!!.run {
                    // Formats the remaining time as mm:ss. For 95000 ms, toMinutes gives 1 and
                    // toSeconds gives 95, and 95 % 60 = 35, so it shows "01:35".
                    timerView.text = String.format(
                        Locale.getDefault(), "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                    )
                }
            }

            override fun onFinish() {
                binding!!.run {
                    timerView.text = getString(StringResources.time_is_out)
                }
            }
        }
        countDownTimer?.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        binding!!.let {
            it.timerView.invisibleView()
        }
    }

    /**
     * Stops the countdown and hides it, so its text no longer changes after the code is submitted,
     * then sends the trimmed input to OtpVerifier.
     */
    private fun onConfirmClick(v: View) {
        withAppCompatActivity<AuthActivity> {
            it.hideKeyboard()
        }
        cancelCountdown()
        OtpVerifier.getInstance().confirmOtp(binding!!.codeInput.text.toString().trim())
    }
}
