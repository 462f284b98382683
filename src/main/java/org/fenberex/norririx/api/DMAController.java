package org.fenberex.norririx.api;

import android.content.Context;

import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * The app's switches over the library: stopped (nothing runs) and intercepting (calls are
 * intercepted; on until the user opts out). Both are kept in the default preferences.
 */
public final class DMAController {
    public static final String STOPPED_KEY = "DMA_STOPPED_STATE";
    public static final String INTERCEPTING_KEY = "DMA_INTERCEPTING_STATE";

    /** Told the intercepting state after each check, resume or stop. */
    public interface OnOptStatusListener {
        void onStatus(boolean optedIn);

        void onError(int errorCode, String errorDetails);
    }

    private DMAController() {
    }

    public static boolean getStoppedState(Context context) {
        return new PreferencesHolder(context).getBoolean(STOPPED_KEY, false);
    }

    public static boolean getStoredInterceptingState(Context context) {
        return new PreferencesHolder(context).getBoolean(INTERCEPTING_KEY, true);
    }

    public static void checkInterceptingState(Context context, OnOptStatusListener listener) {
        listener.onStatus(getStoredInterceptingState(context));
    }

    public static void resumeIntercepting(Context context, OnOptStatusListener listener) {
        new PreferencesHolder(context).putBoolean(INTERCEPTING_KEY, true);
        listener.onStatus(true);
    }

    public static void stopIntercepting(Context context, OnOptStatusListener listener) {
        new PreferencesHolder(context).putBoolean(INTERCEPTING_KEY, false);
        listener.onStatus(false);
    }

    /**
     * Stores the custom interceptors by number (a page's setCustomInterceptors) where the call
     * receivers read them: the "AbstractCallReceiverPreferences" file, key INTERCEPTORS_MAP.
     */
    public static void setCustomInterceptionNumbers(Context context, java.util.Map<String, Interceptor> interceptors) {
        org.json.JSONObject map = new org.json.JSONObject();
        try {
            for (java.util.Map.Entry<String, Interceptor> e : interceptors.entrySet()) {
                map.put(e.getKey(), e.getValue().toJson());
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        context.getSharedPreferences("AbstractCallReceiverPreferences", Context.MODE_PRIVATE).edit()
                .putString("INTERCEPTORS_MAP", map.toString()).apply();
    }
}
