/*
 * Queues rate-prompt notification work through WorkManager unless the rate popup was already
 * shown, and cancels that work by tag. The delay start time is kept through RateUtils. The first
 * call that cannot yet show the notification records the start, and later calls compare the
 * elapsed time with ProcessShowNotificationWorker's delay. Any exception while scheduling is
 * logged and swallowed.
 */
package app.ui3

import android.content.Context
import androidx.work.WorkManager
import app.dialog.RateUtils
import com.norririx.bus.dmaforbusiness.workers.ProcessShowNotificationWorker
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.app.InjectingRef

class RateNotifier {

    companion object {

        fun scheduleRateNotification(context: Context, bypassDelay: Boolean) {
            try {
                if (!RateUtils.wasRatePopupShown(context)) {
                    // A visible notification is queued when bypassDelay is set, or when a start is
                    // stored and the full delay has passed. A stored start of 0 means the delay
                    // has not begun yet.
                    if(bypassDelay ||
                            (RateUtils.getRateStartDelayTimestamp(context) != 0L &&
                            System.currentTimeMillis() - RateUtils.getRateStartDelayTimestamp(context) >= ProcessShowNotificationWorker.getRateDelayMillis())) {
                        val workProcessShowNotification = ProcessShowNotificationWorker.createRateNotificationWork(context)
                        WorkManager.getInstance(context).enqueue(workProcessShowNotification)
                    }  else {
                        // Otherwise the same work is created with the extra true argument and
                        // queued instead.
                        val workProcessHiddenNotification = ProcessShowNotificationWorker.createRateNotificationWork(context, true)
                        WorkManager.getInstance(context).enqueue(workProcessHiddenNotification)

                        // Only the first deferred call records the start, so repeated calls do not
                        // push the delay back.
                        if (RateUtils.getRateStartDelayTimestamp(context) == 0L) {
                            RateUtils.setRateStartDelayTimestamp(context)
                        }
                    }

                }
           } catch (e : Exception) {
               BaseApplication.i("checkRatePopupNotification: " + e.localizedMessage)
           }
        }

        fun cancelRateNotification(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag("rate_notification");
        }

        /** Makes the app's notification channels again, the old ones removed first when asked. */
        fun updateNotificationChannels(context: Context, removeOld: Boolean) {
            if (removeOld) InjectingRef.removeNotificationChannel(context)
            InjectingRef.createNotificationChannel(context)
        }
    }
}
