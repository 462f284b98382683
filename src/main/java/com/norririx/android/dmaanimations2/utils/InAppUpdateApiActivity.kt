/*
 * Base activity that offers a Play Core flexible in-app update and, once the update is downloaded,
 * prompts the user to restart. onCreate fetches update info asynchronously. If an update is
 * available, the flexible type is allowed and isUpdateCheckDue passes, it registers the shared
 * listener and launches the update flow. onActivityResult stores the current time in preferences,
 * and that timestamp holds back the next launch for two days. A finished download is shown through
 * the same snackbar, either from InstallStateListener or from onResume, and the snackbar's action
 * calls completeUpdate.
 */
package com.norririx.android.dmaanimations2.utils

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.norririx.bus.dmaforbusiness.activities.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.util.Date
import java.util.concurrent.TimeUnit
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.preferences.PreferencesHolder
import app.resources2.ColorResources
import app.resources2.StringResources
import app.ui3.showToastResource

abstract class InAppUpdateApiActivity : BaseActivity() {

    /**
     * Manager used to check for and run in-app updates.
     */
    val appUpdateManager by lazy { AppUpdateManagerFactory.create(this) }

    /**
     * Lazy, so one instance is shared by registerListener, unregisterListener in onDestroy and the
     * listener's own self-removal; unregistering only matches if it is this same reference.
     */
    private val installStateListener : InstallStateUpdatedListener by lazy { InstallStateListener(this) }

    override fun onResume() {
        super.onResume()

        /**
         * If an update has already been downloaded, offer to restart the app.
         */
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->

                if (info.installStatus() == InstallStatus.DOWNLOADED)
                    // Runs on every resume, whether or not this instance registered the listener,
                    // so a download that finished earlier still shows the prompt.
                    showUpdateDownloadedSnackbar()

            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Started once per activity creation; the answer arrives later in the task's success
        // listener.
        checkForAppUpdate()

    }

    override fun onDestroy() {
        // Reading the lazy property here creates the listener if it was never made, so this
        // unregisters even when checkForAppUpdate never registered it.
        appUpdateManager.unregisterListener(installStateListener)
        super.onDestroy()
    }

    private fun checkForAppUpdate() {

        // Fetches the current update info.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->

            val isUpdateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

            // The flexible type lets the download run in the background while the app stays
            // usable; completion is reported through the install listener instead of blocking the
            // screen.
            val isAllowed = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)

            if (isUpdateAvailable && isAllowed && isUpdateCheckDue()) {
                try {
                    // Registered before the flow starts so that the DOWNLOADED status reaches the
                    // listener.
                    appUpdateManager.registerListener(installStateListener)
                    // The user's choice comes back to onActivityResult under
                    // REQUEST_CODE_APP_UPDATE.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this,
                        REQUEST_CODE_APP_UPDATE
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // Only logged; no timestamp is stored on this path, so the next activity
                    // creation tries again.
                    BaseApplication.i("checkForAppUpdate: ${e.localizedMessage}")
                }
            }
        }
    }

    /**
     * Returns true if no update attempt was recorded or the last one is more than two days old
     */
    private fun isUpdateCheckDue(): Boolean {
        // Two days in milliseconds, which is 172,800,000.
        val moreThanOneDay = TimeUnit.DAYS.toMillis(2)
        // The default 0 stands for "never recorded".
        val lastUpdate = PreferencesHolder(this).getLong(LAST_INAPP_UPDATE_DONE, 0)
        val current = Date().time
        // The comparison is strict: with lastUpdate 1,000,000,000, a current time of 1,172,800,000
        // gives exactly 172,800,000 and returns false, and one millisecond later returns true.
        return lastUpdate == 0L || current - lastUpdate > moreThanOneDay
    }

    /**
     * Writes wall-clock milliseconds under the key that isUpdateCheckDue reads back.
     */
    private fun recordUpdateCheckTime() {
        PreferencesHolder(this).putLong(
            LAST_INAPP_UPDATE_DONE,
            Date().time
        )
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_APP_UPDATE) {
            // Stored for every result code, so declining the update also starts the two-day wait.
            recordUpdateCheckTime()
            // Only RESULT_OK counts as success; any other code is logged and shown as a toast.
            if (resultCode != RESULT_OK) {
                BaseApplication.i(StringResources.app_update_failed.toString())
                showToastResource(StringResources.app_update_failed)
            }
        }
    }

    /**
     * Displays the snackbar notification and call to action
     */
    fun showUpdateDownloadedSnackbar() {
        // Indefinite duration keeps the prompt visible until the action is tapped or it is
        // dismissed; it is anchored to the window's content root.
        val snackbar =
            Snackbar.make(
                findViewById(android.R.id.content),
                StringResources.update_just_downloaded,
                Snackbar.LENGTH_INDEFINITE
            )
        snackbar.setAction(StringResources.restart) { onRestartClick() }
        snackbar.setActionTextColor(ContextCompat.getColor(this, ColorResources.colorAccent))
        snackbar.show()
    }

    private fun onRestartClick() {
        // Play Core installs the downloaded update, which restarts the app.
        appUpdateManager.completeUpdate()
    }

    companion object {
        /**
         * Matches the update flow's result in onActivityResult.
         */
        private const val REQUEST_CODE_APP_UPDATE = 1991
        /**
         * Preference key shared by isUpdateCheckDue and recordUpdateCheckTime.
         */
        private const val LAST_INAPP_UPDATE_DONE = "LAST_INAPP_UPDATE_DONE"
    }

}
