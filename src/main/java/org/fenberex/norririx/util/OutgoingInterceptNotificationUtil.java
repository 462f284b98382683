package org.fenberex.norririx.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.shell.BooleanConstants;

public class OutgoingInterceptNotificationUtil {
    /**
     * Posts only while the overlay permission is missing. The incentive path needs API 29 or
     * higher and the other path API 35 or higher; on older versions nothing is posted.
     */
    public static void postPermissionsInterceptNotification(final Context context, Intent intent) {
        if(!Utils.isOverlayGranted(context)) {
            PreferencesHolder holder = new PreferencesHolder(context);
            boolean useBubbleNotification = holder.getBoolean(IncentiveOutgoingInterceptNotificationUtil.PREF_USE_INCENTIVE_NOTIFICATION_IN_OUTGOING_CALL, BooleanConstants.DEFAULT_USE_INCENTIVE_NOTIFICATION_IN_OUTGOING_CALL);
            if(useBubbleNotification) {
                if (Build.VERSION.SDK_INT >= 29) {
                    IncentiveOutgoingInterceptNotificationUtil.postPermissionsInterceptNotification(context, intent);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 35) {
                    CallOutgoingInterceptNotificationUtil.postPermissionsInterceptNotification(context, intent);
                }
            }
        }
    }

    /**
     * A missing extra makes the JSONObject constructor throw NullPointerException, and malformed
     * JSON throws JSONException. Both are logged and no notification is shown.
     */
    public static void postRedirectionInterceptNotification(final Context context, Intent intent) {
        JSONObject forceDropNotificationJson = null;
        try {
            forceDropNotificationJson = new JSONObject(intent.getStringExtra("DMA_FORCE_DROP_NOTIFICATION"));
        } catch (JSONException e) {
            BaseApplication.i("StartActivityWorker, e=" + e.getMessage());
        } catch (NullPointerException ne) {
            BaseApplication.i("StartActivityWorker forceDropNotification is null");
        }
        if (forceDropNotificationJson != null) {
            BaseApplication.i("StartActivityWorker, post notification");
            JSONObject runIntentJson = new JSONObject();
            try {
                runIntentJson.put("n_title", forceDropNotificationJson.optString("title"));
                runIntentJson.put("n_text", forceDropNotificationJson.optString("subTitle"));
                runIntentJson.put("n_type", "fsi");
                // Defaults to 0 here, unlike the -1 used for incentive notifications.
                runIntentJson.put("n_dismiss", forceDropNotificationJson.optLong("n_dismiss", 0));
            } catch (JSONException e2) {
                BaseApplication.i("StartActivityWorker, e=" + e2.getMessage());
            }
            try {
                // The incoming intent itself becomes the click intent. Any failure while showing
                // the notification is only logged.
                PhoneUtils.showNotification(intent, runIntentJson, context);
            }catch (Exception ex){
                BaseApplication.i("notification ex=" + ex);
            }
        }
    }
}
