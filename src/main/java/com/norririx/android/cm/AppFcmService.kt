package com.norririx.android.cm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.fcm.FcmTokenSender
import org.fenberex.norririx.messages.fcm.FcmHandler

class AppFcmService : FirebaseMessagingService() {

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        FcmTokenSender.logMessage("onDeletedMessages")
    }

    override fun onMessageReceived(rm: RemoteMessage) {
        super.onMessageReceived(rm)
        FcmTokenSender.logMessage("onMessageReceived: " + rm.B())
        // The same value that is logged above is passed on as a string.
        FcmHandler.onNewMessageReceived(applicationContext, rm.B().toString())
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        FcmTokenSender.logMessage("onNewToken received" + "")
        // The completion callback is empty, so the outcome of sending the new token is not acted
        // on.
        FcmTokenSender.sendToken(applicationContext, newToken) {}
    }
}
