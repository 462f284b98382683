package org.fenberex.norririx.util;

import android.content.Context;

import org.json.JSONObject;

import org.fenberex.norririx.util.preferences.PreferencesHolder;

/** Custom data the host app hands to the library, kept as JSON in the library's preferences. */
public final class CustomAppDataManager {
    private static final String CUSTOM_APP_DATA = "DMA_CUSTOM_APP_DATA";

    private CustomAppDataManager() {
    }

    public static void setData(Context context, JSONObject data) {
        new PreferencesHolder(context).putString(CUSTOM_APP_DATA, data.toString());
    }
}
