/*
 * One-shot receiver for intents with action ACTION_COORDINATES_SELECTED. On such an intent it
 * unregisters itself from the application and passes the "BUNDLE_COORDINATES" string extra, parsed
 * as a JSONObject, to the callback; any other intent is ignored.
 */
package com.norririx.bus.dmaforbusiness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

public class MapsReceiver extends BroadcastReceiver {

    public final  BaseApplication application;
    public final  CoordinatesCallback callback;

    public MapsReceiver(BaseApplication application, CoordinatesCallback callback) {
        this.application = application;
        this.callback = callback;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || !"ACTION_COORDINATES_SELECTED".equals(intent.getAction())) {
            return;
        }
        // Unregistered before parsing, so even a payload that fails JSON parsing ends the
        // registration and is only logged.
        application.unregisterReceiver(this);

        try {
            JSONObject jObject = new JSONObject(intent.getStringExtra("BUNDLE_COORDINATES"));
            callback.onCoordinatesReceived(jObject);

        } catch (JSONException e) {
            BaseApplication.e(e.getMessage());
        }
    }

    public static interface CoordinatesCallback {
        void onCoordinatesReceived(JSONObject jsonObject);
    }
}
