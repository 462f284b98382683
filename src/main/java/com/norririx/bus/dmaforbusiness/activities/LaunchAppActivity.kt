/*
 * Abstract base activity that drives the startup permission chain. On first start it opens the
 * intro screen. On later starts it checks runtime permissions, overlay, the Samsung battery
 * exemption, autostart, the auth page and Xiaomi settings in that order. Each system screen or
 * dialog returns through onActivityResult or onRequestPermissionsResult, which pick the next step,
 * and subclasses receive onFlowAdvance when nothing is left to request. Progress is kept in
 * preferences (the first-start flag, AUTH_PAGE_NEVER_OPENED, DONT_ASK_GRANT_OVERLAY), so onCreate
 * must set preferencesHolder before any check runs.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import app.dialog.showAutoStartDialog
import app.dialog.showBatteryDialog
import app.dialog.showHuaweiAutostartDialog
import app.dialog.showOkCancelDialog
import app.dialog.showXiaomiDialog
import app.resources2.StringResources
import app.ui3.RateNotifier
import app.ui3.openSmallBusinessOrAuthPage
import com.norririx.android.dmaanimations2.utils.InAppUpdateApiActivity
import com.norririx.bus.dmaforbusiness.services.SyncWithContactsService
import display.DisplayCutoutHelper
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.AutoStartHelper
import org.fenberex.norririx.util.PermissionUtils
import org.fenberex.norririx.util.XiaomiUtils
import org.fenberex.norririx.util.preferences.PreferencesHolder

abstract class LaunchAppActivity : InAppUpdateApiActivity() {

    companion object {

        /**
         * A getter, evaluated on each access, that matches case-insensitively: "Samsung" and
         * "SAMSUNG" both give true.
         */
        val isSamsungDevice get() = "samsung".equals(android.os.Build.MANUFACTURER, ignoreCase = true)

        /**
         * Below API 23 this reports true, so every Samsung battery branch is skipped on those
         * versions.
         */
        fun isIgnoringBatteryOptimizations2(context: Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                return pm.isIgnoringBatteryOptimizations(context.packageName)
            }
            return true
        }
    }

    /**
     * Every Xiaomi step runs only while this is non-null.
     */
    var xiaomiUtils: XiaomiUtils? = null

    lateinit var preferencesHolder: PreferencesHolder

    /** When set, onPreEmptiveOverlayDismissed() runs once the overlay settings page returns. */
    var preEmptiveOverlayRequested = false

    /**
     * Called when a result leaves nothing more to request because the auth page was already
     * opened.
     */
    abstract fun onFlowAdvance()
    abstract fun onPreEmptiveOverlayDismissed()

    private val permissionRequestCode = 124
    private val autoStartRequestCode = 54
    private val overlayRequestCode = 251
    private val batteryRequestCode = 519
    private val digitalAssistantRequestCode = 961
    /**
     * A per-instance guard that is not saved to preferences, so the battery rationale can appear
     * again after the activity is recreated.
     */
    private var canShowBatteryDialog = true

    /**
     * Fixed when the instance is constructed. Below API 23 the overlay always counts as granted
     * and overlay requests do nothing.
     */
    private val isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Overlay comes first. Without it, only the overlay request runs. With it, the Samsung battery
     * request returns early because the battery result handler resumes the chain. After that, the
     * auth page wins over autostart, so at most one of them runs per call.
     */
    private fun continueAfterPermissions() {
        if (hasOverlayPermission()) {
            if (PermissionUtils.checkPermissionGranted(this, "android.permission.READ_CONTACTS")) {
                DigitalAssistantActivity.startAssistant(this, true)
            }
            if (isSamsungDevice && !isIgnoringBatteryOptimizations2(applicationContext)) {
                requestBatteryOptimizationExemption()
                return
            }
            if (isAuthPageNeverOpened()) {
                openAuthPage()
            } else if (AutoStartHelper.isAutoStartDetected(this) && !AutoStartHelper.hasEverRequested(this)) {
                requestAutoStartIfNeeded()
            }
        } else {
            requestOverlayPermission()
        }
    }

    /**
     * Below API 35 the cutout insets are stored here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            storeDisplayCutout()
        }
    }
    /**
     * The holder is created before anything else reads preferences, because every check depends on
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHolder = PreferencesHolder(this)
        xiaomiUtils = XiaomiUtils.newInstance(this)
    }

    /**
     * Check all permissions
     */
    fun checkStartupPermissions() {

        // A missing key defaults to true, so a fresh install counts as a first start.
        val firstStart = preferencesHolder.getBoolean("lucy.me.PREF_KEY_FIRST_START", true)

        if (firstStart) {
            RateNotifier.scheduleRateNotification(this, false)
            if (!isMarshmallowOrLater) {
                DigitalAssistantActivity.startAssistant(this, true)
            }
            // Request code 1 is matched in onActivityResult, which clears the first-start flag
            // only on RESULT_OK.
            startActivityForResult(Intent(this, MyAppIntroActivity::class.java), 1)
        } else {
            applyStatusBarColor(this)
            RateNotifier.scheduleRateNotification(this, false)
            // The request code passed here is the one onRequestPermissionsResult matches, and that
            // handler then calls continueAfterPermissions. When this returns false, only a
            // DigitalAssistantActivity starts the contact sync.
            if (PermissionUtils.checkAllPermissions(this, permissionRequestCode)) {
                // Only the first matching branch runs per call. For example, on a Samsung device
                // with overlay granted and battery optimization active, only the battery request
                // runs, and its result handler leads on to the auth page or onFlowAdvance.
                if (!hasOverlayPermission() && !isOverlayDontAskSet()) {
                    // The dialog is given "DONT_ASK_GRANT_OVERLAY", the key that
                    // isOverlayDontAskSet reads. Confirming goes to continueAfterPermissions,
                    // which requests the overlay because it is still missing.
                    showOkCancelDialog(
                        this,
                        StringResources.overlay_permission_denied_rationale,
                        "DONT_ASK_GRANT_OVERLAY"
                    ) {
                        continueAfterPermissions()
                    }
                } else if (isSamsungDevice && !isIgnoringBatteryOptimizations2(this)) {
                    requestBatteryOptimizationExemption()
                } else if (AutoStartHelper.isAutoStartDetected(this) && !AutoStartHelper.hasEverRequested(this)) {
                    requestAutoStartIfNeeded()
                } else if (isAuthPageNeverOpened()) {
                    openAuthPage()
                } else if (xiaomiUtils != null && !XiaomiUtils.hasEverRequestedManually(this)) {
                    showXiaomiDialog(this) {
                        requestXiaomiPermissions()
                    }
                }
            } else if (this is DigitalAssistantActivity) {
                syncContacts()
            }
        }


    }


    private fun requestXiaomiPermissions() {
        xiaomiUtils?.clearLaunchFromBackgroundFlag(this)
        xiaomiUtils?.queryXiaomiOtherPermissions(this, true)
        sendEventToGa("request", "XiaomiRestriction")
    }

    /**
     * Clearing the flag after opening makes later results call onFlowAdvance instead of reopening
     * the auth page.
     */
    private fun openAuthPage() {
        openSmallBusinessOrAuthPage(this)
        preferencesHolder.putBoolean("AUTH_PAGE_NEVER_OPENED", false)
    }

    /**
     * Below API 23 nothing starts and no result arrives.
     */
    protected fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + packageName)
            )
            startActivityForResult(intent, overlayRequestCode)
            sendEventToGa("request", "Overlay")
        }
    }

    /**
     * There is no version guard here, but every caller reaches this only after
     * isIgnoringBatteryOptimizations2 returned false, which only happens on API 23 or later. The
     * result comes back under batteryRequestCode.
     */
    fun requestBatteryOptimizationExemption() {
        val intent = Intent().apply {
            action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            data = Uri.fromParts("package", packageName, null)
        }
        startActivityForResult(intent, batteryRequestCode)
    }

    /**
     * Detection is checked again here because the result paths call this directly. Huawei devices
     * above N get their own dialog, and both branches send the same analytics event after
     * requesting.
     */
    private fun requestAutoStartIfNeeded() {
        if (AutoStartHelper.isAutoStartDetected(this)) {
            if (AutoStartHelper.isHuaweiAboveN()) {
                showHuaweiAutostartDialog(this) {
                    requestAutoStart()
                    sendPermissionEvent(this, "request", "Autostart")
                }
            } else {
                showAutoStartDialog(this, StringResources.enable_autostart) {
                    requestAutoStart()
                    sendPermissionEvent(this, "request", "Autostart")
                }
            }
        }
    }

    /**
     * Failures are only logged, so the chain stops here instead of crashing. A successful request
     * returns under autoStartRequestCode, which leads to the Xiaomi dialog.
     */
    private fun requestAutoStart() {
        try {
            AutoStartHelper.requestAutoStartWithOnResult(this, autoStartRequestCode, false)
        } catch (e: Exception) {
            Log.e("addAutoStartup", "err: " + e.localizedMessage)
        }
    }

    /**
     * Defaults to true until openAuthPage writes false.
     */
    private fun isAuthPageNeverOpened(): Boolean {
        return preferencesHolder.getBoolean("AUTH_PAGE_NEVER_OPENED", true)
    }

    private fun isOverlayDontAskSet(): Boolean {
        return preferencesHolder.getBoolean("DONT_ASK_GRANT_OVERLAY", false)
    }

    protected fun hasOverlayPermission(): Boolean {
        return if (isMarshmallowOrLater) {
            Settings.canDrawOverlays(this)
        } else true
    }

    /**
     * The saved flag is written last, so an exception partway through leaves it false and the
     * capture is tried again on the next attach.
     */
    private fun storeDisplayCutout() {
        try {
            val saved = preferencesHolder.getBoolean("IS_DISPLAY_CUTOUT_SAVED", false)
            if (!saved) {
                val rect = DisplayCutoutHelper.getDisplayCutout(this)
                preferencesHolder.putInt("TOP", rect.top)
                preferencesHolder.putInt("BOTTOM", rect.bottom)
                preferencesHolder.putInt("LEFT", rect.left)
                preferencesHolder.putInt("RIGHT", rect.right)
                preferencesHolder.putBoolean("IS_DISPLAY_CUTOUT_SAVED", true)
            }
        } catch (e: Exception) {
            BaseApplication.i("storeDisplayCutoutToPrefs: ${e.localizedMessage}")
        }

    }

    private fun syncContacts() {
        try {
            SyncWithContactsService.start(applicationContext)
        } catch (ex: Exception) {
            BaseApplication.i("exception during sync contacts:$ex")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Intro result: RESULT_OK clears the first-start flag, and any other result keeps it true
        // so the intro shows again on the next check. Below API 23 only the auth page step
        // remains.
        if (requestCode == 1) {
            applyStatusBarColor(this)
            val joinedSuccessfully = resultCode == Activity.RESULT_OK
            preferencesHolder.putBoolean("lucy.me.PREF_KEY_FIRST_START", !joinedSuccessfully)
            if (!isMarshmallowOrLater) {
                if (isAuthPageNeverOpened()) {
                    openAuthPage()
                }
            } else if (PermissionUtils.checkAllPermissions(this, permissionRequestCode)) {
                continueAfterPermissions()
            }
        } else if (requestCode == 22) {
            onFlowAdvance()
            if (resultCode != Activity.RESULT_OK) {
                requestAutoStartIfNeeded()
            }
        } else if (requestCode == 29) {
            // Autostart is offered unless the result data carries GO_TO_SMS_SETTINGS_FLAG.
            if (data == null || !data.hasExtra("GO_TO_SMS_SETTINGS_FLAG")) {
                requestAutoStartIfNeeded()
            }
        } else if (requestCode == overlayRequestCode) {

            // The settings screen's resultCode is not used. The grant or deny event comes from
            // re-reading the permission.
            if (hasOverlayPermission()) {
                sendPermissionEvent(this, "grant", "Overlay")
            } else {
                sendPermissionEvent(this, "deny", "Overlay")
            }

            // The Samsung battery request takes priority. Its handler later starts the assistant
            // and goes to the auth page or onFlowAdvance.
            if (isSamsungDevice && !isIgnoringBatteryOptimizations2(this)) {
                requestBatteryOptimizationExemption()
            } else {
                DigitalAssistantActivity.startAssistant(this, true)

                if (preEmptiveOverlayRequested) {
                    // The flag is reset before the callback, so the callback fires once per
                    // request.
                    preEmptiveOverlayRequested = false
                    onPreEmptiveOverlayDismissed()
                }

                if (isAuthPageNeverOpened()) {
                    openAuthPage()
                } else {
                    onFlowAdvance()
                }
            }
        } else if (requestCode == batteryRequestCode) {
            DigitalAssistantActivity.startAssistant(this, true)

            // The battery rationale dialog is offered only once
            if (!isIgnoringBatteryOptimizations2(this) && canShowBatteryDialog) {
                // The flag is cleared before the dialog shows. A second denial in the same
                // instance therefore skips the dialog and goes straight to the auth page or
                // onFlowAdvance. The dialog's first lambda asks again, and its second lambda
                // continues the flow.
                canShowBatteryDialog = false
                showBatteryDialog(this, {
                    requestBatteryOptimizationExemption()
                }) {
                    if (isAuthPageNeverOpened()) {
                        openAuthPage()
                    } else {
                        onFlowAdvance()
                    }
                }
            } else if (isAuthPageNeverOpened()) {
                openAuthPage()
            } else {
                onFlowAdvance()
            }
        } else if (requestCode == digitalAssistantRequestCode) {
            DigitalAssistantActivity.startAssistant(this, true)
            if (isAuthPageNeverOpened()) {
                openAuthPage()
            } else {
                onFlowAdvance()
            }
        } else if (requestCode == autoStartRequestCode) {
            // This runs whatever the resultCode of the autostart screen was.
            if (xiaomiUtils != null) {
                showXiaomiDialog(this) {
                    requestXiaomiPermissions()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        BaseApplication.i("onRequestPermissionsResult called")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Each permission is reported under its last dotted segment, so
            // "android.permission.READ_CONTACTS" is sent as "READ_CONTACTS". An exception, for
            // example an index past the end of permissions, is reported as an "error" event
            // instead.
            for (i in grantResults.indices) {
                val status = grantResults[i]
                try {
                    val permission = permissions[i].split(".").last()
                    sendPermissionEvent(this, if (status == PackageManager.PERMISSION_GRANTED) "grant" else "deny", permission)
                } catch (ex: Exception) {
                    val errorMsg = ex.localizedMessage ?: ""
                    sendPermissionEvent(this, "error", errorMsg)
                }
            }
            // The chain continues whether or not the permissions were granted.
            continueAfterPermissions()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rewritten on every resume, so the stored value reflects the type of the activity that
        // resumed most recently.
        preferencesHolder.putBoolean("lucy.me.START_DIGITAL_ASSISTANT", this is DigitalAssistantActivity)
        xiaomiUtils?.let{
            // The Xiaomi rationale dialog is offered on every resume for as long as the limitation
            // is detected.
            if( it.isLimitationDetected(this)){
                sendEventToGa( "xiaomi", "show_open_settings_rationale_popup")
                showXiaomiDialog(this){
                    sendClickToGa("on_OK_open_xiaomi_settings")
                    requestXiaomiPermissions()
                }
            }
        }
    }
}
