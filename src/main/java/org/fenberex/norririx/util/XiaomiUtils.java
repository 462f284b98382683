package org.fenberex.norririx.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import app.resources2.DrawableIds;
import app.resources2.StringResources;

import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * MIUI keeps apps from opening windows while in the background unless the user allows it under
 * "other permissions". Exists only on Xiaomi phones: newInstance gives null elsewhere.
 */
public final class XiaomiUtils {
    private static final String LIMITATION_DETECTED = "XIAOMI_LAUNCH_FROM_BACKGROUND_LIMITED";
    private static final String REQUESTED_MANUALLY = "XIAOMI_REQUESTED_MANUALLY";
    /** MIUI's app-op for starting activities from the background. */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;
    private static final int CHECK_ATTEMPTS = 3;
    private static final long ATTEMPT_DELAY_MS = 1000;
    private static final int NOTIFICATION_ID = 33;

    private final Context context;

    private XiaomiUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static XiaomiUtils newInstance(Context context) {
        return isXiaomi() ? new XiaomiUtils(context) : null;
    }

    public static boolean hasEverRequestedManually(Context context) {
        return new PreferencesHolder(context).getBoolean(REQUESTED_MANUALLY, false);
    }

    /** True when the last check found starting from the background denied. */
    public boolean isLimitationDetected(Context context) {
        return new PreferencesHolder(context).getBoolean(LIMITATION_DETECTED, false);
    }

    public void clearLaunchFromBackgroundFlag(Context context) {
        new PreferencesHolder(context).remove(LIMITATION_DETECTED);
    }

    /** Opens MIUI's "other permissions" page of this app (the app's details page if missing). */
    public void queryXiaomiOtherPermissions(Context context, boolean newTask) {
        Intent intent = otherPermissionsIntent(context);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        new PreferencesHolder(context).putBoolean(REQUESTED_MANUALLY, true);
        context.startActivity(intent);
    }

    private static Intent otherPermissionsIntent(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR")
                .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                .putExtra("extra_pkgname", context.getPackageName());
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }

    /**
     * Posts the notice (info channel) whose tap opens the "other permissions" page; showAlert false
     * posts it silently (during a ringing call).
     */
    public void showNotificationXiaomiRestriction(Context context, boolean showAlert) {
        Intent intent = otherPermissionsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, InjectingRef.INFO_CHANNEL_ID)
                .setSmallIcon(DrawableIds.xiaomi_restriction_notification_small_icon)
                .setContentTitle(context.getString(StringResources.app_name))
                .setContentText(context.getString(StringResources.xiaomi_other_perms_rationale2))
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, Utils.getPendingIntentFlag()))
                .setSilent(!showAlert)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Checks the background-start permission up to three times, a second apart; when it stays
     * denied, records the limitation and runs onLimited.
     */
    public void startCheckingWithAttempts(Context context, Runnable onLimited) {
        check(context.getApplicationContext(), onLimited, CHECK_ATTEMPTS);
    }

    private void check(Context context, Runnable onLimited, int attemptsLeft) {
        if (isBackgroundStartAllowed(context)) {
            clearLaunchFromBackgroundFlag(context);
        } else if (attemptsLeft > 1) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> check(context, onLimited, attemptsLeft - 1), ATTEMPT_DELAY_MS);
        } else {
            new PreferencesHolder(context).putBoolean(LIMITATION_DETECTED, true);
            onLimited.run();
        }
    }

    private static boolean isBackgroundStartAllowed(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Object mode = AppOpsManager.class
                    .getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Without MIUI's op there is nothing to limit.
            return true;
        }
    }
}
