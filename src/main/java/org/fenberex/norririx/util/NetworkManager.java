package org.fenberex.norririx.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.fenberex.norririx.app.Subsystem;

/**
 * Network state as the call and web code asks for it: connectivity and roaming.
 */
public class NetworkManager extends Subsystem {

    public NetworkManager(Context context) {
        super(context, "NetworkManager");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Calls are intercepted (profiles looked up on the server) only with a connection.
     */
    public boolean ifCallInterceptionIsEnabled() {
        return isNetworkAvailable(application);
    }

    public boolean ifInRoaming() {
        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.isNetworkRoaming();
    }
}
