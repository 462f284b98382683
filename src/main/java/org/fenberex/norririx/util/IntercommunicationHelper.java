package org.fenberex.norririx.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import userdata.UserDataBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.PhoneUpdateReceiver;
import org.fenberex.norririx.app.WakeUpServiceJob;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

public class IntercommunicationHelper {

    public final static String PHONE_NUMBER_ = "phone_number";
    public static final String SHARED_PHONE_UPDATE_DATA = "shared_phone_update_data";
    private static final String TAG = "IntercommunicationHelper";
    private static final String RECEIVER_PATH = "org.fenberex.norririx.app.PhoneUpdateReceiver";
    private static final String VERSION = "version";
    private static final String COMMAND = "command";
    private static final String PACKAGENAME = "packagename";
    private static final String COMMAND_BODY = "commandBody";
    private static final String COMMAND_SHARE_PHONE_UPDATE = "COMMAND_SHARE_PHONE_UPDATE";
    private static final String COMMAND_CALL_INTERCEPTION = "COMMAND_CALL_INTERCEPTION";
    private static final String COMMAND_CONTINUE_CALL = "COMMAND_CONTINUE_CALL";
    private static final String COMMAND_NEW_APP_INSTALLED = "COMMAND_NEW_APP_INSTALLED";
    private static final String COMMAND_PROFILE_OPENED = "COMMAND_PROFILE_OPENED";

    private static final String COMMAND_PING_APP = "COMMAND_PING_APP";
    private static final String COMMAND_PING_APP_RESPONSE = "COMMAND_PING_APP_RESPONSE";

    private static final String DMA_INTERCOMMUNICATION_ENABLED = "DMA_INTERCOMMUNICATION_ENABLED";
    private static final String DMA_INTERCOMMUNICATION_DATA_ACTIVE_THRESHOLD = "DMA_INTERCOMMUNICATION_DATA_ACTIVE_THRESHOLD";

    private static final String DMA_ATTACH_RECEIVED_TIMESTAMP = "DMA_ATTACH_RECEIVED_TIMESTAMP";
    private static final String EVENT_TIME = "event_time";

    private static final String ACTIVE = "active";
    private static final String PHONE_ID = "phoneId";

    private static final String INTERCOMMUNICATION_DATA = "INTERCOMMUNICATION_DATA";
    private static final String SOURCE_OF_OPENING = "source_of_opening";
    private static final String RECEIVED_TIMESTAMP = "received_timestamp";
    private static final String IS_INSTALLED = "isInstalled";
    private static final String IS_FIRST_APP_LAUNCH = "IS_FIRST_APP_LAUNCH";
    private static final String DMA_IGNORE_PUSH_AFTER_INTERCEPT_PERIOD = "DMA_IGNORE_PUSH_AFTER_INTERCEPT_PERIOD";
    private static final String DMA_IGNORE_INTERCEPT_AFTER_CC_PERIOD = "DMA_IGNORE_INTERCEPT_AFTER_CC_PERIOD";
    private static final String DMA_IGNORE_PUSH_AFTER_CONTINUE_CALL_PERIOD = "DMA_IGNORE_PUSH_AFTER_CONTINUE_CALL_PERIOD";
    private static final java.text.SimpleDateFormat SDF = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final String DMA_ATTACH_LINK_INFO_DATA = "DMA_ATTACH_LINK_INFO_DATA";

    private static final String DMA_ATTACH_DEVICE_INFO = "DMA_ATTACH_DEVICE_INFO";
    private static final String DMA_ATTACH_PERMISSIONS_DATA = "DMA_ATTACH_PERMISSIONS_DATA";

    private static final String DMA_ATTACH_IS_INSTALLED = "DMA_ATTACH_IS_INSTALLED";
    private static final String DMA_ATTACH_DATA_SIM = "DMA_ATTACH_DATA_SIM";
    private static final String DMA_ATTACH_APK_INFO = "DMA_ATTACH_APK_INFO";
    private static final String DMA_ATTACH_ME_DATA = "DMA_ATTACH_ME_DATA";

    public static final String ICOM = "ICOM";

    public static boolean checkFirstTimeLaunchLogic(Context context) {
        boolean retVal = false;
        try {
            PreferencesHolder h = new PreferencesHolder(context);
            boolean dataShareFirstTimeDone = h.getBoolean(IS_FIRST_APP_LAUNCH, true);
            if (dataShareFirstTimeDone) {
                sendAppInstalledEvent(context);
                logI("checkFirstTimeLaunchLogic: sent to other apps");
                h.putBoolean(IS_FIRST_APP_LAUNCH, false);
                Bundle extras = new Bundle();
                extras.putBoolean(ICOM, true);
                String workerId = "IntercommunicationWorkHelper_" + System.currentTimeMillis();
                WakeUpServiceJob.scheduleWork(workerId, TimeUnit.MINUTES.toMillis(5), TimeUnit.SECONDS.toMillis(10), extras, context);
                retVal = true;
            }
        } catch (Exception e) {
            logI("checkFirstTimeLaunchLogic err: " + e.getLocalizedMessage());
        }
        return retVal;
    }

    private static void clearPingAttempts(Context context, String packageName) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(COMMAND_PING_APP, 0);
            PreferencesHolder h = new PreferencesHolder(prefs);
            h.remove(packageName);
        } catch (Exception e) {
            logI("clearPingAttempts: " + e.getLocalizedMessage());
        }
    }

    public static String convertTimestamp(long timestamp) {
        return SDF.format(new Date(timestamp));
    }

    public static boolean isEnabled(Context context) {
        return isEnabled(context, null);
    }

    public static boolean isEnabled(Context context, @Nullable PreferencesHolder h) {
        if (h == null) {
            h = new PreferencesHolder(context);
        }
        boolean isEnabled = h.getBoolean(DMA_INTERCOMMUNICATION_ENABLED, true);
        if (!isEnabled) {
            logI("isEnabled: FALSE");
        }
        return isEnabled;
    }

    public static boolean isAppReadyIntercept(Map<String, JSONObject> data, String packageName, String[] excludeReasons) {
        if (TextUtils.isEmpty(packageName)) {
            logI("isAppReadyIntercept: EMPTY package");
            return false;
        }
        if (data == null || data.isEmpty()) {
            logI("isAppReadyIntercept: no intercommunication data");
            return false;
        }
        JSONObject d = data.get(packageName);
        if (d == null) {
            logI("isAppReadyIntercept: no data for " + packageName);
            return false;
        }
        Boolean isInstalled = d.optBoolean(IS_INSTALLED, false);
        if (!isInstalled) {
            logI("isAppReadyIntercept: " + packageName + " not installed");
            return false;
        }

        JSONObject perm = d.optJSONObject("accepted_permissions");
        JSONObject notif = d.optJSONObject("notification_info");

        if (excludeReasons != null && excludeReasons.length > 0) {
            boolean needOverlayPath = false;
            boolean needNotificationPath = false;
            for (String reason : excludeReasons) {
                if ("CAN_DRAW_OVERLAYS".equals(reason)) {
                    needOverlayPath = true;
                } else if ("NOTIFICATIONS_ENABLED".equals(reason)) {
                    needNotificationPath = true;
                } else {
                    boolean inPerms = perm != null && perm.optBoolean(reason, false);
                    boolean inNotif = notif != null && notif.optBoolean(reason, false);
                    if (!inPerms && !inNotif) {
                        logI(packageName + " missing requirement: " + reason);
                        return false;
                    }
                }
            }
            if (needOverlayPath || needNotificationPath) {
                boolean overlayOk = needOverlayPath && perm != null && perm.optBoolean("CAN_DRAW_OVERLAYS", false);
                boolean notifOk = needNotificationPath && notif != null && notif.optBoolean("NOTIFICATIONS_ENABLED", false);
                if (!overlayOk && !notifOk) {
                    logI(packageName + " missing UI path: need CAN_DRAW_OVERLAYS (perms) OR NOTIFICATIONS_ENABLED (notification_info)");
                    return false;
                }
            }
        }
        logI("isAppReadyIntercept: " + packageName + " = true");
        return true;
    }

    public static String getPackageNeighborWithRoleReady(Context context, String role, String[] requirements) {
        if (!TextUtils.isEmpty(role)) {
            JSONArray d = readSharedPhoneUpdateData(context, true, false);
            for (int i = 0; i < d.length(); i++) {
                try {
                    JSONObject o = d.getJSONObject(i);
                    JSONObject permissions = o.optJSONObject("accepted_permissions");
                    JSONObject notificationsInfo = o.optJSONObject("notification_info");

                    mergeJsonInto(permissions, notificationsInfo);
                    boolean isRole = permissions != null && permissions.optBoolean(role, false);
                    boolean notInstalled = !o.optBoolean(IS_INSTALLED);
                    if (isRole && !notInstalled) {
                        String unfulfilledRequirement = null;
                        if (requirements != null) {
                            for (String reason : requirements) {
                                if (permissions.has(reason) && !permissions.optBoolean(reason, false)) {
                                    unfulfilledRequirement = reason;
                                    break;
                                }
                            }
                        }
                        logI(o.optString("dmaPackage") + " has granted " + role + ";"
                                + (unfulfilledRequirement == null ? "" : " but " + unfulfilledRequirement + " is NOT")
                                + " according to data from " + convertTimestamp(Long.parseLong(o.optString(RECEIVED_TIMESTAMP, "0")))
                        );
                        return unfulfilledRequirement == null ? o.optString("dmaPackage") : null;
                    }
                } catch (Exception e) {
                    logI("isNeighborHasRole: " + role + " error on " + i + " item: " + e.getLocalizedMessage());
                }
            }
        }
        logI("isNeighborHasRole: " + (TextUtils.isEmpty(role) ? "EMPTY" : role) + " = false");
        return null;
    }

    public static void sharePhoneUpdateToAll(Context context) {
        sharePhoneUpdateToAll(context, getPhoneUpdateData(context));
    }

    private static JSONObject getPhoneUpdateData(Context context) {
        // Build the “update phone” payload, and remove the "me" node.
        UserDataBuilder builder = new UserDataBuilder(context);

        JSONObject request = builder.buildUserData(true, true, false, false,false);
        request.remove("me");
        builder.attachData(request);
        return request;
    }

    public static void sharePhoneUpdateToAll(Context context, JSONObject sharedData) {
        try {
            JSONObject data = new JSONObject(sharedData.toString());
            data.remove("me");
            Intent i = prepareIntent(toShareJsonData(context.getPackageName(), COMMAND_SHARE_PHONE_UPDATE, data));
            sendBroadcastToDmaApps(context, i);
        } catch (Exception e) {
            logI("sharePhoneUpdateToAll: " + e.getLocalizedMessage());
        }
    }

    private static void onReceivedPhoneUpdate(Context context, @NonNull JSONObject originalJson) {
        try {
            String packageName = originalJson.optString(PACKAGENAME);
            if (TextUtils.isEmpty(packageName)) {
                logI("onReceivedPhoneUpdate: could not get \"packageName\" before saving data; skipping");
                return;
            }
            JSONObject data = originalJson.optJSONObject(COMMAND_BODY);

            data.put(RECEIVED_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
            SharedPreferences sharedPreferences = context.getSharedPreferences(INTERCOMMUNICATION_DATA, Context.MODE_PRIVATE);

            // put updated into prefs
            PreferencesHolder h = new PreferencesHolder(sharedPreferences);
            h.putString(packageName, data.toString());
        } catch (Exception e) {
            logI("onReceivedPhoneUpdate: " + e.getLocalizedMessage());
        }
    }

    public static JSONArray readSharedPhoneUpdateData(Context context, boolean forceAttachOtherData, boolean readActive) {
        // read shared data
        JSONArray result = new JSONArray();
        try {
            PreferencesHolder h = new PreferencesHolder(context);

            SharedPreferences sharedPreferences = context.getSharedPreferences(INTERCOMMUNICATION_DATA, Context.MODE_PRIVATE);
            PreferencesHolder dataPrefs = new PreferencesHolder(sharedPreferences);

            Set<String> installedApps = scanInstalledDmaApps(context);

            // read data from prefs
            Map<String, ?> all = dataPrefs.getNative().getAll();
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                try {
                    String json = (String) entry.getValue();
                    JSONObject payload = new JSONObject(json);

                    JSONObject attachedData = new JSONObject();
                    String phoneId = payload.optString("imei") + "_" + payload.optJSONObject("buildInfo").optString("serial");
                    attachedData.put(PHONE_ID, phoneId);
                    String packageName = entry.getKey();
                    attachedData.put("dmaPackage", packageName);
                    String packageForNotify = BaseApplication.getPackageForNetwork(context);
                    if (!context.getPackageName().equals(packageForNotify)) {
                        attachedData.put("dmaPackageAlt", packageForNotify);
                    }

                    try {
                        boolean isActive = isActive(context, payload.optString(RECEIVED_TIMESTAMP));
                        boolean isInstalled = installedApps.contains(packageName);
                        if (isActive) {
                            isActive = isInstalled;
                        }
                        attachedData.put(ACTIVE, isActive);
                        if (readActive && !isActive && isInstalled) {
                            triggerPingAppProcess(context, packageName);
                        }
                        if (h.getBoolean(DMA_ATTACH_IS_INSTALLED, forceAttachOtherData)) {
                            attachedData.put(IS_INSTALLED, isInstalled);
                        }
                        if (h.getBoolean(DMA_ATTACH_RECEIVED_TIMESTAMP, forceAttachOtherData)) {
                            attachedData.put(RECEIVED_TIMESTAMP, payload.optString(RECEIVED_TIMESTAMP));
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (h.getBoolean(DMA_ATTACH_DATA_SIM, forceAttachOtherData)) {
                            attachedData.put("dataSim", payload.optJSONObject("dataSim"));
                        }
                        if (h.getBoolean(DMA_ATTACH_APK_INFO, forceAttachOtherData)) {
                            attachedData.put("apkVerionNumber", payload.optInt("apkVerionNumber"));
                            attachedData.put("targetSdkVersion", payload.optInt("targetSdkVersion"));
                            attachedData.put("apkVerionName", payload.optString("apkVerionName"));
                            attachedData.put("libraryVerionNumber", payload.optLong("libraryVerionNumber"));
                            attachedData.put("androidId", payload.optString("androidId"));
                            attachedData.put("referrerUrl", payload.optString("referrerUrl"));
                        }
                        if (h.getBoolean(DMA_ATTACH_DEVICE_INFO, forceAttachOtherData)) {
                            attachedData.put("buildInfo", payload.optJSONObject("buildInfo"));
                        }
                        if (h.getBoolean(DMA_ATTACH_PERMISSIONS_DATA, forceAttachOtherData)) {
                            attachedData.put("accepted_permissions", payload.optJSONObject("accepted_permissions"));
                            attachedData.put("notification_info", payload.optJSONObject("notification_info"));
                        }

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                            if (h.getBoolean(DMA_ATTACH_LINK_INFO_DATA, forceAttachOtherData)) {
                                attachedData.put("link_info", payload.optJSONObject("link_info"));
                            }
                        }
                    } catch (Exception err) {
                        logI("readSharedData: error attaching data parts: " + err.getLocalizedMessage());
                    }

                    result.put(attachedData);
                } catch (Exception err) {
                    logI("readSharedData: error attaching data: " + err.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            logI("readSharedData: " + e.getLocalizedMessage());
        }
        return result;
    }

    private static boolean isActive(Context context, String received_timestamp) {
        try {
            long timeStampMillis = Long.parseLong(received_timestamp);

            PreferencesHolder h = new PreferencesHolder(context);
            long days = h.getLong(DMA_INTERCOMMUNICATION_DATA_ACTIVE_THRESHOLD, 72); // 3 days
            return System.currentTimeMillis() - timeStampMillis < TimeUnit.HOURS.toMillis(days);
        } catch (Exception e) {
            logI("isActive: ");
        }
        return true;
    }

    private static void onCallInterceptionEvent(Context context, @NonNull JSONObject originalJSON) {
        try {
            String packagename = originalJSON.optString(PACKAGENAME);
            JSONObject js = originalJSON.optJSONObject(COMMAND_BODY);
            String eventTime = js.optString(EVENT_TIME);
            String phoneNumber = js.optString(PHONE_NUMBER_);

            SharedPreferences prefs = context.getSharedPreferences(COMMAND_CALL_INTERCEPTION, 0);
            PreferencesHolder h = new PreferencesHolder(prefs);
            h.putString(EVENT_TIME, eventTime);
            h.putString(PACKAGENAME, packagename);
            h.putString(PHONE_NUMBER_, phoneNumber);
        } catch (Exception e) {
            logI("onCallInterceptionEvent: " + e.getLocalizedMessage());
        }
    }

    private static void onContinueCallEvent(Context context, @NonNull JSONObject originalJSON) {
        try {
            String packagename = originalJSON.optString(PACKAGENAME);
            JSONObject js = originalJSON.optJSONObject(COMMAND_BODY);
            String eventTime = js.optString(EVENT_TIME);
            String phoneNumber = js.optString(PHONE_NUMBER_);

            SharedPreferences prefs = context.getSharedPreferences(COMMAND_CONTINUE_CALL, 0);
            PreferencesHolder h = new PreferencesHolder(prefs);
            h.putString(EVENT_TIME, eventTime);
            h.putString(PACKAGENAME, packagename);
            h.putString(PHONE_NUMBER_, phoneNumber);
        } catch (Exception e) {
            logI("onContinueCallEvent: " + e.getLocalizedMessage());
        }
    }

    private static void onProfileOpenedEvent(Context context, @NonNull JSONObject originalJSON) {
        try {
            String packagename = originalJSON.optString(PACKAGENAME);
            JSONObject js = originalJSON.optJSONObject(COMMAND_BODY);
            String eventTime = js.optString(EVENT_TIME);
            String sourceOfOpening = js.optString(SOURCE_OF_OPENING);

            SharedPreferences prefs = context.getSharedPreferences(COMMAND_PROFILE_OPENED, 0);
            PreferencesHolder h = new PreferencesHolder(prefs);
            h.putString(EVENT_TIME, eventTime);
            h.putString(PACKAGENAME, packagename);
            h.putString(SOURCE_OF_OPENING, sourceOfOpening);
        } catch (Exception e) {
            logI("onProfileOpenedEvent: " + e.getLocalizedMessage());
        }
    }

    private static void onNewAppInstalledEvent(Context context, @NonNull JSONObject originalJSON) {
        try {
            String packageName = context.getPackageName();
            Intent shareCommand = prepareIntent(toShareJsonData(packageName, COMMAND_SHARE_PHONE_UPDATE, getPhoneUpdateData(context)));
            ComponentName componentName = new ComponentName(originalJSON.optString(PACKAGENAME), RECEIVER_PATH);
            shareCommand.setComponent(componentName);

            context.sendBroadcast(shareCommand);
            clearPingAttempts(context, originalJSON.optString(PACKAGENAME));
        } catch (Exception e) {
            logI("onNewAppInstalledEvent: " + e.getLocalizedMessage());
        }
    }

    private static void sendPingAppResponse(Context context, @NonNull JSONObject originalJSON) {
        try {
            String packageName = context.getPackageName();
            Intent newIntent = prepareIntent(toShareJsonData(packageName, COMMAND_PING_APP_RESPONSE, getPhoneUpdateData(context)));
            ComponentName componentName = new ComponentName(originalJSON.optString(PACKAGENAME), RECEIVER_PATH);
            newIntent.setComponent(componentName);

            context.sendBroadcast(newIntent);
        } catch (Exception e) {
            logI("sharePhoneUpdateToApp: " + e.getLocalizedMessage());
        }
    }

    private static void onPingResponse(Context context, @NonNull JSONObject originalJSON) {
        try {
            onReceivedPhoneUpdate(context, originalJSON);
            clearPingAttempts(context, originalJSON.optString(PACKAGENAME));
        } catch (Exception e) {
            logI("sharePhoneUpdateToApp: " + e.getLocalizedMessage());
        }
    }

    private static JSONObject toShareJsonData(String packageName, String command, JSONObject commandBody) {
        JSONObject share = new JSONObject();
        try {
            share
                    .put(PACKAGENAME, packageName)
                    .put(VERSION, "1")
                    .put(COMMAND, command)
                    .put(COMMAND_BODY, commandBody);
        } catch (JSONException e) {
            logI("toShareJsonData: " + e.getLocalizedMessage());
        }
        return share;
    }

    public static void sendCallInterceptionEvent(Context context, String cutPhoneNumber) {
        try {
            JSONObject requestData = new JSONObject();
            requestData.put(PHONE_NUMBER_, cutPhoneNumber);
            requestData.put(EVENT_TIME, String.valueOf(System.currentTimeMillis()));

            Intent intent = prepareIntent(toShareJsonData(context.getPackageName(), COMMAND_CALL_INTERCEPTION, requestData));
            sendBroadcastToDmaApps(context, intent);
        } catch (Exception e) {
            logI("sendCallInterceptionEvent: " + e.getLocalizedMessage());
        }
    }

    public static void sendContinueCallEvent(Context context, String cutPhoneNumber) {
        try {
            JSONObject requestData = new JSONObject();
            requestData.put(PHONE_NUMBER_, cutPhoneNumber);
            requestData.put(EVENT_TIME, String.valueOf(System.currentTimeMillis()));

            Intent intent = prepareIntent(toShareJsonData(context.getPackageName(), COMMAND_CONTINUE_CALL, requestData));
            sendBroadcastToDmaApps(context, intent);
        } catch (Exception e) {
            logI("sendContinueCallEvent: " + e.getLocalizedMessage());
        }
    }

    public static void sendProfileOpenedEvent(Context context, String sourceOfOpening) {
        try {
            JSONObject requestData = new JSONObject();
            requestData.put(EVENT_TIME, String.valueOf(System.currentTimeMillis()));
            requestData.put(SOURCE_OF_OPENING, sourceOfOpening);

            Intent intent = prepareIntent(toShareJsonData(context.getPackageName(), COMMAND_PROFILE_OPENED, requestData));
            sendBroadcastToDmaApps(context, intent);
        } catch (Exception e) {
            logI("sendProfileOpenedEvent: " + e.getLocalizedMessage());
        }
    }

    private static void sendAppInstalledEvent(Context context) {
        try {
            Intent intent = prepareIntent(toShareJsonData(context.getPackageName(), COMMAND_NEW_APP_INSTALLED, new JSONObject()));
            sendBroadcastToDmaApps(context, intent);
        } catch (Exception e) {
            logI("sendAppInstalledEvent: " + e.getLocalizedMessage());
        }
    }

    private static Set<String> scanInstalledDmaApps(Context context) {
        Set<String> result = new HashSet<>();
        Intent intent = prepareIntent(new JSONObject());
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo resolveInfo : activities) {
            if (resolveInfo.activityInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                continue;
            }
            result.add(resolveInfo.activityInfo.packageName);
        }
        return result;
    }

    private static void sendBroadcastToDmaApps(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo resolveInfo : activities) {
            if (resolveInfo.activityInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                continue;
            }
            ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            intent.setComponent(componentName);
            context.sendBroadcast(intent);
            logI("sent to \"" + resolveInfo.activityInfo.packageName + "\": Extras: " + (intent.getExtras() != null ? intent.getExtras().toString() : "No Extras"));
        }
    }

    @NonNull
    private static Intent prepareIntent(JSONObject requestData) {
        Intent intent = new Intent(PhoneUpdateReceiver.ACTION);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(INTERCOMMUNICATION_DATA, requestData.toString());
        return intent;
    }

    private static void logI(String message) {
        BaseApplication.i(TAG + ": " + message);
    }

    public static boolean isInIgnoreInterceptionPeriodAfterCcEvent(Context context) {
        long eventTime =
                Long.parseLong(
                        new PreferencesHolder(context.getSharedPreferences(COMMAND_CONTINUE_CALL, 0))
                                .getString(EVENT_TIME, "0")
                );
        PreferencesHolder h = new PreferencesHolder(context);
        long ignorePeriod = h.getLong(DMA_IGNORE_INTERCEPT_AFTER_CC_PERIOD, 10);
        boolean result = System.currentTimeMillis() - eventTime < ignorePeriod * 1000;
        logI("isInForbidPeriodAfterContinueCallEvent: " + result);
        return result;
    }

    public static boolean isInIgnorePushPeriodAfterCcEvent(Context context) {
        long eventTime =
                Long.parseLong(
                        new PreferencesHolder(context.getSharedPreferences(COMMAND_CONTINUE_CALL, 0)).getString(EVENT_TIME, "0")
                );
        PreferencesHolder h = new PreferencesHolder(context);
        long ignorePeriod = h.getLong(DMA_IGNORE_PUSH_AFTER_CONTINUE_CALL_PERIOD, 60);
        boolean result = System.currentTimeMillis() - eventTime < ignorePeriod * 1000;
        logI("isInForbidPeriodAfterContinueCallEvent: " + result);
        return result;
    }

    public static boolean isInIgnorePushPeriodAfterInterceptEvent(Context context) {
        long eventTime =
                Long.parseLong(
                        new PreferencesHolder(context.getSharedPreferences(COMMAND_CALL_INTERCEPTION, 0)).getString(EVENT_TIME, "0")
                );
        PreferencesHolder h = new PreferencesHolder(context);
        long ignorePeriod = h.getLong(DMA_IGNORE_PUSH_AFTER_INTERCEPT_PERIOD, 60);
        boolean result = System.currentTimeMillis() - eventTime < ignorePeriod * 1000;
        logI("isInForbidPeriodAfterInterceptionEvent: " + result);
        return result;
    }

    // Pings a package only once; the stored mark is cleared when that package answers.
    private static void triggerPingAppProcess(Context context, String packageName) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(COMMAND_PING_APP, 0);
            PreferencesHolder h = new PreferencesHolder(prefs);
            String data = h.getString(packageName, "");
            boolean processedPreviously = !TextUtils.isEmpty(data);
            logI("was it found previous ping attempt of " + packageName + ": " + processedPreviously);
            if (processedPreviously) {
                logI("skip PING process");
            } else {
                sendPingAppCommand(context, packageName);
                h.putString(packageName, String.valueOf(System.currentTimeMillis()));
            }
        } catch (Exception e) {
            logI("triggerPingAppProcess: " + e.getLocalizedMessage());
        }
    }

    private static void sendPingAppCommand(Context context, String packageName) {
        try {
            JSONObject requestData = new JSONObject();

            Intent newIntent = prepareIntent(toShareJsonData(context.getPackageName(), COMMAND_PING_APP, requestData));
            ComponentName componentName = new ComponentName(packageName, RECEIVER_PATH);
            newIntent.setComponent(componentName);

            context.sendBroadcast(newIntent);
        } catch (Exception e) {
            logI("sendPingAppCommand: " + e.getLocalizedMessage());
        }
    }

    public static void processIntent(Context context, Intent intent) {
        try {
            if (!IntercommunicationHelper.isEnabled(context)) {
                logI("processIntent: Intercommunication is disabled; return");
                return;
            }
            if (intent.hasExtra(INTERCOMMUNICATION_DATA)) {
                JSONObject originalJson = new JSONObject(intent.getStringExtra(INTERCOMMUNICATION_DATA));
                String version = originalJson.optString(VERSION);
                String command = originalJson.optString(COMMAND);
                String packageName = originalJson.optString(PACKAGENAME);

                if (TextUtils.isEmpty(command)) {
                    logI("no command found");
                } else {
                    logI("received: start processing - " + command + ", from: " + packageName + "; Extras: " + (intent.getExtras() != null ? intent.getExtras().toString() : "No Extras"));
                    // protocol version
                    if ("1".equalsIgnoreCase(version)) {
                        // process command here
                        if (COMMAND_SHARE_PHONE_UPDATE.equalsIgnoreCase(command)) {
                            IntercommunicationHelper.onReceivedPhoneUpdate(context, originalJson);
                        } else if (COMMAND_NEW_APP_INSTALLED.equalsIgnoreCase(command)) {
                            IntercommunicationHelper.onNewAppInstalledEvent(context, originalJson);
                        } else if (COMMAND_CALL_INTERCEPTION.equalsIgnoreCase(command)) {
                            IntercommunicationHelper.onCallInterceptionEvent(context, originalJson);
                        } else if (COMMAND_CONTINUE_CALL.equalsIgnoreCase(command)) {
                            IntercommunicationHelper.onContinueCallEvent(context, originalJson);
                        } else if (COMMAND_PING_APP.equalsIgnoreCase(command)) {
                            IntercommunicationHelper.sendPingAppResponse(context, originalJson);
                        } else if (COMMAND_PING_APP_RESPONSE.equalsIgnoreCase(command)) {
                            IntercommunicationHelper.onPingResponse(context, originalJson);
                        } else if (COMMAND_PROFILE_OPENED.equalsIgnoreCase(command)) {
                            IntercommunicationHelper.onProfileOpenedEvent(context, originalJson);
                        }
                    } else {
                        logI("unknown protocol version: " + version);
                    }

                    logI("end processing - " + command + ", from: " + packageName);
                }
            } else {
                logI("no data found");
            }
        } catch (Exception e) {
            logI("processIntent err: " + e.getLocalizedMessage());
        }

    }

    private static void mergeJsonInto(JSONObject permissions, JSONObject notificationsInfo) {
        if (permissions == null || notificationsInfo == null) {
            return;
        }
        Iterator<String> keys = notificationsInfo.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            Object v = notificationsInfo.opt(k);
            try {
                permissions.put(k, v);
            } catch (JSONException e) {
                BaseApplication.i("mergeJsonInto: failed to add " + k + " : " + e.getLocalizedMessage());
            }
        }
    }

    public static void onPermissionChangedCheck(Context context) {
        onPermissionChangedCheck(context, null, true);
    }

    public static boolean onPermissionChangedCheck(Context context, @Nullable JSONObject phoneUpdatePayload, boolean sendToNeighbors) {
        try {
            JSONObject payload = phoneUpdatePayload;
            if (payload == null) {
                payload = getPhoneUpdateData(context);
            }
            JSONObject permissions = payload.optJSONObject("accepted_permissions");
            JSONObject notificationsInfo = payload.optJSONObject("notification_info");
            boolean hasChanged = PermissionSnapshotStore.checkAndStoreChange(context, permissions.toString() + notificationsInfo.toString());
            logI("checkPermissionsSnapshot hasChanged: " + hasChanged + "; will send: " + sendToNeighbors + (hasChanged && sendToNeighbors ? "; run COMMAND_SHARE_PHONE_UPDATE" : ""));
            if (sendToNeighbors && hasChanged) {
                Context appContext = context.getApplicationContext();
                final JSONObject payloadFinal = payload;
                new Thread(() -> sharePhoneUpdateToAll(context, payloadFinal)).start();
            }
            return hasChanged;
        } catch (Exception e) {
            logI("checkPermissionsSnapshot: " + e.getLocalizedMessage());
            return false;
        }
    }

    public static Bundle getWorkExtras(String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(PHONE_NUMBER_, phoneNumber);
        return bundle;
    }

    @NonNull
    public static Map<String, JSONObject> indexIntercomDataByPackage(JSONArray intercomList) {
        Map<String, JSONObject> out = new HashMap<>();
        if (intercomList == null) {
            return out;
        }
        try {
            for (int i = 0; i < intercomList.length(); i++) {
                JSONObject obj = intercomList.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                String pkg = obj.optString("dmaPackage", "");
                if (!TextUtils.isEmpty(pkg)) {
                    out.put(pkg, obj);
                }
            }
        } catch (Exception e) {
            logI("Failed to load intercommunication data: " + e);
        }
        return out;
    }

    public static class PermissionSnapshotStore {

        public static boolean checkAndStoreChange(Context context, @NonNull String snapshot) {
            PreferencesHolder h = new PreferencesHolder(context.getSharedPreferences("dma_permissions_snapshot", Context.MODE_PRIVATE));
            String key = "lastChangedData";
            String previous = h.getString(key, null);
            if (previous == null) {
                h.putString(key, snapshot);
                return true;
            }
            boolean changed = !previous.equals(snapshot);
            if (changed) {
                h.putString(key, snapshot);
            }
            return changed;
        }

    }
}
