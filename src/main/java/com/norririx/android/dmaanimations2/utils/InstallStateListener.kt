/*
 * Forwards Play Core install-state changes to the owning InAppUpdateApiActivity. DOWNLOADED shows
 * that activity's restart snackbar, INSTALLED removes this listener from the activity's update
 * manager, and every other status is only logged.
 */
package com.norririx.android.dmaanimations2.utils

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import org.fenberex.norririx.app.BaseApplication

class InstallStateListener (private val activity: InAppUpdateApiActivity) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        when {
            // Offer a restart once the update is downloaded.
            state.installStatus() == InstallStatus.DOWNLOADED -> activity.showUpdateDownloadedSnackbar()
            // Stop listening once the update is installed.
            state.installStatus() == InstallStatus.INSTALLED -> activity.appUpdateManager
                .unregisterListener(this)
            else -> BaseApplication.i("InstallStateUpdatedListener: state: ${state.installStatus()}")
        }
    }
}
