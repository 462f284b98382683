package org.fenberex.norririx.util;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.shell.BooleanConstants;

/**
 * Util class for Call intercept notifications
 */
public class CallOutgoingInterceptNotificationUtil extends AbstractOutgoingInterceptNotificationUtil {

    /**
     * Posts a full-screen ("fsi") intercept notification unless the STOP_POSTING preference, which
     * defaults to the build constant, is set. Title and text come from the intent's JSON extra.
     * When that extra is missing, unparsable or invalid, they come from preferences and resources.
     * The dismiss delay defaults to 0 and the icon to "".
     */
    public static void postPermissionsInterceptNotification(Context context, Intent nIntent) {
        logI("postPermissionsInterceptNotification start");
        PreferencesHolder prefs = new PreferencesHolder(context);
        if (!prefs.getBoolean("STOP_POSTING_NOTIFICATION_ON_ANDROID_15", BooleanConstants.STOP_POSTING_NOTIFICATION_ON_ANDROID_15)) {
            try {
                JSONObject data = new JSONObject();
                String outgoingInterceptNotification = nIntent.getStringExtra("outgoingInterceptNotification"); // get json from intent
                logI("extra outgoing intercept notification is " + outgoingInterceptNotification);
                JSONObject jsonNotification = getOutIntNotData(context, outgoingInterceptNotification);
                data.put("n_title", jsonNotification.getString("title"));
                data.put("n_text", jsonNotification.getString("text"));
                data.put("n_dismiss", prefs.getLong(PREF_INTERCEPT_NOTIFICATION_DISMISS_DELAY, 0L));
                data.put("n_type", "fsi");
                data.put("n_icon", prefs.getString("DMA_INTERCEPT_NOTIFICATION_ICON", ""));
                logI("data: " + data);

                PhoneUtils phoneUtils = InjectingRef.getManager(context).get(PhoneUtils.class);
                phoneUtils.postInterceptNotification(nIntent, data);
            } catch (JSONException e) {
                logI("JSONException: " + e.getLocalizedMessage());

            } catch (Exception er) {
                logI("err: " + er.getLocalizedMessage());
            }
        } else {
            logI("Android version is less than 15");
        }
    }

    /**
     * Returns the parsed extra only when it has a non-empty title and text. Otherwise falls back
     * to getOinDataFromRes, so the result is never null.
     */
    private static JSONObject getOutIntNotData(Context context, String outgoingInterceptNotification) {
        JSONObject result = null;
        try {
            if (outgoingInterceptNotification != null && !outgoingInterceptNotification.isEmpty()) {
                JSONObject jsonNotification = new JSONObject(outgoingInterceptNotification);
                if (isOinValid(jsonNotification)) {
                    result = jsonNotification;
                }
            }
        } catch (JSONException e) {
            logI("getOutIntNotData JSONException: " + e.getLocalizedMessage());
        }
        if (result == null) {
            result = getOinDataFromRes(context);
        }

        return result;
    }


    /**
     * All messages from this class get the "call_profile: " prefix.
     */
    private static void logI(String data) {
        BaseApplication.i("call_profile: " + data);
    }


    /**
     * Preference key for the delay before the intercept notification is dismissed.
     */
    public static final String PREF_INTERCEPT_NOTIFICATION_DISMISS_DELAY = "DMA_INTERCEPT_NOTIFICATION_DISMISS_DELAY";

}
