package org.fenberex.norririx.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;

import org.fenberex.norririx.util.preferences.PreferencesHolder;

/** Huawei's "protected apps" page: apps not listed there are stopped when the screen turns off. */
public final class UtilsHuawei {
    private static final String SKIP_PROTECTED_APPS_ALERT = "SKIP_PROTECTED_APPS_ALERT";

    private UtilsHuawei() {
    }

    /** Asks once (until "don't show again") to add the app to the protected apps, if the page exists. */
    public static void handleProtectedAppsAlert(Activity activity, String title, String message,
            String okButton, String dontShowAgain) {
        PreferencesHolder preferences = new PreferencesHolder(activity);
        Intent intent = new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        if (preferences.getBoolean(SKIP_PROTECTED_APPS_ALERT, false)
                || activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return;
        }
        CheckBox dontShow = new CheckBox(activity);
        dontShow.setText(dontShowAgain);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(dontShow)
                .setPositiveButton(okButton, (dialog, which) -> {
                    preferences.putBoolean(SKIP_PROTECTED_APPS_ALERT, dontShow.isChecked());
                    activity.startActivity(intent);
                })
                .show();
    }
}
