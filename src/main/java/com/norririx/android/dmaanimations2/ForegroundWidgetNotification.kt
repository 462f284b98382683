/*
 * Builds and keeps a foreground service's single ongoing notification under one fixed ID and
 * channel. startForegroundNotification posts a plain titled notification to put the service in the
 * foreground. updateForegroundNotification later replaces it under the same ID with custom views
 * that show a share button and, when the callback returns an app, a message button. Taps reach
 * DigitalAssistantNotificationHandleService through PendingIntents, whose extras are read from the
 * callback when they are built. stopForegroundNotification removes the notification.
 */
package com.norririx.android.dmaanimations2

import app.actions.BlockAction
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.norririx.bus.dmaforbusiness.services.DigitalAssistantNotificationHandleService
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.Utils
import org.fenberex.norririx.webview.UiPlugin
import resources.R
import app.ui3.getBusinessShortLink

class ForegroundWidgetNotification(private val serviceCallback: ServiceCallback) {

    /**
     * Supplies per-call data that is read each time the views or click intents are built; a null
     * contact name turns an update into a no-op.
     */
    interface ServiceCallback {
        fun getContactName():String?
        fun getWhatsAppApp(): BlockAction?
        fun getPhoneNumber(): String?
        fun isCallEnded(): Boolean
    }

    companion object {
        /**
         * Shared by startForeground, notify and cancel, so an update replaces the foreground
         * notification instead of adding a second one.
         */
        private const val ONGOING_NOTIFICATION_ID = 3
        private const val FOREGROUND_WIDGET_CHANNEL = "org.fenberex.norririx.app.foregorund_widget_channel"
    }

    /**
     * Fills one layout with the share button and, if the callback returns an app, the message
     * button. Any exception stops the filling, but the partly set views are still returned, so the
     * notification is posted anyway.
     */
    @Suppress("DEPRECATION")
    private fun buildRemoteViews(context: Context, mainLayout: Int, colorFilter: Int, contactName: String): RemoteViews {
        log("initRemoteView")

        val remoteView = RemoteViews(context.packageName, mainLayout)

        try {
            remoteView.setImageViewResource(R.id.iv_share_btn, R.drawable.ic_action_share)
            // A non-empty short link switches the share label to the generic business-card text;
            // otherwise the label names the contact.
            val onlyShareBtnText = getBusinessShortLink(context).length > 0
            val shareText = if (onlyShareBtnText) {
                context.getString(R.string.share_my_business_card)
            } else {
                context.getString(R.string.tap_to_share_, contactName)
            }
            remoteView.setTextViewText(R.id.tv_share_btn, shareText)
            // Tints the share icon with the text color from getDefaultNotificationBarColor so that
            // it matches the label.
            @Suppress("DEPRECATION")
            remoteView.setInt(R.id.iv_share_btn, "setColorFilter", colorFilter)

            remoteView.setOnClickPendingIntent(R.id.share_btn_box, buildShareIntent(context))

            // The message button is only ever made visible here; when no app is returned, its
            // visibility is whatever the layout declares.
            serviceCallback.getWhatsAppApp()?.let { whatsAppApp ->
                remoteView.setViewVisibility(R.id.whatsapp_btn_box, View.VISIBLE)
                remoteView.setImageViewResource(R.id.iv_whatsapp_btn, whatsAppApp.iconRes)
                remoteView.setTextViewText(R.id.tv_whatsapp_btn, context.getString(R.string.tap_to_send_message_to_, contactName))
                remoteView.setOnClickPendingIntent(R.id.whatsapp_btn_box, buildWhatsAppIntent(context, whatsAppApp))
            }
        } catch (e: Exception) {
            log("initRemoteView: " + e.localizedMessage)
        }

        return remoteView
    }

    /**
     * Must be called while the service starts so that it enters the foreground; it posts a
     * title-only notification that updateForegroundNotification later replaces.
     */
    fun startForegroundNotification(service: Service) {
        val context = service.applicationContext

        log("startForegroundService, ID== $ONGOING_NOTIFICATION_ID")

        val notification = NotificationCompat.Builder(context, FOREGROUND_WIDGET_CHANNEL)
            .setContentTitle(context.getString(R.string.foreground_service_da_notification))
            .setContentText("")
            .setSmallIcon(R.drawable.da_transparent_icon)
            .setWhen(System.currentTimeMillis())
            .build()

        service.startForeground(ONGOING_NOTIFICATION_ID, notification)
    }

    fun updateForegroundNotification(context: Context) {
        try {
            log("Start updateForegroundNotification")

            // With no contact name, the notification already shown stays as it is.
            val contactName = serviceCallback.getContactName()
            if (null == contactName) {
                log("updateForegroundNotification: contactName == null")
                return
            }

            val defaultNotificationBarColor: Int = getDefaultNotificationBarColor(context)

            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, FOREGROUND_WIDGET_CHANNEL)
            // Two separate RemoteViews objects are built because the compact and expanded views
            // each need their own instance.
            val remoteViews = buildRemoteViews(context, R.layout.layout_custom_remoteviews, defaultNotificationBarColor, contactName)

            val bigRemoteView = buildRemoteViews(context, R.layout.layout_big_custom_remoteviews, defaultNotificationBarColor, contactName)

            // From API 24 the system draws the app label around custom views, so both views are
            // set. On older versions only the compact view is used, and the layout's own app label
            // box is shown instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setCustomContentView(remoteViews).setCustomBigContentView(bigRemoteView)
            } else {
                remoteViews.setViewVisibility(R.id.app_label_box, View.VISIBLE)
                builder.setContent(remoteViews)
            }

            builder.setContentTitle(context.getString(R.string.foreground_service_da_notification))
                .setContentText("")
                .setSmallIcon(R.drawable.da_transparent_icon)
                .setWhen(System.currentTimeMillis())

            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Uses the same ID as startForeground, so this replaces the foreground notification in
            // place.
            mNotificationManager.notify(ONGOING_NOTIFICATION_ID, builder.build())
        } catch (e: Exception) {
            BaseApplication.i("updateForegroundNotification: " + e.localizedMessage)
        }
    }

    fun stopForegroundNotification(service: Service) {
        // From API 24, stopForeground(true) also removes the notification; on older versions the
        // notification is only cancelled by its ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            log("stopForeground")
            service.stopForeground(true)
        } else {
            cancelFloatingNotification(service.applicationContext)
        }
    }

    private fun cancelFloatingNotification(context: Context) {
        log("cancelFloatingNotification, ID == $ONGOING_NOTIFICATION_ID")
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancel(ONGOING_NOTIFICATION_ID)
    }

    private fun getDefaultNotificationBarColor(context: Context): Int {
        return try {
            // Inflating the layout outside a notification gives the text color that the theme
            // assigns to tv_share_btn; black is used if inflation or the lookup fails.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_remoteviews, null)
            view.findViewById<TextView>(R.id.tv_share_btn).textColors.defaultColor
        } catch (e: Exception) {
            log("getDefaultNotificationBar color: " + e.localizedMessage)
            Color.BLACK
        }
    }

    /**
     * onClick for whatsapp_btn_box
     */
    private fun buildWhatsAppIntent(context: Context, whatsAppApp: BlockAction): PendingIntent {
        val createWhatsAppIntent = createWhatsAppIntent(context, whatsAppApp)
        return getServicePendingIntent(context, createWhatsAppIntent, "CLICK_WHATSAPP")
    }

    /**
     *  OnClick for share_btn_box @Whatsapp btn
     */
    private fun createWhatsAppIntent(context: Context, whatsAppApp: BlockAction): Intent {
        val intent = Intent(context, DigitalAssistantNotificationHandleService::class.java)
        val isWhatsAppBusiness = whatsAppApp == BlockAction.WHATSAPP_FB
        // The phone number is added only if the matching package is installed, while the business
        // flag is always set and END_CALL is set only after the call ends.
        if (UiPlugin.isPackageInstalled(context, if (isWhatsAppBusiness) "com.whatsapp.w4b" else "com.whatsapp")) {
            intent.putExtra("PHONE_NUMBER_FOR_WHATSAPP", serviceCallback.getPhoneNumber())
        }
        intent.putExtra("IS_WA_FOR_BUSINESS", isWhatsAppBusiness)

        if (serviceCallback.isCallEnded()) {
            intent.putExtra("END_CALL", true)
        }

        return intent
    }

    /**
     * onClick for share_btn_box
     */
    private fun buildShareIntent(context: Context): PendingIntent {
        var intent = Intent(context, DigitalAssistantNotificationHandleService::class.java)
        // When an app is known, the share tap carries the same extras as the message tap and
        // differs only by its action.
        serviceCallback.getWhatsAppApp()?.let {
            intent = createWhatsAppIntent(context, it)
        }

        return getServicePendingIntent(context, intent, "CLICK_SHARE")
    }

    private fun getServicePendingIntent(context: Context, intent: Intent, actionName: String): PendingIntent {
        // Both taps use request code 0 and the same service class, so the distinct action is what
        // makes the system treat them as separate PendingIntents.
        intent.action = actionName
        // From API 26 the target is started as a foreground service, which must then call
        // startForeground itself.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, 0, intent, Utils.getPendingIntentFlag())
        } else PendingIntent.getService(context, 0, intent, Utils.getPendingIntentFlag())
    }

    private fun log(message: String) {
        BaseApplication.i("""WidgetForegroundNotification: $message""")
    }
}
