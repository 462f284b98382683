package org.fenberex.norririx.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * The app's switches over the library: stopped (nothing runs) and intercepting (calls are
 * intercepted; on until the user opts out). Both are kept in the default preferences.
 */
public final class DMAController {
    public static final String STOPPED_KEY = "DMA_STOPPED_STATE";
    public static final String INTERCEPTING_KEY = "DMA_INTERCEPTING_STATE";
    public static final String CUSTOM_INTERCEPTION_KEY = "DMA_CUSTOM_INTERCEPTION_NUMBERS";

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

    /** Keeps the page's custom numbers with the intent each is intercepted with (number -> intent). */
    public static void setCustomInterceptionNumbers(Context context, Map<String, Interceptor> numbers) {
        Map<String, String> stored = new HashMap<>();
        for (Map.Entry<String, Interceptor> entry : numbers.entrySet()) {
            stored.put(entry.getKey(), entry.getValue().intent);
        }
        new PreferencesHolder(context).saveMap(CUSTOM_INTERCEPTION_KEY, stored);
    }
}
