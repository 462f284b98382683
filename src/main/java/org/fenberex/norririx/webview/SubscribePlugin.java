package org.fenberex.norririx.webview;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

/**
 * A plugin the page subscribes to: the "subscribe" action keeps its callback, and every later
 * update or event goes to the page through it, keeping the callback open.
 */
public abstract class SubscribePlugin extends PlatformPlugin {
    public volatile CallbackContext subscribeCallback;

    public void sendUpdate(JSONObject update) {
        CallbackContext callback = subscribeCallback;
        if (callback != null) {
            PluginResult result = new PluginResult(PluginResult.Status.OK, update);
            result.setKeepCallback(true);
            callback.sendPluginResult(result);
        }
    }

    public void sendEvent(JSONObject event) {
        sendUpdate(event);
    }
}
