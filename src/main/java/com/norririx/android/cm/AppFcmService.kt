package com.norririx.android.cm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.fcm.FcmTokenSender
import org.fenberex.norririx.messages.fcm.FcmHandler
import org.json.JSONObject

class AppFcmService : FirebaseMessagingService() {

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        FcmTokenSender.logMessage("onDeletedMessages")
    }

    override fun onMessageReceived(rm: RemoteMessage) {
        super.onMessageReceived(rm)
        FcmTokenSender.logMessage("onMessageReceived: " + rm.data)
        // The same value that is logged above is passed on as JSON; values that hold JSON objects
        // (dma_library_data) go in as objects.
        val json = JSONObject()
        for ((key, value) in rm.data) json.put(key, runCatching { JSONObject(value) }.getOrDefault(value))
        FcmHandler.onNewMessageReceived(applicationContext, json.toString())
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        FcmTokenSender.logMessage("onNewToken received" + "")
        // The completion callback is empty, so the outcome of sending the new token is not acted
        // on.
        FcmTokenSender.sendToken(applicationContext, newToken) {}
    }
}
