package org.fenberex.norririx.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

/**
 * One-shot answer to UiPlugin "startActivity" of the map picker: the coordinates MapsActivity
 * broadcasts (ACTION_COORDINATES_SELECTED, extra BUNDLE_COORDINATES as JSON) go to the page.
 */
public class UIPluginBroadcastReceiver extends BroadcastReceiver {
    public final BaseApplication application;
    public final CallbackContext callbackContext;

    public UIPluginBroadcastReceiver(BaseApplication application, CallbackContext callbackContext) {
        this.application = application;
        this.callbackContext = callbackContext;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"ACTION_COORDINATES_SELECTED".equals(intent.getAction())) {
            return;
        }
        application.unregisterReceiver(this);
        try {
            callbackContext.success(new JSONObject(intent.getStringExtra("BUNDLE_COORDINATES")));
        } catch (JSONException | NullPointerException e) {
            callbackContext.error("no coordinates");
        }
    }
}
