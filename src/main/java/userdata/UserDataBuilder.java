package userdata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.fenberex.norririx.api.DMAController;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.phone.PhoneNumberDetectionManager;
import org.fenberex.norririx.util.IntercommunicationHelper;
import org.fenberex.norririx.util.PermissionUtils;
import org.fenberex.norririx.util.ReferrerHelper;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * The data this install tells about itself (to its server, its pages and the other apps running
 * the library): "me", the device's build, the app's version, and on request its permissions,
 * notification state, SIM, own numbers and interception state.
 */
public class UserDataBuilder {
    private final Context context;

    public UserDataBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public JSONObject build(boolean withPermissions, boolean withNotificationInfo) {
        return buildUserData(withPermissions, withNotificationInfo, true, true, true);
    }

    /** What is asked for; a part that cannot be written is left out (and logged). */
    public JSONObject buildUserData(boolean withPermissions, boolean withNotificationInfo, boolean withSim,
                                    boolean withPhones, boolean withInterceptingState) {
        JSONObject data = new JSONObject();
        try {
            fill(data, withPermissions, withNotificationInfo, withSim, withPhones, withInterceptingState);
        } catch (JSONException e) {
            BaseApplication.e("UserDataBuilder: " + e);
        }
        return data;
    }

    private void fill(JSONObject data, boolean withPermissions, boolean withNotificationInfo, boolean withSim,
                      boolean withPhones, boolean withInterceptingState) throws JSONException {
        JSONObject me = new JSONObject();
        me.put("package", context.getPackageName());
        me.put("dmaPackage", BaseApplication.getPackageForNetwork(context));
        data.put("me", me);
        data.put("imei", "");
        JSONObject build = new JSONObject();
        build.put("serial", Build.FINGERPRINT);
        build.put("model", Build.MODEL);
        build.put("manufacturer", Build.MANUFACTURER);
        build.put("sdk", Build.VERSION.SDK_INT);
        data.put("buildInfo", build);
        data.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            data.put("apkVerionNumber", info.versionCode);
            data.put("apkVerionName", info.versionName);
            data.put("targetSdkVersion", info.applicationInfo.targetSdkVersion);
            data.put("libraryVerionNumber", info.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            BaseApplication.e("UserDataBuilder: " + e);
        }
        data.put("referrerUrl", new PreferencesHolder(context).getString(ReferrerHelper.REFERRER_KEY, ""));
        if (withPermissions) {
            JSONObject permissions = new JSONObject();
            for (String p : PermissionUtils.permissionsFromManifest(context)) {
                permissions.put(p, PermissionUtils.checkPermissionGranted(context, p));
            }
            data.put("accepted_permissions", permissions);
        }
        if (withNotificationInfo) {
            data.put("notification_info", new JSONObject()
                    .put("notificationsEnabled", NotificationManagerCompat.from(context).areNotificationsEnabled()));
        }
        if (withSim) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                data.put("dataSim", new JSONObject().put("country", tm.getSimCountryIso()).put("operator", tm.getSimOperator()));
            }
        }
        if (withPhones) {
            data.put("phones", new JSONArray(PhoneNumberDetectionManager.getUserPhoneNumbers(context)));
        }
        if (withInterceptingState) {
            data.put("intercepting", DMAController.getStoredInterceptingState(context) && !DMAController.getStoppedState(context));
        }
    }

    /** Adds what the other apps running the library last shared, under "intercom". */
    public void attachData(JSONObject request) {
        try {
            request.put("intercom", IntercommunicationHelper.readSharedPhoneUpdateData(context, false, false));
        } catch (JSONException e) {
            BaseApplication.e("UserDataBuilder: " + e);
        }
    }
}
