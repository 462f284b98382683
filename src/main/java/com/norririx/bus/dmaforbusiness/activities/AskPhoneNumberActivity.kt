/*
 * On creation, checks whether WhatsApp or WhatsApp Business is installed. If either is, it shows a
 * phone-number dialog and passes the entered number to openWhatsApp, which finishes the activity
 * through its callback; otherwise it opens the Play Store page of the app picked by a preference
 * and finishes. The dialog connects an AddPhoneView, a country picker and a validity listener that
 * enables the buttons. The companion helpers handle each button and the cancel, and every path
 * that closes the dialog removes the validity listener first.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.dialog.IntentHelper
import app.dialog.populateCountryItems
import app.dialog.showCountriesDialog
import app.model.CountryInfo
import app.resources2.ColorResources
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.ui3.getBusinessShortLink
import app.ui3.hideKeyboard
import app.ui3.openWhatsApp
import app.ui3.shareBusinessCardLink
import app.ui3.showView
import com.norririx.bus.dmaforbusiness.ui.AddPhoneView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.fenberex.norririx.webview.UiPlugin

class AskPhoneNumberActivity : Activity() {
    /**
     * Set in onCreate before any dialog can use it.
     */
    private lateinit var phoneNumberUtil: PhoneNumberUtil
    /**
     * Filled on the first picker open and reused after that.
     */
    private val countryList: ArrayList<CountryInfo> = arrayListOf()

    companion object {
        private val TAG = "AskPhoneNumberActivity"
        private fun showCountryPickerForView(
            activity: AskPhoneNumberActivity,
            view: AddPhoneView
        ) {
            activity.showCountryPicker(view)
        }


        private fun onDialogCancel(
            view: AddPhoneView,
            activity: AskPhoneNumberActivity,
            dialog: DialogInterface
        ) {
            view.removeOnPhoneValidListener()
            dialog.dismiss()
            activity.finish()
        }

        private fun onPositiveClick(
            view: AddPhoneView,
            activity: AskPhoneNumberActivity,
            onPhoneEntered: (String) -> Unit,
            dialog: AlertDialog,
            btn: View
        ) {
            // An invalid number leaves the click ignored and the dialog open.
            if (view.isPhoneValid(activity.phoneNumberUtil)) {
                hideKeyboard(btn)
                // The activity is not finished here; onCreate's callback finishes it after
                // openWhatsApp.
                onPhoneEntered(view.getFullNumber())
                view.removeOnPhoneValidListener()
                dialog.dismiss()
            }
        }

        private fun onCloseClick(
            view: AddPhoneView,
            dialog: AlertDialog,
            activity: AskPhoneNumberActivity,
            btn: View
        ) {
            hideKeyboard(btn)
            view.removeOnPhoneValidListener()
            dialog.dismiss()
            activity.finish()
        }

        private fun onNegativeClick(
            showItsMyBusiness: Boolean,
            view: AddPhoneView,
            activity: AskPhoneNumberActivity,
            dialog: AlertDialog,
            btn: View
        ) {
            // With no short link, the negative button only closes, with no validation.
            if (showItsMyBusiness) {
                hideKeyboard(btn)
                dialog.dismiss()
                view.removeOnPhoneValidListener()
                activity.finish()
            } else {
                // Otherwise it shares the business card link to the entered number, and an invalid
                // number ignores the click.
                if (view.isPhoneValid(activity.phoneNumberUtil)) {
                    hideKeyboard(btn)
                    shareBusinessCardLink(
                        activity, true, view.getFullNumber(),
                        getBusinessShortLink(activity)
                    )
                    dialog.dismiss()
                    view.removeOnPhoneValidListener()
                    activity.finish()
                }
            }
        }
    }

    private fun showCountryPicker(phoneInputView: AddPhoneView) {
        if (countryList.isEmpty()) {
            populateCountryItems(phoneNumberUtil, countryList)
        }
        // The callback receives name, code and iso, and setCode takes iso first.
        showCountriesDialog(this, countryList) { name, code, iso ->
            phoneInputView.setCode(iso, code)
            phoneInputView.setCountry(name)
        }
    }

    private fun showEnterPhoneDialog(onPhoneEntered: (String) -> Unit) {
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(LayoutRes.layout_dialog_enter_phone, null)
        builder.setView(dialogView)
        builder.setCancelable(true)

        val phoneInputView = dialogView.findViewById<AddPhoneView>(ResourceIds.phone_input_view)
        // that lets the listeners below pass this activity to the companion helpers.
        val that = this
        // Back or an outside tap cancels the dialog and finishes the activity.
        builder.setOnCancelListener { dialog -> onDialogCancel(phoneInputView, that, dialog) }
        val dlg = builder.create()
        val btnPositive = dialogView.findViewById<View>(ResourceIds.btn_positive)
        btnPositive.setOnClickListener { view ->
            onPositiveClick(
                phoneInputView, that, onPhoneEntered, dlg, view
            )
        }
        // A transparent window lets the inflated layout supply the dialog's look.
        dlg.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dlg.show()

        // An empty short link keeps the negative button's layout text and close-only role; a
        // non-empty one turns it into "share my business card" and shows a separate close button.
        val showItsMyBusiness = getBusinessShortLink(this).isEmpty()

        val btnNegative = dialogView.findViewById<View>(ResourceIds.btn_negative)
        if (!showItsMyBusiness) {
            (btnNegative as TextView).apply {
                setText(StringResources.share_my_business_card)
                setTextColor(ContextCompat.getColor(this@AskPhoneNumberActivity, ColorResources.dialog_title_color))
                isAllCaps = false
            }
            val btnClose = dialogView.findViewById<View>(ResourceIds.btn_close)
            // The layout may lack btn_close, so it is only shown and wired when found.
            if (btnClose != null) {
                showView(btnClose)
                btnClose.setOnClickListener { btn ->
                    onCloseClick(phoneInputView, dlg, that, btn)
                }
            }
        }
        btnNegative.setOnClickListener { btn ->
            onNegativeClick(
                showItsMyBusiness, phoneInputView, that, dlg, btn
            )
        }
        // The SIM sets the starting country before the user picks one.
        phoneInputView.initCountryFromSim(phoneNumberUtil)
        phoneInputView.setOnChangeCodeListener { showCountryPickerForView(that, phoneInputView) }
        phoneInputView.scheduleFocus()
        phoneInputView.setOnPhoneValidListener(phoneNumberUtil, object : AddPhoneView.OnPhoneValidListener {
            override fun onValidChanged(valid: Boolean) {
                // The negative button follows validity only when it shares; as a close button it
                // stays enabled. Disabled buttons are dimmed to 0.3 alpha.
                if (!showItsMyBusiness) {
                    btnNegative.isEnabled = valid
                    btnNegative.alpha = if (valid) 1f else .3f
                }
                btnPositive.isEnabled = valid
                btnPositive.alpha = if (valid) 1f else .3f
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.statusBarColor = Color.TRANSPARENT
        phoneNumberUtil = PhoneNumberUtil.getInstance()

        val wa_packageName = "com.whatsapp"
        val wab_packageName = "com.whatsapp.w4b"

        val isWaInstalled = UiPlugin.isPackageInstalled(this, wa_packageName)
        val isWabInstalled = UiPlugin.isPackageInstalled(this, wab_packageName)
        // Either app being installed is enough, and the default-app preference is not read on this
        // path.
        if (isWaInstalled || isWabInstalled) {
            showEnterPhoneDialog { phone ->
                openWhatsApp(this, TAG, phone, false) { finish() }
            }
        } else {
            var defaultPackageName = wa_packageName
            // The preference defaults to false, so the Play Store opens regular WhatsApp unless
            // the user chose Business.
            val useWhatsAppBusinessSetting = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                getString(StringResources.key_use_whatsapp_business_as_default), false)
            if (useWhatsAppBusinessSetting) {
                defaultPackageName = wab_packageName
            }
            IntentHelper.openPlayStore(this, defaultPackageName)
            // The activity finishes right after starting the store, with no dialog shown.
            finish()
        }
    }
}
