/*
 * Schedules and shows a rate-us notification through WorkManager. The companion builds one-time
 * requests whose input Data carries an "action" string and a serialized Intent. doWork reads these
 * back, turns the Intent into a broadcast PendingIntent and passes it to showNotification, which
 * posts the notification and then records a tracking event. Requests without a delay are
 * expedited, so getForegroundInfo and getForegroundInfoAsync supply the notification WorkManager
 * needs if it runs the work in the foreground.
 */
package com.norririx.bus.dmaforbusiness.workers

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norririx.bus.dmaforbusiness.RateNotificationBroadcast
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import app.resources2.DrawableIds
import app.resources2.StringResources
import app.ui3.CallUtils
import java.util.concurrent.TimeUnit
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.Utils

class ProcessShowNotificationWorker(appContext: Context, params: WorkerParameters) :
        Worker(appContext, params) {

    companion object {
        /**
         * Each request is either expedited (no delay) or delayed, never both. If the expedited
         * quota is used up, the policy runs it as ordinary work instead. A null data or tag leaves
         * the builder untouched.
         */
        fun buildWorkRequest(
            data: Data? = null,
            delayMillis: Long? = null,
            tag: String? = null): WorkRequest {
            val oneTimeBuilder: OneTimeWorkRequest.Builder =
                    OneTimeWorkRequest.Builder(ProcessShowNotificationWorker::class.java)

            if (data != null) oneTimeBuilder.setInputData(data)
            if (delayMillis == null)
                oneTimeBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            else
                oneTimeBuilder.setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            if (tag != null) {
                oneTimeBuilder.addTag(tag)
            }
            return oneTimeBuilder.build()
        }

        /**
         * Seven days, which is 604,800,000 ms.
         */
        fun getRateDelayMillis() = TimeUnit.DAYS.toMillis(7)

        /**
         * Packs the Intent as a URI string under "intent", and the action that doWork matches
         * under "action". With isPeriodic true, the one-time request waits getRateDelayMillis;
         * otherwise it runs expedited. Both forms carry the "rate_notification" tag.
         */
        fun createRateNotificationWork(context: Context,
                                       isPeriodic: Boolean = false): WorkRequest {
            val intent = Intent(context, RateNotificationBroadcast::class.java)

            val data = Data.Builder()
                    .putString("intent", intent.toUri(Intent.URI_INTENT_SCHEME))
                    .putString("action", "com.norririx.bus.dmaforbusiness.worker.action.ONCLICK_RATE_NOTIFICATION")
                    .build()

            return if (isPeriodic) {
                val delay = getRateDelayMillis()
                BaseApplication.i("set rate notification delay time = $delay")
                buildWorkRequest(data, delay, "rate_notification")
            } else buildWorkRequest(data, tag = "rate_notification")
        }
    }

    /**
     * Tracking failures are logged and swallowed, so an exception from tracking never escapes
     * showNotification after the notification is posted.
     */
    fun sendStartEvent(action: String) {
        try {
            CallUtils.trackAction(applicationContext, "NotificationUtils", "start", action)
        } catch (e: Exception) {
            Log.i("NotificationUtils", "sendEventToGA start: $action: ${e.localizedMessage}")
        }
    }

    /**
     * A null title falls back to the app name, and a null action title falls back to
     * rate_dialog_message1. A null message, content intent or action intent is simply left off.
     * Posting reuses notification_id, so a later call with the same id replaces the shown
     * notification.
     */
    fun showNotification(channelId: String,
                         if_title: Int? = null,
                         if_message: Int? = null,
                         contentPendingIntent: PendingIntent? = null,
                         if_actionTitle: Int? = null,
                         actionPendingIntent: PendingIntent? = null,
                         notification_id: Int,
                         trackingAction: String) {
        BaseApplication.i("showNotification start")

        val notificationManager = applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder = NotificationCompat.Builder(applicationContext, channelId).also{
            builder ->
            builder.setSmallIcon(DrawableIds.xiaomi_restriction_notification_small_icon)

            builder.setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources,
                    DrawableIds.dma_norririx_ic_launcher))
            builder.setContentTitle(applicationContext.getString(if_title ?: StringResources.app_name))

            if_message?.let { message ->
                builder.setContentText(applicationContext.getString(message))
            }
            builder.setColor(Color.rgb(4, 137, 209))
            contentPendingIntent?.let { intent ->
                builder.setContentIntent(intent)
            }
            // When both PendingIntents are given, this second setContentIntent wins, so tapping
            // the body fires actionPendingIntent, the same one the action button uses.
            actionPendingIntent?.let { intent ->
                builder.setContentIntent(intent)
                builder.addAction(0,
                        applicationContext.getString(
                                if_actionTitle ?: StringResources.rate_dialog_message1),
                        actionPendingIntent)
            }
            builder.setAutoCancel(true)
        }

        notificationManager.notify(notification_id, builder.build())
        BaseApplication.i("showNotification end")
        sendStartEvent(trackingAction)
    }

    /**
     * Only the rate-notification action does anything. A missing action, an unknown action or a
     * missing intent string is logged, and the work still reports success, so WorkManager does not
     * retry it.
     */
    override fun doWork(): Result {
        BaseApplication.i("ProcessShowNotificationWorker start")
        inputData.getString("action")?.let { action ->
            BaseApplication.i("ProcessShowNotificationWorker action=$action")
            when(action) {
                "com.norririx.bus.dmaforbusiness.worker.action.ONCLICK_RATE_NOTIFICATION" -> {
                    val intentStr = inputData.getString("intent")
                    if (intentStr != null) {
                        val intent = Intent.parseUri(intentStr, Intent.URI_INTENT_SCHEME)
                        if (intent != null) {
                            // Firing this PendingIntent sends the decoded Intent as a broadcast,
                            // aimed at RateNotificationBroadcast when the request came from
                            // createRateNotificationWork.
                            val pendingIntent = PendingIntent.getBroadcast(applicationContext, 0, intent, Utils.getPendingIntentFlag())

                            // The id 31 is fixed, so repeated runs replace the single rate
                            // notification rather than stacking new ones.
                            showNotification("org.fenberex.norririx.app.rate_channel", StringResources.rate_us_notification_title,
                                    StringResources.rate_dialog_message1, pendingIntent, null,
                                    null, 31, "rate_us")
                        }
                    } else
                        BaseApplication.i("intent string is null")
                }
                else -> BaseApplication.i("unknown action: $action")
            }
        }

        return Result.success()
    }

    /**
     * Channel ids exist only from Android O, so older versions build without one. The title comes
     * from resources, the text is empty and the small icon is the transparent drawable. The
     * foreground notification is shown under id 1.
     */
    override fun getForegroundInfo(): ForegroundInfo {
        var builder: Notification.Builder

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = Notification.Builder(applicationContext, "org.fenberex.norririx.app.ringer_channel")
        } else {
            builder = Notification.Builder(applicationContext)
        }

        builder =
                builder.setContentTitle(applicationContext.getString(StringResources.foreground_service_da_notification))
                        .setContentText("")
                        .setSmallIcon(DrawableIds.da_transparent_icon)
                        .setWhen(System.currentTimeMillis())

        return ForegroundInfo(1, builder.build())
    }

    /**
     * Builds the info synchronously on the calling thread and returns it as an already completed
     * future.
     */
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        return Futures.immediateFuture(getForegroundInfo())
    }
}
