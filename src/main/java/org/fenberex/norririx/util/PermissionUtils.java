package org.fenberex.norririx.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.apache.cordova.CordovaPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;

/**
 * The runtime permissions interception needs (those of them the manifest requests), checked and
 * requested for an activity or a web page's plugin.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasFeatureTelephone(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** The permissions the app's manifest requests; empty when they cannot be read. */
    public static List<String> permissionsFromManifest(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) return new ArrayList<>(Arrays.asList(info.requestedPermissions));
        } catch (PackageManager.NameNotFoundException e) {
            BaseApplication.e("permissionsFromManifest: " + e);
        }
        return new ArrayList<>();
    }

    /** What interception asks for: phone state, calls, call log, and contacts if the app allows. */
    private static List<String> required(Context context) {
        List<String> wanted = new ArrayList<>(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) wanted.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) wanted.add(Manifest.permission.ANSWER_PHONE_CALLS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) wanted.add(Manifest.permission.POST_NOTIFICATIONS);
        BaseApplication application = InjectingRef.getApplicationInstance(context);
        if (application != null && application.getConfiguration().allowContactPermission()) {
            wanted.add(Manifest.permission.READ_CONTACTS);
        }
        wanted.retainAll(permissionsFromManifest(context));
        return wanted;
    }

    private static String[] missing(Context context) {
        List<String> missing = new ArrayList<>();
        for (String p : required(context)) {
            if (!checkPermissionGranted(context, p)) missing.add(p);
        }
        return missing.toArray(new String[0]);
    }

    /** True when all are granted; otherwise asks the activity to request the missing ones. */
    public static boolean checkAllPermissions(Activity activity, int requestCode) {
        String[] missing = missing(activity);
        if (missing.length == 0) return true;
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    /** The same for a page's plugin: the answer comes to the plugin. */
    public static boolean checkAllPermissions(CordovaPlugin plugin, int requestCode) {
        String[] missing = missing(plugin.cordova.getActivity());
        if (missing.length == 0) return true;
        plugin.cordova.requestPermissions(plugin, requestCode, missing);
        return false;
    }

    /** All interception permissions granted and, from Android 10, drawing over other apps allowed. */
    public static boolean areDmaRequirementsMet(Context context) {
        return missing(context).length == 0
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(context));
    }
}
