package org.fenberex.norririx.app;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.NetworkClient;
import http.HttpMethod;
import http.HttpRequest;

/**
 * Reports an incoming call's number to the API host (POST /phone.incoming {"phone", "ts"}) when the
 * server switched it on (preference DMA_SEND_INCOMING_DATA, set through a config push); off by
 * default.
 */
public final class SendIncomingManager {
    private SendIncomingManager() {
    }

    public static void sendIncomingData(BaseApplication application, String phoneNumber) {
        sendCallData(application, phoneNumber, "incoming");
    }

    /** POST /phone.{direction} when DMA_SEND_{DIRECTION}_DATA is on (also SendOutgoingManager's). */
    static void sendCallData(BaseApplication application, String phoneNumber, String direction) {
        if (TextUtils.isEmpty(phoneNumber)
                || !application.getPreferences().getBoolean("DMA_SEND_" + direction.toUpperCase(Locale.US) + "_DATA", false)) {
            return;
        }
        try {
            HttpRequest request = new HttpRequest(HttpMethod.POST, "/phone." + direction);
            request.setBody(new JSONObject().put("phone", phoneNumber).put("ts", System.currentTimeMillis()).toString());
            NetworkClient.getInstance(application).enqueueAsync(request);
        } catch (JSONException e) {
            BaseApplication.e("send " + direction + " data: " + e);
        }
    }
}
