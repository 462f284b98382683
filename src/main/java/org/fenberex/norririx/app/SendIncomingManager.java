package org.fenberex.norririx.app;

import android.text.TextUtils;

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
        if (TextUtils.isEmpty(phoneNumber) || !application.getPreferences().getBoolean("DMA_SEND_INCOMING_DATA", false)) {
            return;
        }
        try {
            HttpRequest request = new HttpRequest(HttpMethod.POST, "/phone.incoming");
            request.setBody(new JSONObject().put("phone", phoneNumber).put("ts", System.currentTimeMillis()).toString());
            NetworkClient.getInstance(application).enqueueAsync(request);
        } catch (JSONException e) {
            BaseApplication.e("sendIncomingData: " + e);
        }
    }
}
