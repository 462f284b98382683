/*
 * Handles a one-shot tap from a notification. It reads a phone number and an action from the start
 * intent, then places a call, opens the reminder editor or opens a chat for that number.
 * Afterwards it cancels the notification named in the extras and stops itself. It never binds.
 */
package com.norririx.android.dmaanimations2

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.norririx.bus.dmaforbusiness.activities.EditReminderActivity
import app.ui3.CallUtils
import app.ui3.createCallIntent
import app.ui3.openWhatsApp

class StartCallService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Acts only when the intent carries extraPhoneNumber. START_NOT_STICKY means the system does
     * not restart a killed service to redeliver the intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val phoneNumber = it.getStringExtra("extraPhoneNumber")

            if (phoneNumber != null) {
                val action = it.action
                when (action) {
                    null, "" -> {
                        Log.d("StartCallService", "action is null, return.")
                    }

                    "CALL_BACK_ACTION" -> {
                        startActivity(createCallIntent(this, phoneNumber))
                    }

                    "ADD_REMINDER_ACTION" -> {
                        openAddReminder(phoneNumber)
                    }

                    "CHAT_IN_WHATSAPP_ACTION" -> {
                        openWhatsApp(this, "StartCallService", phoneNumber, true) {}
                    }
                }

                // A null or empty action skips the cancel, while an unrecognised non-empty action
                // still cancels the notification before the service stops.
                if (!action.isNullOrEmpty()) {
                    cancelNotification(it)
                }

                stopSelf()
            }
        }

        return START_NOT_STICKY
    }

    private fun openAddReminder(phoneNumber: String) {
        //Open add reminder
        val callListObject = CallUtils.createCallListItem(-1, phoneNumber, this)
        val intent = Intent(this, EditReminderActivity::class.java)
        callListObject.id?.let { id ->
            intent.putExtra("itemId", id.toLong())
        }
        // NEW_TASK is needed because the activity is started from a service context, which has no
        // task of its own.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("showSMSCheckbox", true)
        intent.putExtra("putSMSChecked", true)

        startActivity(intent)
    }

    private fun cancelNotification(intent: Intent) {
        try {
            // The extra is checked first so that the -1 default is never used as a notification
            // ID.
            if (intent.hasExtra("idCancelNotification")) {
                val notificationId = intent.getIntExtra("idCancelNotification", -1)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)
                // Closing system dialogs collapses the notification shade after the tap.
                val it = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                sendBroadcast(it)
            }
        } catch (e: Exception) {
            Log.e("StartCallService", "cancelNotification err: " + e.localizedMessage)
        }
    }
}
