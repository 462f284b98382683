/*
 * Sends this device's push token to the server, with a two-hour throttle. sendTokenIfNeeded checks
 * two shared-preference values and asks TokenFetcher for a token. TokenReceiverListener passes the
 * token to sendToken, which records the attempt time and hands it to FcmHandler. SubscribeListener
 * then stores the outcome flag and clears the in-memory sending guard.
 */
package app.fcm

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import java.util.Date
import java.util.concurrent.TimeUnit
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.messages.fcm.FcmHandler
import push.TokenFetcher

class FcmTokenSender {

    interface TokenCallback {
        fun onTokenReceived(token: String)
    }

    companion object TokenSender {
        private var sending = false

        fun sendTokenIfNeeded(context: Context) {
            // Both checks must pass, so a stored success stops all further automatic sends, and a
            // failed attempt is retried only after the throttle window.
            if (!isTokenSent(context) && isTokenSendDue(context)) {
                TokenFetcher.instance.fetchToken(context, TokenReceiverListener(context))
            }
        }

        // Due when there are no preferences or more than two hours passed since the last attempt.
        fun isTokenSendDue(context: Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (prefs != null) {
                // A missing timestamp reads as 0, so the first check is always due; an attempt 90
                // minutes ago gives 5,400,000 ms, below 7,200,000, so it is not due.
                val timeLastSent = prefs.getLong("TIME_SEND_TOKEN_TO_SERVER", 0)
                val now = Date().time
                return TimeUnit.HOURS.toMillis(2) < (now - timeLastSent)
            } else {
                return true
            }
        }

        fun isTokenSent(context: Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (prefs != null) {
                return prefs.getBoolean("FLAG_SUCCESS_SENT_TO_SERVER", false)
            } else {
                return false
            }
        }

        fun logMessage(msg: String) = BaseApplication.i("FCM: $msg")

        fun saveSendTime(context: Context) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (prefs != null) {
                prefs.edit()?.putLong("TIME_SEND_TOKEN_TO_SERVER", Date().time)?.apply()
            }
        }

        fun setSentFlag(context: Context, flag: Boolean) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (prefs != null) {
                prefs.edit()?.putBoolean("FLAG_SUCCESS_SENT_TO_SERVER", flag)?.apply()
            }
        }

        fun sendToken(context: Context, token: String, onSuccess: () -> Unit) {
            // Only the SubscribeListener callbacks clear this guard, so calls made while a request
            // is outstanding are dropped.
            if (sending) return
            sending = true
            // The time is saved before the request, so a failed attempt still counts toward the
            // two-hour throttle.
            saveSendTime(context)
            val params = Bundle()
            FcmHandler.onTokenReceived(context, token, params, SubscribeListener(onSuccess, context))
        }

        class TokenReceiverListener(val context: Context): TokenCallback {
            override fun onTokenReceived(token: String) {
                // Automatic sends need no extra action on success.
                sendToken(context, token, NoOpAction)
            }
        }

        object NoOpAction: () -> Unit {
            override fun invoke() {}
        }

        class SubscribeListener(val successCallback: () -> Unit, val context: Context) : FcmHandler.OnSubscribePushesListener {
            override fun onSuccess() {
                successCallback.invoke()
                setSentFlag(context, true)
                sending = false
                logMessage("subscribeOnPushes success")
            }

            override fun onError() {
                // Storing false lets sendTokenIfNeeded retry once the throttle window has passed.
                setSentFlag(context, false)
                sending = false
                logMessage("subscribeOnPushes failed")
            }
        }
    }
}
