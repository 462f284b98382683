package org.fenberex.norririx.app;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.NetworkClient;
import http.HttpMethod;
import http.HttpRequest;

/**
 * Reports an outgoing call's number to the API host (POST /phone.outgoing {"phone", "ts"}) when the
 * server switched it on (preference DMA_SEND_OUTGOING_DATA, set through a config push); off by
 * default.
 */
public final class SendOutgoingManager {
    private SendOutgoingManager() {
    }

    public static void sendOutgoingData(BaseApplication application, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || !application.getPreferences().getBoolean("DMA_SEND_OUTGOING_DATA", false)) {
            return;
        }
        try {
            HttpRequest request = new HttpRequest(HttpMethod.POST, "/phone.outgoing");
            request.setBody(new JSONObject().put("phone", phoneNumber).put("ts", System.currentTimeMillis()).toString());
            NetworkClient.getInstance(application).enqueueAsync(request);
        } catch (JSONException e) {
            BaseApplication.e("sendOutgoingData: " + e);
        }
    }
}
