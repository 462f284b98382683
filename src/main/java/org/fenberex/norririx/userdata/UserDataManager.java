package org.fenberex.norririx.userdata;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.ValueReportingSubsystem;
import org.fenberex.norririx.phone.PhoneNumberDetectionManager;
import org.fenberex.norririx.util.PermissionUtils;

import app.http.NetworkClient;
import http.HttpMethod;
import http.HttpRequest;

/**
 * The user's data as the library reports it: device id, package, own numbers and whether they
 * are served (the owner wildcards), and whether interception is possible. A report goes out when
 * it differs from the last one kept, or when forced; it is POSTed to /userdata on the API host and
 * kept once delivered.
 */
public class UserDataManager extends ValueReportingSubsystem {
    public static final Long DEFAULT_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1);

    public UserDataManager(Context context) {
        super(context, "UserDataManager", "/userdata");
    }

    @Override
    public Long getFallbackInterval() {
        return DEFAULT_INTERVAL_MILLIS;
    }

    public JSONObject collectUserData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("deviceId", application.getDmaDeviceId());
        data.put("package", BaseApplication.getPackageForNetwork(application));
        data.put("phones", new JSONArray(PhoneNumberDetectionManager.getUserPhoneNumbers(application)));
        data.put("phoneAllowed", ConfigurationDataManager.isUserPhoneNumberAllowed(application));
        data.put("requirementsMet", PermissionUtils.areDmaRequirementsMet(application));
        return data;
    }

    @Override
    public Object wantToSend() {
        try {
            String data = collectUserData().toString();
            return data.equals(preferences.getString(savedDataKey, "")) ? null : data;
        } catch (JSONException e) {
            e("user data: " + e);
            return null;
        }
    }

    @Override
    public boolean doSend(Object payload) {
        HttpRequest request = new HttpRequest(HttpMethod.POST, url);
        request.setBody(payload.toString());
        if (NetworkClient.getInstance(application).executeSyncTask(request) == null) {
            return false;
        }
        storeReportAndSchedule(payload.toString(), System.currentTimeMillis());
        return true;
    }

    public void triggerUpdate(boolean force) {
        triggerReport(force);
    }

    /** Reports the user data now if it changed (or always when forced). */
    public void syncUserData(boolean force) {
        if (force) {
            clearSavedData();
        }
        super.tryReport();
    }

    /** The owner wildcards changed, so whether the user's numbers are served may have changed. */
    public void onOwnerWildcardsChanged() {
        i("owner wildcards changed");
        syncUserData(false);
    }
}
