package org.fenberex.norririx.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import org.apache.cordova.CordovaPlugin;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * Finds the vendor settings page that lets the app start automatically (on phones whose makers
 * add one) and opens it.
 */
public final class AutoStartHelper {
    private static final String EVER_REQUESTED = "AUTOSTART_EVER_REQUESTED";

    private static final String[][] AUTOSTART_PAGES = {
            {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"},
            {"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity"},
    };

    private AutoStartHelper() {
    }

    private static Intent findAutoStartIntent(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String[] page : AUTOSTART_PAGES) {
            Intent intent = new Intent().setComponent(new ComponentName(page[0], page[1]));
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return intent;
            }
        }
        return null;
    }

    /** True when the phone has an autostart settings page. */
    public static boolean isAutoStartDetected(Context context) {
        return findAutoStartIntent(context) != null;
    }

    public static boolean hasEverRequested(Context context) {
        return new PreferencesHolder(context).getBoolean(EVER_REQUESTED, false);
    }

    public static void clearHasEverRequested(Context context) {
        new PreferencesHolder(context).remove(EVER_REQUESTED);
    }

    public static boolean isHuaweiAboveN() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Opens the autostart page for a result; false when the phone has none. */
    public static boolean requestAutoStartWithOnResult(Activity activity, int requestCode, boolean newTask) {
        Intent intent = findAutoStartIntent(activity);
        if (intent == null) {
            return false;
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        new PreferencesHolder(activity).putBoolean(EVER_REQUESTED, true);
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /** Opens the autostart page without waiting for a result; false when the phone has none. */
    public static boolean simpleRequestAutoStart(Context context) {
        Intent intent = findAutoStartIntent(context);
        if (intent == null) {
            return false;
        }
        new PreferencesHolder(context).putBoolean(EVER_REQUESTED, true);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** As above, with the result going to a page's plugin. */
    public static boolean requestAutoStartWithOnResult(CordovaPlugin plugin, int requestCode, boolean newTask) {
        Intent intent = findAutoStartIntent(plugin.cordova.getActivity());
        if (intent == null) {
            return false;
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        new PreferencesHolder(plugin.cordova.getActivity()).putBoolean(EVER_REQUESTED, true);
        plugin.cordova.startActivityForResult(plugin, intent, requestCode);
        return true;
    }
}
