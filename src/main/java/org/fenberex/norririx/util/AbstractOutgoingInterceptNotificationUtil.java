package org.fenberex.norririx.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.resources2.StringResources;

/**
 * Base util class for outgoing intercept notifications
 */
public abstract class AbstractOutgoingInterceptNotificationUtil {
    /**
     * Builds notification data from preferences, falling back to string resources, and to the app
     * label when the title resource is empty. On a JSON error the partly filled object is
     * returned, never null.
     */
    public static JSONObject getOinDataFromRes(Context context) {
        JSONObject result = new JSONObject();
        PreferencesHolder prefs = new PreferencesHolder(context);
        try {

            String title = prefs.getString(
                    "DMA_INTERCEPT_NOTIFICATION_TITLE",
                    context.getResources().getString(StringResources.dma_intercept_notification_title).isEmpty() ?
                            context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() :
                            context.getResources().getString(StringResources.dma_intercept_notification_title));
            result.put("title", title);

            String text = prefs.getString(
                    "DMA_INTERCEPT_NOTIFICATION_TEXT",
                    context.getResources().getString(StringResources.dma_intercept_notification_text));
            result.put("text", text);

        } catch (JSONException e) {
            BaseApplication.i("getOinDataFromRes JSONException: " + e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Valid only when both "title" and "text" are non-empty strings. Null or an empty object is
     * invalid.
     */
    public static boolean isOinValid(JSONObject oinData) {
        if (oinData == null || oinData.length() == 0)
            return false;
        if (TextUtils.isEmpty(oinData.optString("title")))
            return false;
        return (!TextUtils.isEmpty(oinData.optString("text")));
    }
}
