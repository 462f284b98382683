package org.fenberex.norririx.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Calendar;

import org.json.JSONObject;

import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.profile.CallEvent;

public final class Utils {
    private Utils() {
    }

    /** Flags for PendingIntents the app creates: immutable where the platform asks for it. */
    public static int getPendingIntentFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /** Opens the system's default-apps settings (where the call roles are chosen by hand). */
    public static void openDefaultAppsSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getCallStateName(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: return "IDLE";
            case TelephonyManager.CALL_STATE_RINGING: return "RINGING";
            case TelephonyManager.CALL_STATE_OFFHOOK: return "OFFHOOK";
            default: return "UNKNOWN";
        }
    }

    /** libphonenumber's instance (its metadata ships in its jar). */
    public static PhoneNumberUtil getPhoneNumberUtilInstance(Context context) {
        return PhoneNumberUtil.getInstance();
    }

    /** True when a method of the class named className is on the current thread's call stack. */
    public static boolean isCalledFromPlugin(String className) {
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            if (className.equals(frame.getClassName())) return true;
        }
        return false;
    }

    public static boolean isOverlayGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * A profile shown only in the daytime is intercepted between its "daytime" hours ("from",
     * "to"; 8 to 20 when it names none), by the phone's clock.
     */
    public static boolean isDayTimeEligibleForInterception(CallEvent event, boolean dayTimeOnly) {
        if (!dayTimeOnly) return true;
        JSONObject settings = event.profile.getDayTimeSettings();
        int from = settings == null ? 8 : settings.optInt("from", 8);
        int to = settings == null ? 20 : settings.optInt("to", 20);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= from && hour < to;
    }

    /**
     * A number the user marked as a safe call (comma-separated DMA_SAFE_CALL_NUMBERS, set by a
     * page or a config push) is not intercepted.
     */
    public static boolean ignoreDueToSafeCall(PreferencesHolder preferences, String phoneNumber) {
        String safe = preferences.getString("DMA_SAFE_CALL_NUMBERS", "");
        if (TextUtils.isEmpty(safe) || TextUtils.isEmpty(phoneNumber)) return false;
        for (String number : safe.split(",")) {
            if (phoneNumber.equals(number.trim())) return true;
        }
        return false;
    }
}
