/*
 * Cordova plugin that handles every action the same way. The first time it runs, it registers one
 * call-state listener with the telephony service. It then gives that listener the callback context
 * of the current call.
 */
package org.fenberex.norririx.plugins.phonecalltrap;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.telephony.CallStateListener;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.fenberex.norririx.app.BaseApplication;

public class PhoneCallTrap extends CordovaPlugin {

	public CallStateListener listener;

	public final void startListening() {
		// The null check stops later calls from registering a second listener. If registration
		// fails, the exception is only logged, and the field stays set, so no later call retries.
		if (listener == null) {

			listener = new CallStateListener();

			TelephonyManager tm = (TelephonyManager) cordova.getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
			} catch (Exception e) {
				BaseApplication.i("Exception in TelephonyManager listener: "
						+ e);
			}
		}
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		startListening();
		listener.setCallbackContext(callbackContext);
		return true;
	}
}
