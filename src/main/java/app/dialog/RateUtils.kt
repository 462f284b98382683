/*
 * Keeps two preference values for the rating prompt: whether the popup has been shown and a start
 * timestamp for the rate notification delay.
 */
package app.dialog

import android.content.Context
import org.fenberex.norririx.util.preferences.PreferencesHolder

class RateUtils {
    companion object {

        private const val WAS_RATE_POPUP_SHOWN = "WAS_RATE_POPUP_SHOWN"
        private const val RATE_NOTIFICATION_START_DELAY_TIMESTAMP = "RATE_NOTIFICATION_START_DELAY_TIMESTAMP"

        fun wasRatePopupShown( context: Context): Boolean = PreferencesHolder(context).getBoolean(WAS_RATE_POPUP_SHOWN, false)

        /**
         * Returns 0 until setRateStartDelayTimestamp stores the current time in epoch
         * milliseconds.
         */
        fun getRateStartDelayTimestamp( context: Context): Long =
            PreferencesHolder(context).getLong(RATE_NOTIFICATION_START_DELAY_TIMESTAMP, 0)

        fun setRateStartDelayTimestamp( context: Context) {
            PreferencesHolder(context).putLong(RATE_NOTIFICATION_START_DELAY_TIMESTAMP, System.currentTimeMillis())
        }
        fun setRatePopupShown(context: Context) {
            PreferencesHolder(context).putBoolean(WAS_RATE_POPUP_SHOWN, true)
        }


    }
}
