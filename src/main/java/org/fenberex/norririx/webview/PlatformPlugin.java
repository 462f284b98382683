package org.fenberex.norririx.webview;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;

/**
 * Base of the app's Cordova plugins. At initialize it binds the plugin to the application and fills
 * its public fields of injectable types. execute(action, args, callback, false) tells how the action
 * runs: done here (SYNC, ASYNC: the callback answers later), again with true on the UI thread
 * (UI_SYNC) or on Cordova's thread pool (ASYNC_POOL); WRONG answers the page with an invalid action.
 */
public abstract class PlatformPlugin extends CordovaPlugin {
    public enum ExecStatus { SYNC, ASYNC, UI_SYNC, ASYNC_POOL, WRONG }

    public BaseApplication application;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        application = InjectingRef.getApplicationInstance(cordova.getActivity());
        if (application != null) {
            application.inject(this);
        }
    }

    public abstract ExecStatus execute(String action, CordovaArgs args, CallbackContext callbackContext, boolean again) throws JSONException;

    @Override
    public boolean execute(final String action, final CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        switch (execute(action, args, callbackContext, false)) {
            case UI_SYNC:
                cordova.getActivity().runOnUiThread(() -> executeAgain(action, args, callbackContext));
                return true;
            case ASYNC_POOL:
                cordova.getThreadPool().execute(() -> executeAgain(action, args, callbackContext));
                return true;
            case WRONG:
                return false;
            default:
                return true;
        }
    }

    public final void executeAgain(String action, CordovaArgs args, CallbackContext callbackContext) {
        try {
            if (execute(action, args, callbackContext, true) == ExecStatus.WRONG) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            BaseApplication.e("Error in " + getServiceName() + "." + action, e);
            callbackContext.error(e.getMessage());
        }
    }
}
