/*
 * Forwards phone call state changes to a Cordova callback as the strings IDLE, OFFHOOK or RINGING.
 * Changes that arrive before setCallbackContext has been called are dropped.
 */
package app.telephony;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public class CallStateListener extends PhoneStateListener {
    public CallbackContext callbackContext;

    public void setCallbackContext(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);

        if (callbackContext == null) {
            return;
        }

        // A state outside the three cases is sent as this empty string.
        String stateString = "";

        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                stateString = "IDLE";
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                stateString = "OFFHOOK";
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                stateString = "RINGING";
                break;
        }

        PluginResult result = new PluginResult(PluginResult.Status.OK, stateString);
        // Keeping the callback lets the same callbackContext receive every later state change, not
        // only the first one.
        result.setKeepCallback(true);
        callbackContext.sendPluginResult(result);
    }
}
