package org.fenberex.norririx.api;

import android.content.Context;

import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * The hosts (host[:port]) the library talks to: the API server, the storage (CDN) server, the
 * analytics (GA) server and the IVR server. Each is read from its preference; when none is stored,
 * from the system property of the same kind, and else from SERVER_HOST_PROPERTY, which defaults
 * to this machine (127.0.0.1:DEFAULT_PORT), where the stand-in server of the runs here listens.
 */
public final class RestClientConfiguration {
    public static final String SERVER_HOST_PROPERTY = "norririx.server.host";
    public static final int DEFAULT_PORT = 8089;
    public static final String API_HOST_KEY = "phone_address";
    public static final String STORAGE_HOST_KEY = "phone_address3";
    public static final String GA_HOST_KEY = "ga_address";
    public static final String IVR_HOST_KEY = "ivr_address";

    private RestClientConfiguration() {
    }

    private static String host(PreferencesHolder preferences, String key) {
        String fallback = System.getProperty(SERVER_HOST_PROPERTY, "127.0.0.1:" + DEFAULT_PORT);
        return preferences.getString(key, System.getProperty("norririx." + key, fallback));
    }

    public static String getAPIServerHost(PreferencesHolder preferences, String key) {
        return host(preferences, key);
    }

    public static String getAPIServerHost(PreferencesHolder preferences) {
        return host(preferences, API_HOST_KEY);
    }

    public static String getAPIServerHost(Context context) {
        return getAPIServerHost(new PreferencesHolder(context));
    }

    public static String getStorageServerHost(Context context, String key) {
        return host(new PreferencesHolder(context), key);
    }

    public static String getGAServerHost(Context context) {
        return host(new PreferencesHolder(context), GA_HOST_KEY);
    }

    public static String getIVREndCallServerHost(Context context) {
        return host(new PreferencesHolder(context), IVR_HOST_KEY);
    }
}
