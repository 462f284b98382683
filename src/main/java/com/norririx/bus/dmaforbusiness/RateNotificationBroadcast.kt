/*
 * Handles an incoming broadcast by queuing two tasks on the main thread: a check through
 * XiaomiUtils that can post a restriction notification, then the rate action. The rate action
 * opens this app's Play Store page, marks the rate popup as shown, tracks a "rate_us" click and
 * cancels the notification. runOnMainThread posts each task through runSafely, so any exception
 * becomes a message that is only logged.
 */
package com.norririx.bus.dmaforbusiness

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.dialog.IntentHelper
import app.dialog.RateUtils
import app.ui3.CallUtils
import app.ui3.RateNotifier
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.XiaomiUtils

class RateNotificationBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context nothing is checked or opened.
        if (context == null) return

        // Both tasks go to the main looper in this order, so the Xiaomi check runs first; when
        // onReceive itself runs on the main thread, as it does by default, both run after it
        // returns.
        checkXiaomiRestriction(context)
        handleRateClick(context)
    }

    private fun checkXiaomiRestriction(context: Context) {
        val xiaomiUtils = XiaomiUtils.newInstance(context)
        BaseApplication.i("checkXiaomiRestriction: start, xiaomiUtils.isNull() == ${xiaomiUtils}")
        // newInstance can give null, and then no check is queued.
        if (xiaomiUtils != null) {
            runOnMainThread({
                // The lambda runs only once a restriction is detected.
                xiaomiUtils.startCheckingWithAttempts(context) {
                    BaseApplication.i("checkXiaomiRestriction: detected")
                    xiaomiUtils.showNotificationXiaomiRestriction(context, true)
                }
            }, { message ->
                BaseApplication.i("checkXiaomiRestriction: $message")
            })
        }
    }

    private fun handleRateClick(context: Context) {
        BaseApplication.i("handleActionOnClickRateNotification")
        // If any step throws, the steps after it are skipped, and the error path still cancels
        // notification 31.
        runOnMainThread({
            IntentHelper.openPlayStore(context, context.packageName)
            RateNotifier.cancelRateNotification(context)
            RateUtils.setRatePopupShown(context)
            trackRateClick(context, "rate_us")
            cancelRateNotification(context)
        }, { error ->
            BaseApplication.i("handleActionOnClickRateNotification $error")
            cancelRateNotification(context)
        })
    }

    private fun trackRateClick(context: Context, event: String) {
        val trackingScreen = "ProcessShowNotifService"
        // Tracking errors are caught here, so the cancel after trackRateClick still runs.
        try {
            CallUtils.trackClick(context, trackingScreen, event)
        } catch (e: Exception) {
            Log.i(trackingScreen, "err sendClickToGa $event: " + e.localizedMessage)
        }
    }

    private fun cancelRateNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(31)
    }

    private fun runSafely(function: () -> Unit, onError: (String) -> Unit) {
        try {
            function()
        } catch (e: Exception) {
            // localizedMessage can be null, so toString is the fallback message.
            onError(e.localizedMessage ?: e.toString())
        }
    }

    private fun runOnMainThread(action: () -> Unit, onError: (String) -> Unit) {
        // Runnables posted to the main looper run in the order they were posted.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            runSafely(action, onError)
        }
    }
}
