/*
 * Bridges a Cordova web view to the app's company profiles, per-profile messages, stored
 * preferences and Android call-handling permissions and roles. The subscribe action stores a
 * long-lived callback, and the two inner listeners push JSON events through it whenever messages
 * or the profile list change. Other actions answer once, directly or from the plugin pool.
 * Permission, role, overlay, auto-start and full-screen-intent requests keep the caller's callback
 * in a field and answer later from onActivityResult or onRequestPermissionsResult, using the
 * request code to tell the results apart.
 */
package org.fenberex.norririx.webview;

import app.profile.CallEvent;
import app.profile.ProfileData;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.shell.BooleanConstants;

import call.intercept.AbstractCallReceiver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import userdata.UserDataBuilder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.messages.MessageManager;
import org.fenberex.norririx.userdata.UserDataManager;
import org.fenberex.norririx.util.AutoStartHelper;
import org.fenberex.norririx.util.CallRedirectionRoleHelper;
import org.fenberex.norririx.util.CallScreeningRoleHelper;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.PermissionUtils;
import org.fenberex.norririx.util.ProfileLauncher;
import org.fenberex.norririx.util.RequestSendPrivateInfoHelper;
import org.fenberex.norririx.util.SimUtil;
import org.fenberex.norririx.util.Utils;
import org.fenberex.norririx.util.XiaomiUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

public class ProfilePlugin extends SubscribePlugin {
    /**
     * The four managers are used from initialize onward, so they must be set before initialize
     * runs. profileManager looks up profiles, while prefsManager holds the per-profile preference
     * JSON and the profile-name listener.
     */
    public MessageManager messageManager;
    public CompanyProfileManager profileManager;
    public CompanyProfileManager prefsManager;
    public UserDataManager userDataManager;
    /**
     * Sends a "profilesupdated" event carrying the same profile fields as the subscribe reply, so
     * the page can refresh its list without subscribing again.
     */
    public class ProfilesUpdatedListener implements CompanyProfileManager.ProfileNamesListener {
        @Override
        public void onProfileNames(HashSet<String> profileNames) {
            // Before subscribe has stored a callback, events are dropped rather than queued.
            if (subscribeCallback != null) {
                JSONObject res = new JSONObject();
                try {
                    res.put("event", "profilesupdated");
                    addProfileInfo(ProfilePlugin.this, res);
                } catch (JSONException e) {}
                sendEvent(res);
            }
        }
    }
    /**
     * Turns each message-manager callback into a JSON event with an "event" name, plus the profile
     * and message id where the callback supplies them. Every handler sends nothing until
     * subscribeCallback is set.
     */
    public class ProfileMessageListener extends MessageManager.MessageEventListener {
        @Override
        public void onReadAll(String company) {
            if (subscribeCallback != null) {
                JSONObject res = new JSONObject();
                try {
                    res.put("event", "onreadall");
                    res.put("profile", company);
                } catch (JSONException e) {}
                sendEvent(res);
            }
        }

        @Override
        public void onReadUnreadChanged(String company, int messageId, boolean unRead) {
            if (subscribeCallback != null) {
                JSONObject res = new JSONObject();
                try {
                    res.put("event", "readunreadchanged");
                    res.put("profile", company);
                    res.put("id", messageId);
                    res.put("unread", unRead);
                } catch (JSONException e) {}
                sendEvent(res);
            }
        }

        @Override
        public void onRemoveAll(String company) {
            if (subscribeCallback != null) {
                JSONObject res = new JSONObject();
                try {
                    res.put("event", "onremoveall");
                    res.put("profile", company);
                } catch (JSONException e) {}
                sendEvent(res);
            }
        }

        @Override
        public void onMessageReceived(JSONObject msg) {
            if (subscribeCallback != null) {
                JSONObject res = new JSONObject();
                try {
                    res.put("event", "onmessagereceived");
                    res.put("message", msg);
                } catch (JSONException e) {}
                sendEvent(res);
            }
        }

        @Override
        public void onMessageRemoved(String company, int messageId) {
            if (subscribeCallback != null) {
                JSONObject res = new JSONObject();
                try {
                    res.put("event", "onmessageremoved");
                    res.put("profile", company);
                    res.put("id", messageId);
                } catch (JSONException e) {}
                sendEvent(res);
            }
        }
    }

    /**
     * Registered with the managers in initialize and removed in onDestroy, so each instance is
     * added and removed exactly once.
     */
    public ProfileMessageListener messageListener = new ProfileMessageListener();
    public CompanyProfileManager.ProfileNamesListener profileListener = new ProfilesUpdatedListener();
    /**
     * Set by subscribe from its first argument. putProfileInfo adds a "loaded" entry only while
     * this holds a non-empty name that matches a known profile.
     */
    public String selectedProfile = null;
    /**
     * Shared by every action that answers later: each such request overwrites it, so only the most
     * recently stored callback receives a result.
     */
    public CallbackContext permissionCallback;
    /**
     * Kept apart from permissionCallback, so a full-screen-intent result does not land on a
     * pending permission or role request.
     */
    private CallbackContext fsiCallback;
    /**
     * Listeners are registered after the superclass has set up cordova and the web view, so
     * sendEvent has what it needs once an event arrives.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        messageManager.addMessageListener(messageListener);
        prefsManager.addListener(profileListener);
    }

    @Override
    public void onDestroy() {
        prefsManager.removeListener(profileListener);
        messageManager.removeMessageListener(messageListener);
        super.onDestroy();
    }

    /**
     * Reads one key and returns it as text for the page. When the library-preferences flag is on,
     * a fixed file is used and the pref argument is ignored. Missing numeric keys fall back to
     * zero: type "Int" yields "0", and "Float" yields "0.0". An unknown type is read like
     * "String".
     */
    public final String readPrefsValue(String pref, String key, String type){
        SharedPreferences sp = application.getSharedPreferences(BooleanConstants.USE_LIBRARY_PREFERENCES.booleanValue() ? "NorriRixLibrary_preferences" : pref, Context.MODE_PRIVATE);
        PreferencesHolder preferences = new PreferencesHolder(sp);
        String res = null;
        switch(type){
            case "String":
                res = preferences.getString(key);
                break;
            case "Float":
                res = Float.toString(preferences.getFloat(key, 0f));
                break;
            case "Boolean":
                res = Boolean.toString(preferences.getBoolean(key, false));
                break;
            case "Int":
                res = Integer.toString(preferences.getInt(key, 0));
                break;
            case "Long":
                res = Long.toString(preferences.getLong(key, 0));
                break;
            default:
                res = preferences.getString(key);
                break;
        }


        return res;
    }

    /**
     * Mirrors readPrefsValue with the same file choice. Float and Long are parsed from
     * value.toString(), so a JSON number or a numeric string both work. String, Boolean and Int
     * are cast, so the value must already be of that Java type. For example, a page passing 7 with
     * type "Long" stores 7L.
     */
    public final void writePrefsValue(String pref, String key, Object value, String type){
        SharedPreferences sp = application.getSharedPreferences(BooleanConstants.USE_LIBRARY_PREFERENCES.booleanValue() ? "NorriRixLibrary_preferences" : pref, Context.MODE_PRIVATE);
        PreferencesHolder preferences = new PreferencesHolder(sp);

        switch(type){
            case "String":
                preferences.putString(key, (String)value);
                break;
            case "Float":
                preferences.setFloat(key, Float.parseFloat(value.toString()));
                break;
            case "Boolean":
                preferences.putBoolean(key, (Boolean)value);
                break;
            case "Int":
                preferences.putInt(key, (Integer)value);
                break;
            case "Long":
                preferences.putLong(key, Long.parseLong(value.toString()));
                break;
            default:
                preferences.putString(key, (String)value);
                break;
        }
    }

    /**
     * Each code is distinct, so onActivityResult and onRequestPermissionsResult can tell which
     * pending request a result belongs to. ASK_SHOW_UNDER_LOCK_REQUEST_CODE is the one passed for
     * the auto-start request.
     */
    static final int ASK_SHOW_UNDER_LOCK_REQUEST_CODE = 789;
    static final int REQUEST_CODE_ADD_SCREEN = 350;
    static final int REQUEST_CODE_APP_SETTINGS_PERMISSIONS = 593;
    static final int REQUEST_CODE_CSS_ROLE = 82;
    static final int REQUEST_CODE_CRS_ROLE = 83;
    static final int REQUEST_CODE_PERMISSION = 123;
    static final int REQUEST_CODE_OVERLAY_REQUEST = 456;
    static final int REQUEST_CODE_FULL_SCREEN_INTENT = 41;

    /**
     * Dispatches on the action name. Pooled actions return ASYNC_POOL before doing any work when
     * isPool is false, so their body runs only on a call where isPool is true. Actions in the
     * first branch that reply at once fall through to the final SYNC return. An unknown name
     * yields WRONG.
     */
    @Override
    public ExecStatus execute(String action, CordovaArgs args, CallbackContext callbackContext, boolean isPool) throws JSONException {
        if("subscribe".equals(action)) {
            // Stored before the thread starts, so listener events can flow as soon as this
            // assignment happens. ASYNC keeps the callback open for those later events.
            subscribeCallback = callbackContext;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject res = new JSONObject();
                    try {
                        // The selected profile is set on the worker thread before addProfileInfo
                        // reads it, so the onsubscribed reply reflects the profile named in the
                        // request.
                        setSelectedProfile(ProfilePlugin.this, args.optString(0));
                        res.put("event", "onsubscribed");
                        // Builds the user data and profile info off the calling thread. Any
                        // JSONException is swallowed, so a partial event is still sent.
                        res.put("user", new UserDataBuilder(cordova.getActivity()).build(true, true));
                        addProfileInfo(ProfilePlugin.this, res);
                    }catch (JSONException e) {

                    }
                    sendEvent(res);
                }
            }).start();

            return ExecStatus.ASYNC;
        } else if("getByName".equals(action)) {
            String profileName = args.optString(0);
            // An unknown name is answered with an empty JSON object through success, not with an
            // error.
            ProfileData profile = profileManager.findProfile(profileName);
            JSONObject res;
            if(profile != null) {
                // The profile data is copied before messages are merged in, so top-level keys
                // added for this reply go into a new object.
                res = messageManager.withMessages(copyJson(profile.getData()), profile.getName());
                callbackContext.success(res);
            } else {
                res = new JSONObject();
                callbackContext.success(res);
            }
        } else if("getByPhone".equals(action)) {
            String phone = args.optString(0);
            // Works the same as getByName, but resolves the profile from a phone number through
            // the CallEvent that profileManager returns.
            CallEvent company = profileManager.getCompany(phone);
            JSONObject res;
            if(company != null) {
                res = messageManager.withMessages(copyJson(company.profile.getData()), company.profile.getName());
                callbackContext.success(res);
            } else {
                res = new JSONObject();
                callbackContext.success(res);
            }
        } else if("removeMessage".equals(action)) {
            if (!isPool) return ExecStatus.ASYNC_POOL;
            String companyName = args.optString(0);
            int messageId = args.optInt(1);
            messageManager.removeMessage(companyName, messageId);
            callbackContext.success();
        } else if("removeAllMessages".equals(action)) {
            if (!isPool) return ExecStatus.ASYNC_POOL;
            String companyName = args.optString(0);
            messageManager.removeAllMessages(companyName);
            callbackContext.success();
        } else if("readUnreadMessage".equals(action)) {
            if (!isPool) return ExecStatus.ASYNC_POOL;
            String companyName = args.optString(0);
            int messageId = args.optInt(1);
            boolean isRead = args.optBoolean(2);
            messageManager.setReadUnread(companyName, messageId, isRead);
            callbackContext.success();
        } else if("postChat".equals(action)) {
            if (!isPool) return ExecStatus.ASYNC_POOL;
            String profileName = args.optString(0);
            String text = args.optString(1);
            String extra = args.optString(2);
            messageManager.postChat(profileName, text, extra);
            callbackContext.success();
        } else if("readAll".equals(action)) {
            if (!isPool) return ExecStatus.ASYNC_POOL;
            String profileName = args.optString(0);
            messageManager.readAll(profileName);
            callbackContext.success();
        } else if("getPrefs".equals(action)) {
            if (!isPool) return ExecStatus.ASYNC_POOL;
            String profile = args.optString(0);
            // An unknown profile yields "{}". A stored string that is not valid JSON makes the
            // JSONObject constructor throw, and that exception leaves execute.
            callbackContext.success(new JSONObject(getPrefsString(profile)));
        } else if("setPrefs".equals(action)) {
            if (!isPool) return ExecStatus.ASYNC_POOL;
            String profile = args.optString(0);
            // "DMA Start" is merged key by key into its stored JSON instead of being replaced. For
            // example, stored {"a":1,"lang":"en"} plus incoming {"lang":"es"} becomes
            // {"a":1,"lang":"es"}, and then the language switches to es.
            if("DMA Start".equalsIgnoreCase(profile)) {
                JSONObject obj = args.optJSONObject(1);
                JSONObject dmaPrefs = new JSONObject(getPrefsString("DMA Start"));
                Iterator keys = obj.keys();
                while(keys.hasNext()){
                    String key = (String) keys.next();
                    dmaPrefs.putOpt(key, obj.get(key));
                }

                prefsManager.getUserPreferences().putString(profile, dmaPrefs.toString());
                callbackContext.success();
                // The language change happens after success is sent, and only when the incoming
                // object has a non-empty "lang".
                if (!TextUtils.isEmpty(obj.optString("lang"))) setAppLanguage(obj.optString("lang"));
            }
            else {
                JSONObject obj = args.optJSONObject(1);

                // For any other profile, the incoming object replaces the stored one whole, and
                // user data is then synced with false.
                prefsManager.getUserPreferences().putString(profile, obj.toString());
                userDataManager.syncUserData(false);
                callbackContext.success();
            }
        } else if("getPrefsInFile".equals(action)) {
            if (!isPool) return ExecStatus.ASYNC_POOL;
            String pref = args.optString(0);
            String key = args.optString(1);
            String type = args.optString(2);
            String res = readPrefsValue(pref, key, type);
            callbackContext.success(res);
        } else if("setPrefsInFile".equals(action)) {
            if (!isPool) return ExecStatus.ASYNC_POOL;
            String pref = args.optString(0);
            String key = args.optString(1);
            Object value = args.opt(2);
            String type = args.optString(3);
            writePrefsValue(pref, key, value, type);
            callbackContext.success();
        } else {
            if ("hasAndroidPermissionInterception".equals(action)) {
                // Checks the declared manifest permissions, not what has been granted. The reply
                // is "true" only when all three call-related permissions are declared.
                List<String> permissions = PermissionUtils
                        .permissionsFromManifest(ProfilePlugin.this.application);
                final int size = permissions.size();
                boolean res = permissions.contains(Manifest.permission.PROCESS_OUTGOING_CALLS) && permissions.contains(Manifest.permission.ANSWER_PHONE_CALLS) && permissions.contains(Manifest.permission.READ_CALL_LOG);
                if (res) {
                    callbackContext.success("true");
                } else {
                    callbackContext.success("false");
                }
                return ExecStatus.SYNC;
            } else if("setDMASendPrivateInfo".equals(action)){
                RequestSendPrivateInfoHelper.setSendPrivateInfoValue(ProfilePlugin.this.application, true);
                return ExecStatus.SYNC;
            } else if ("requestInterceptionPermissions".equals(action)) {
                permissionCallback = callbackContext;
                PermissionUtils.checkAllPermissions(ProfilePlugin.this,
                        REQUEST_CODE_PERMISSION);
                return ExecStatus.ASYNC;
            } else if("needToAskOverlayPermission".equals(action)) {
                // Below Android Q this reports "false", meaning there is no need to ask, even if
                // overlays are not allowed.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(cordova.getActivity())){
                    callbackContext.success("true");
                } else {
                    callbackContext.success("false");
                }
                return ExecStatus.SYNC;
            }else if ("hasCssDeclared".equals(action)) {
                // The four role queries below return the string "false" below Android Q, because
                // role support is checked only on Q and later.
                callbackContext.success(String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? CallScreeningRoleHelper.isDeclared(cordova.getActivity()) : false));
                return ExecStatus.SYNC;
            } else if ("hasCssRole".equals(action)) {
                callbackContext
                        .success(String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                ? CallScreeningRoleHelper
                                .onlyIsRoleHeld(cordova.getActivity()) : false));
                return ExecStatus.SYNC;
            } else if ("hasCrsDeclared".equals(action)) {
                callbackContext.success(String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                ? CallRedirectionRoleHelper.isDeclared(cordova.getActivity())
                                : false));
                return ExecStatus.SYNC;
            } else if ("hasCrsRole".equals(action)) {
                callbackContext
                        .success(String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                ? CallRedirectionRoleHelper
                                .onlyIsRoleHeld(cordova.getActivity()) : false));
                return ExecStatus.SYNC;
            } else if ("checkIfOverlayPermissionGranted".equals(action)) {
                // Below Android M overlays need no runtime grant, so the answer is "true".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(cordova.getActivity())) {
                    callbackContext.success("false");
                } else {
                    callbackContext.success("true");
                }
                return ExecStatus.SYNC;
            }  else if ("askOverlayPermission".equals(action)) {
                permissionCallback = callbackContext;
                // Opens the system overlay settings for this package. The result in
                // onActivityResult is always "ok", so the page must re-check with
                // checkIfOverlayPermissionGranted.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:"
                                + cordova.getActivity().getPackageName()));
                cordova.startActivityForResult(ProfilePlugin.this,
                        intent,
                        REQUEST_CODE_OVERLAY_REQUEST);
                return ExecStatus.ASYNC;
            }  else if ("requestCssRole".equals(action)) {
                // On Q and later, the result is "true" or "false" depending on whether the role
                // dialog returned RESULT_OK. Older versions get error "old_api".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissionCallback = callbackContext;
                    requestRole(RoleManager.ROLE_CALL_SCREENING,
                            REQUEST_CODE_CSS_ROLE);

                } else {
                    callbackContext.error("old_api");
                }
                return ExecStatus.ASYNC;
            } else if ("requestRoleManually".equals(action)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Utils.openDefaultAppsSettings(cordova.getActivity());
                } else {
                    callbackContext.error("old_api");
                }
                return ExecStatus.SYNC;
            } else if ("requestCrsRole".equals(action)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissionCallback = callbackContext;
                    requestRole(
                            RoleManager.ROLE_CALL_REDIRECTION,
                            REQUEST_CODE_CRS_ROLE);

                } else {
                    callbackContext.error("old_api");
                }
                return ExecStatus.ASYNC;
            }  else if ("hasAndroidPermission".equals(action)) {
                String perm = args.optString(0);
                // Replies with the string "true" or "false", not a boolean.
                callbackContext.success(String.valueOf(cordova.hasPermission(perm)));
                return ExecStatus.SYNC;
            } else if ("requestPermission".equals(action)) {
                permissionCallback = callbackContext;
                String perm = args.getString(0);
                // The literal 694 is the request code that onRequestPermissionsResult answers with
                // a single "true" or "false" for the first permission.
                cordova.requestPermission(ProfilePlugin.this,
                        694, perm);
                return ExecStatus.ASYNC;
            } else if ("requestPermissionsList".equals(action)) {
                permissionCallback = callbackContext;
                JSONArray permArray = args.getJSONArray(0);
                // Converts the JSON array into the String[] that requestPermissions needs. A
                // missing or non-string entry makes getString throw JSONException.
                String[] perms = new String[permArray.length()];
                for (int i = 0; i < permArray.length(); i++) {
                    perms[i] = permArray.getString(i);
                }
                cordova.requestPermissions(ProfilePlugin.this,
                        REQUEST_CODE_ADD_SCREEN, perms);
                return ExecStatus.ASYNC;
            } else if ("openAppSettingsScreen".equals(action)) {
                permissionCallback = callbackContext;
                // Opens this app's system details screen. Its result always comes back as "ok",
                // whatever the user changed there.
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:"
                                + cordova.getActivity().getPackageName()));
                cordova.startActivityForResult(ProfilePlugin.this, intent,
                        REQUEST_CODE_APP_SETTINGS_PERMISSIONS);
                return ExecStatus.ASYNC;
            } else if ("needToRequestAutoStart".equals(action)) {
                // "true" only when an auto-start setting is detected and has never been requested
                // before.
                if(AutoStartHelper.isAutoStartDetected(ProfilePlugin.this.application) && !AutoStartHelper.hasEverRequested(ProfilePlugin.this.application)){
                    callbackContext.success("true");
                } else {
                    callbackContext.success("false");
                }
                return ExecStatus.SYNC;
            }
            else if ("requestAutoStart".equals(action)) {
                permissionCallback = callbackContext;
                AutoStartHelper.requestAutoStartWithOnResult(this,
                        ASK_SHOW_UNDER_LOCK_REQUEST_CODE, false);
                return ExecStatus.ASYNC;
            } else if ("needToRequestXiaomiPermission".equals(action)) {
                XiaomiUtils xiaomiUtils = XiaomiUtils.newInstance(ProfilePlugin.this.application);
                // "true" only when XiaomiUtils.newInstance returns an instance and no manual
                // request has been recorded.
                if(xiaomiUtils != null && !XiaomiUtils.hasEverRequestedManually(ProfilePlugin.this.application)){
                    callbackContext.success("true");
                } else {
                    callbackContext.success("false");
                }
                return ExecStatus.SYNC;
            }
            else if ("requestXiaomiPermission".equals(action)) {
                XiaomiUtils xiaomiUtils = XiaomiUtils.newInstance(ProfilePlugin.this.application);
                // Runs only when an instance exists. No reply is sent on the callback in either
                // case.
                if (xiaomiUtils != null)
                    xiaomiUtils.queryXiaomiOtherPermissions(ProfilePlugin.this.application, true);
                return ExecStatus.SYNC;
            }
            else if ("checkCanUseFsi".equals(action)) {
                NotificationManager notificationManager = (NotificationManager) ProfilePlugin.this.application.getSystemService(Context.NOTIFICATION_SERVICE);
                // "false" only on API 34 and later when full-screen intents are not allowed.
                // Earlier versions report "true".
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                        && !notificationManager.canUseFullScreenIntent()) {
                    callbackContext.success("false");
                } else {
                    callbackContext.success("true");
                }
                return ExecStatus.SYNC;
            } else if ("askUseFsi".equals(action)) {
                // Below API 34 there is no settings screen to open, so "ok" is sent at once.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    fsiCallback = callbackContext;
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:"
                            + cordova.getActivity().getPackageName()));
                    cordova.startActivityForResult(ProfilePlugin.this, intent,
                            REQUEST_CODE_FULL_SCREEN_INTENT);
                } else {
                    callbackContext.success("ok");
                }
                return ExecStatus.ASYNC;
            } else if ("getMiTelcelId".equals(action)) {
                if (!isPool) return ExecStatus.ASYNC_POOL;
                callbackContext.success("");
                return ExecStatus.SYNC;
            }
            else if ("clearOutgoingCallCounters".equals(action)) {
                // Resets the counter kept by AbstractCallReceiver for repeated calls. No reply is
                // sent on the callback.
                AbstractCallReceiver.resetSameCallCounter(application);
                return ExecStatus.SYNC;
            }
            else if ("startSmsRetriever".equals(action)) {
                try {
                    try {
                        // The receiver class is looked up by name, so this code needs no
                        // compile-time reference to it. The static method is invoked with a null
                        // target. Each lookup or invocation failure is reported to the page as the
                        // exception text.
                        Class clazz = Class.forName("org.fenberex.norririx.sms.DMASMSBroadcastReceiver");
                        final Method method = clazz.getDeclaredMethod("startSMSRetriever", new Class[]{
                                Context.class,
                                ITypedCallback.class});

                        ITypedCallback<String> callback = new ITypedCallback<String>() {
                            @Override
                            public void onSucceed(String value) {
                                // The callback may be invoked after this action has returned. The
                                // retrieved value is passed to the page as is, and onError passes
                                // only the numeric code.
                                try {   BaseApplication.logInfo("Retrieve sms message:" + value);
                                    callbackContext.success(value);
                                } catch (Throwable e) {
                                    return;
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                BaseApplication.logInfo("Error in SMSRetriever:" + message);
                                callbackContext.error(code);
                            }
                        };

                        method.invoke(null, ProfilePlugin.this.application, callback);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        callbackContext.error(e.toString());
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        callbackContext.error(e.toString());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        callbackContext.error(e.toString());
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        callbackContext.error(e.toString());
                    }
                }
                catch (Throwable e) {
                    e.printStackTrace();
                    callbackContext.error(e.toString());
                }
                return ExecStatus.ASYNC;
            } else if ("onSkipClick".equals(action)) {
                if (!isPool) return ExecStatus.ASYNC_POOL;
                ProfileLauncher.saveSkipEventTime(ProfilePlugin.this.application, args.optString(0));
                callbackContext.success();
                return ExecStatus.SYNC;
            } else if ("getIccId".equals(action)) {
                if (!isPool) return ExecStatus.ASYNC_POOL;
                callbackContext.success(SimUtil.getIccId(ProfilePlugin.this.application));
                return ExecStatus.SYNC;
            }else if ("setStatusBarColor".equals(action)) {
                try {
                    // The color is applied only when the hosting activity is a WebViewActivity.
                    // Otherwise, and on any exception, the event is only logged.
                    if(cordova.getActivity() instanceof WebViewActivity) {
                        String color = args.optString(0);
                        ((WebViewActivity) cordova.getActivity()).setStatusColorOnUi(color);
                    } else {
                        BaseApplication.logInfo("setDecorBackgroundColor activity is not WebVewActivity");
                    }
                } catch (Exception e) {
                    BaseApplication.logInfo("setDecorBackgroundColor e=" + e.getMessage());
                }
                return ExecStatus.SYNC;
            }

            return ExecStatus.WRONG;
        }
        return ExecStatus.SYNC;
    }

    /**
     * Copies only the top level: each key gets the same value reference, so nested objects and
     * arrays stay shared with the source. A null source gives an empty object.
     */
    public final JSONObject copyJson(JSONObject source) throws JSONException {
        JSONObject cps = new JSONObject();
        if (source != null) {
            Iterator keys = source.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object rr = source.opt(key);
                cps.put(key, rr);
            }
        }
        return cps;
    }

    /**
     * Static form for callers that have only a Context: the manager is fetched from the
     * application's injector. A missing entry gives "{}", and a malformed stored string gives an
     * empty object instead of an exception.
     */
    public static JSONObject loadPrefs(Context context, String profileName) {
        CompanyProfileManager cm = InjectingRef.getManager(context.getApplicationContext()).get(CompanyProfileManager.class);
        JSONObject obj = new JSONObject();
        try {
            String props = cm.getUserPreferences().getString(profileName, "{}");
            obj = new JSONObject(props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Overwrites the whole stored JSON for the profile. Unlike setPrefs, it does not merge keys
     * and does not sync user data.
     */
    public static void savePrefs(Context context, String profileName, JSONObject props) {
        CompanyProfileManager cm = InjectingRef.getManager(context.getApplicationContext()).get(CompanyProfileManager.class);
        cm.getUserPreferences().putString(profileName, props.toString());
    }

    public final String getPrefsString(String profileName) {
        // The "{}" default lets callers always parse the result as a JSON object, even for a
        // profile with nothing stored.
        return prefsManager.getUserPreferences().getString(profileName, "{}");
    }

    public static String setSelectedProfile(ProfilePlugin that, String profileName) {
        return that.selectedProfile = profileName;
    }

    public static void addProfileInfo(ProfilePlugin that, JSONObject res) throws JSONException  {
        that.putProfileInfo(res);
    }

    /**
     * Fills res with two keys. "loaded" holds the selected profile's data, messages, logo and
     * prefs, and is present only when that profile is found. "profiles" is always present and
     * lists each profile's name, logo, search title and message summary. With no profiles and no
     * selection, res gets only "profiles": [].
     */
    public final void putProfileInfo(JSONObject res) throws JSONException {
        if (!TextUtils.isEmpty(selectedProfile)) {
            ProfileData profile = profileManager.findProfile(selectedProfile);
            if (profile != null) {
                JSONObject loaded = messageManager.withMessages(copyJson(profile.getData()), profile.getName());
                loaded.put("logo", profile.getLogo());
                loaded.put("prefs", new JSONObject(getPrefsString(profile.getName())));
                res.put("loaded", loaded);
            }
        }
        JSONArray profiles = new JSONArray();
        for (ProfileData profileData : profileManager.getProfiles()) {
            JSONObject obj = new JSONObject();
            obj.put("profile", profileData.getName());
            obj.put("logo", profileData.getLogo());
            obj.put("search-title", profileData.getSearchTitle());
            profiles.put(messageManager.withMessageSummary(obj, profileData.getName()));
        }
        res.put("profiles", profiles);
    }

    public final void requestRole(String role,
            int activityCode) {
        // The RoleManager intent shows the system dialog for the role. Its result returns to
        // onActivityResult under activityCode, and only the RESULT_OK check there decides the
        // answer.
        Intent intent = cordova.getActivity()
                .getSystemService(RoleManager.class)
                .createRequestRoleIntent(role);
        cordova.startActivityForResult(ProfilePlugin.this, intent,
                activityCode);
    }

    public void setAppLanguage(String language) {
        // Acts only when the requested locale differs from the current default, so repeating "es"
        // after switching to "es" does nothing. The new Configuration carries only the locale. The
        // language is saved under "dma_language" so later reads find it.
        Locale newLocale = new Locale(language);
        if(!Locale.getDefault().equals(newLocale)) {
            Locale.setDefault(newLocale);
            Configuration config = new Configuration();
            config.locale = newLocale;
            cordova.getActivity().getBaseContext().getResources().updateConfiguration(config,
                    cordova.getActivity().getBaseContext().getResources().getDisplayMetrics());
            application.getPreferences().putString("dma_language", language);
        }
    }

    /**
     * Overlay, app-settings and auto-start screens always report "ok", whatever the user chose.
     * Role requests report whether the result was RESULT_OK. The full-screen-intent screen answers
     * on its own callback. Other codes are passed to the superclass only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case ASK_SHOW_UNDER_LOCK_REQUEST_CODE:
            case REQUEST_CODE_APP_SETTINGS_PERMISSIONS:
            case REQUEST_CODE_OVERLAY_REQUEST:
            {
                permissionCallback.success("ok");
                break;
            }
            case REQUEST_CODE_CSS_ROLE:
            case REQUEST_CODE_CRS_ROLE: {
                permissionCallback
                        .success(String.valueOf(Activity.RESULT_OK == resultCode));
                break;
            }
            case REQUEST_CODE_FULL_SCREEN_INTENT:
                fsiCallback.success("ok");
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * REQUEST_CODE_ADD_SCREEN replies with one flag per requested permission, in order: two
     * permissions with only the first granted give "[true, false]". Code 694 gives "true" only
     * when there is at least one result and the first is granted, so an empty result array yields
     * "false".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                permissionCallback.success("ok");
                break;
            case REQUEST_CODE_ADD_SCREEN:
                final boolean[] result2 = new boolean[grantResults.length];
                for (int i = 0; i < grantResults.length; i++) {
                    result2[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }

                permissionCallback
                        .success(Arrays.toString(result2));
                break;
            case 694:
                permissionCallback
                        .success(String.valueOf(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
                break;
        }
    }

    /**
     * Handles the same cases as onRequestPermissionsResult: 123 and 350 equal
     * REQUEST_CODE_PERMISSION and REQUEST_CODE_ADD_SCREEN, and 694 is the single-permission
     * request code. The replies are formatted the same way for this other callback.
     */
    @Override
    public void onRequestPermissionResult(int requestCode,
            String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                permissionCallback.success("ok");
                break;
            case 350:
                final boolean[] result2 = new boolean[grantResults.length];
                for (int i = 0; i < grantResults.length; i++) {
                    result2[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }

                permissionCallback
                        .success(Arrays.toString(result2));
                break;
            case 694:
                permissionCallback
                        .success(String.valueOf(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
                break;

        }
    }

}
