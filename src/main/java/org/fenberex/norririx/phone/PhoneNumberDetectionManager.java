package org.fenberex.norririx.phone;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.PermissionUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * Finds the device's own phone number (the SIM's line number, when the phone permissions allow
 * reading it) and keeps it, with the numbers found before, in the preferences.
 */
public class PhoneNumberDetectionManager {
    public static final String USER_PHONE_NUMBERS = "DMA_USER_PHONE_NUMBERS";
    private final Context context;

    public PhoneNumberDetectionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initialize() {
        String number = detect();
        BaseApplication.i("PhoneNumberDetectionManager: line number " + (number == null ? "unknown" : "found"));
        if (!TextUtils.isEmpty(number)) {
            PreferencesHolder prefs = new PreferencesHolder(context);
            Set<String> numbers = prefs.getStringSet(USER_PHONE_NUMBERS);
            if (numbers.add(number)) {
                prefs.putStringSet(USER_PHONE_NUMBERS, numbers);
            }
        }
    }

    @SuppressWarnings("MissingPermission")
    private String detect() {
        if (!PermissionUtils.checkPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)
                && !PermissionUtils.checkPermissionGranted(context, Manifest.permission.READ_PHONE_NUMBERS)) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The numbers found so far. */
    public static Set<String> getUserPhoneNumbers(Context context) {
        return new HashSet<>(new PreferencesHolder(context).getStringSet(USER_PHONE_NUMBERS));
    }
}
