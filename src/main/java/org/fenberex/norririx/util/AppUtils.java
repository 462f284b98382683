package org.fenberex.norririx.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.fenberex.norririx.activities.MapsActivity;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.Subsystem;
import org.fenberex.norririx.app.ValueReportingSubsystem;

import app.resources2.StringResources;

/**
 * Subsystem that launches activities described by JSON and stores update intervals sent by the
 * server.
 */
public class AppUtils extends Subsystem {

    public static final String EXTRA_ACTION = "action";
    private static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_CLASS = "class";
    private static final String EXTRA_CLASS_NAME = "class-name";
    public static final String EXTRA_PACKAGE = "package";
    private static final String EXTRA_PACKAGE_NAME = "package-name";
    private static final String EXTRA_FLAGS = "flags";
    private static final String EXTRA_DATA = "data";
    public static final String EXTRA_EXTRAS = "extras";
    private static final String EXTRA_URI = "uri";
    public static final String EXTRA_LOCALE = "locale";
    public static final String EXTRA_MAP_TYPE = "map-type";
    public static final String EXTRA_MAP_LAT = "map-lat";
    public static final String EXTRA_MAP_LONG = "map-long";
    public static final String EXTRA_MAP_PIN_URL = "map-pin-url";
    public static final String EXTRA_MAP_MY_LOC_URL = "map-my-loc-url";
    public static final String EXTRA_MAP_PROFILE = "map-profile";

    public static final String EXTRA_MAP_BUTTON_BORDER_WIDTH = "map-button-border-width";
    public static final String EXTRA_MAP_BUTTON_BORDER_COLOR = "map-button-border-color";
    public static final String EXTRA_MAP_BUTTON_START_COLOR = "map-button-start-color";
    public static final String EXTRA_MAP_BUTTON_END_COLOR = "map-button-end-color";
    public static final String EXTRA_MAP_BUTTON_TEXT_COLOR = "map-button-text-color";
    public static final String EXTRA_MAP_BUTTON_TEXT_SEND = "map-button-text-send";

    private static final String EXTRA_SHARE_TEXT = "shareText";
    private static final String EXTRA_SHARE_TITLE = "shareTitle";

    private static final int ERROR_CODE_NO_ACTIVITIES_TO_HANDLE = 1;

    private static final String ANROID_INTENT_TYPE_TEXT = "text/plain";

    private static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    private PackageManager packageManager;

    /***************************** Edit Address properties **********************************/
    public static final String EXTRA_MAP_EDIT_BACKGROUND = "map-edit-background";
    public static final String EXTRA_MAP_EDIT_STREET_TEXT = "map-edit-street-text";
    public static final String EXTRA_MAP_EDIT_STREET_TEXT_COLOR = "map-edit-street-text-color";
    public static final String EXTRA_MAP_EDIT_STREET_EDITTEXT_COLOR = "map-edit-street-edittext-color";
    public static final String EXTRA_MAP_EDIT_NUMBER_TEXT = "map-edit-number-text";
    public static final String EXTRA_MAP_EDIT_NUMBER_TEXT_COLOR = "map-edit-number-text-color";
    public static final String EXTRA_MAP_EDIT_NUMBER_EDITTEXT_COLOR = "map-edit-number-edittext-color";
    public static final String EXTRA_MAP_ACTION_BAR_TITLE_EDIT_ADDRESS = "map-action-bar-title-edit-address";

    /********************** Address properties *************************************************************************/
    public static final String EXTRA_MAP_ADDRESS_RESOLVING_TEXT = "map-address-resolving-text";
    public static final String EXTRA_MAP_ADDRESS_NOT_RESOLVED_TEXT = "map-address-not-resolved-text";
    public static final String EXTRA_MAP_ADDRESS_COLOR = "map-address-color";
    public static final String EXTRA_MAP_ADDRESS_PANEL_COLOR = "map-address-panel-color";
    public static final String EXTRA_MAP_ADDRESS_TEXT_SIZE = "map-address-text-size";
    public static final String EXTRA_MAP_ADDRESS_CITY_TEXT_SIZE = "map-address-city-text-size";
    public static final String EXTRA_MAP_ADDRESS_CITY_COLOR = "map-address-city-color";

    /************** Popup properties *********/
    public static final String EXTRA_MAP_POPUP_TEXT_BACKGROUND = "map-popup-text-background";
    public static final String EXTRA_MAP_POPUP_TEXT_COLOR = "map-popup-text-color";
    public static final String EXTRA_MAP_POPUP_TEXT_SIZE = "map-popup-text-size";
    public static final String EXTRA_MAP_POPUP_TITLE_BACKGROUND = "map-popup-title-background";
    public static final String EXTRA_MAP_POPUP_TITLE_COLOR = "map-popup-title-color";
    public static final String EXTRA_MAP_POPUP_TITLE_SIZE = "map-popup-title-size";
    public static final String EXTRA_MAP_POPUP_BUTTON_ENABLE_BACKGROUND = "map-popup-button-enable-background";
    public static final String EXTRA_MAP_POPUP_BUTTON_ENABLE_BACKGROUND_CLICKED= "map-popup-button-enable-background-clicked";
    public static final String EXTRA_MAP_POPUP_BUTTON_ENABLE_TEXT = "map-popup-button-enable-text";
    public static final String EXTRA_MAP_POPUP_BUTTON_ENABLE_COLOR = "map-popup-button-enable-color";
    public static final String EXTRA_MAP_POPUP_BUTTON_ENABLE_SIZE = "map-popup-button-enable-size";
    public static final String EXTRA_MAP_POPUP_BUTTON_CANCEL_BACKGROUND = "map-popup-button-cancel-background";
    public static final String EXTRA_MAP_POPUP_BUTTON_CANCEL_BACKGROUND_CLICKED = "map-popup-button-cancel-background-clicked";
    public static final String EXTRA_MAP_POPUP_BUTTON_CANCEL_TEXT  = "map-popup-button-cancel-text";
    public static final String EXTRA_MAP_POPUP_BUTTON_CANCEL_COLOR = "map-popup-button-cancel-color";
    public static final String EXTRA_MAP_POPUP_BUTTON_CANCEL_SIZE = "map-popup-button-cancel-size";
    public static final String EXTRA_MAP_POPUP_HOR_LINE_COLOR = "map-popup-hor-line-color";
    public static final String EXTRA_MAP_POPUP_VER_LINE_COLOR = "map-popup-ver-line-color";
    public static final String EXTRA_MAP_POPUP_NEED_ACCESS_TO_LOC_TEXT = "map-popup-need-access-to-loc-text";
    public static final String EXTRA_MAP_POPUP_LOC_ACCESS_DISABLED_TEXT = "map-popup-loc-access-disabled-text";


    public AppUtils(Context context) {
        super(context, "AppUtils");
    }

    /**
     * Builds and starts an Intent from JSON params. Null params do nothing, and ACTION_SEND goes
     * to the share chooser. Keys fall back in pairs: "package" then "package-name", "class" then
     * "class-name", "data" then "uri".
     */
    public static void startActivity(Context context, JSONObject params) {
        if (params == null) return;
        String action = params.optString(EXTRA_ACTION, Intent.ACTION_VIEW);
        if (action.equals(Intent.ACTION_SEND)) {
            startSharing(context, params);
            return;
        }

        Intent intent = new Intent();

        String pkg = params.optString(EXTRA_PACKAGE, params.optString(EXTRA_PACKAGE_NAME, null));
        String myPackageName = context.getPackageName();

        // This alias is always replaced by this app's own package name.
        if ("lucy.me".equalsIgnoreCase(pkg))
            pkg = myPackageName;

        String className = params.optString(EXTRA_CLASS, params.optString(EXTRA_CLASS_NAME, null));
        // A launcher request for the inbox activity starts it at once, skipping extras, flags from
        // params and the install check below.
        if ("org.fenberex.norririx.activities.InboxActivity".equalsIgnoreCase(className) &&
                Intent.ACTION_MAIN.equalsIgnoreCase(action) &&
                Intent.CATEGORY_LAUNCHER.equalsIgnoreCase(params.optString(EXTRA_CATEGORY, null))) {
            intent.setClassName(pkg, "org.fenberex.norririx.activities.InboxActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(intent);
            return;
        }

        String uri = params.optString(EXTRA_DATA, params.optString(EXTRA_URI, null));
        // Map types outside 1..4 become 1, e.g. 0 or 7 both give 1.
        int mapType = params.optInt(EXTRA_MAP_TYPE, MapUtils.getFallbackMapType());// настройки клиента для картографии
        if (mapType < 1
                || mapType > 4) {
            // если пришел тип, не поддерживаемый клиентом - взять тип 1
            mapType = 1;
        }

        // Missing coordinates default to 0.0 and are still put on the intent.
        double latitude = params.optDouble(EXTRA_MAP_LAT, 0d);
        double longitude = params.optDouble(EXTRA_MAP_LONG, 0d);

        String locale = params.optString(EXTRA_LOCALE, null); // локаль, например "ru-RU"
        String profile = params.optString(EXTRA_MAP_PROFILE, null); // профиль карты MapUtils
        String mapButtonTextSEND = params.optString(EXTRA_MAP_BUTTON_TEXT_SEND, null); // текст на кнопке отправки
        String mapPinUrl = params.optString(EXTRA_MAP_PIN_URL, null);
        String mapMyLocationUrl = params.optString(EXTRA_MAP_MY_LOC_URL, null);
        JSONArray extras = params.optJSONArray(EXTRA_EXTRAS);
        if ( extras!=null && extras.length()>0 ) {
            // Each entry is {"n": name, "t": type, "v": value}. Unknown types are skipped, and
            // "byte" is stored as an int extra.
            for (int i=0; i<extras.length(); i++) {
                JSONObject extra = extras.optJSONObject(i);
                String name = extra.optString("n");
                String type = extra.optString("t");
                switch (type) {
                    case "boolean":
                        boolean b = extra.optBoolean("v");
                        intent.putExtra(name, b);
                        break;
                    case "byte":
                        int by = extra.optInt("v");
                        intent.putExtra(name, by);
                        break;
                    case "int":
                        int num = extra.optInt("v");
                        intent.putExtra(name, num);
                        break;
                    case "long":
                        long lng = extra.optLong("v");
                        intent.putExtra(name, lng);
                        break;
                    case "double":
                        double dbl = extra.optDouble("v");
                        intent.putExtra(name, dbl);
                        break;
                    case "string":
                        String str = extra.optString("v");
                        intent.putExtra(name, str);
                        break;
                }
            }
        }


        // A "flags" value in params replaces these defaults entirely rather than adding to them.
        int defaultFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;

        int flags = params.optInt(EXTRA_FLAGS, defaultFlags);
        String defaultCategory = Intent.CATEGORY_LAUNCHER;
        String category = params.optString(EXTRA_CATEGORY, null);

        boolean looksLikeMapActivity = className != null && className.equals(MapsActivity.class.getName());
        // For another app's package, action and category default to MAIN and LAUNCHER unless
        // params give them, overriding the VIEW default. Map activity targets skip this block.
        if ( pkg!=null && !looksLikeMapActivity) {
            if (!context.getPackageName().equals(pkg)) {  // launcher activity - it for my own activity only by default
                action = params.optString(EXTRA_ACTION, Intent.ACTION_MAIN);
                category = params.optString(EXTRA_CATEGORY, defaultCategory);
            }

            // Launcher intents drop CLEAR_TOP, so the default flags become NEW_TASK only.
            if (defaultCategory.equals(category)) {
                flags &= (~Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // The class must be one of the package's activities, and for another app's package it
            // must also be exported.
            if (className != null) {
                boolean installed = false;
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                    installed = true;
                    boolean found = false;
                    if ( info!=null && info.activities!=null) {
                        for (ActivityInfo x : info.activities) {
                            if ( className.equals(x.name) && (context.getPackageName().equals(pkg) || x.exported) ) {
                                found = true;
                            }
                        }
                    }
                    // A class that is not found goes through the same handler as a missing
                    // package.
                    if ( !found )
                        throw new PackageManager.NameNotFoundException();
                } catch (PackageManager.NameNotFoundException notFound) {
                    // Installed but class unusable: the app's launch intent replaces the built
                    // one, dropping the extras added above. Not installed: the market page for the
                    // package opens with default flags and no category.
                    if (installed) {
                        intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
                    } else {
                        action = Intent.ACTION_VIEW;
                        uri = "market://details?id=" + pkg;
                        flags = defaultFlags;
                        category = null;
                    }
                    // Cleared so the code below does not override the target chosen here.
                    pkg = null;
                    className= null;
                }
            }
        }

        // With a class the component is explicit. With only a package, resolution is limited to
        // that package.
        if (pkg != null) {
            if (className != null) {
                intent.setComponent(new ComponentName(pkg, className));
            } else {
                intent.setPackage(pkg);
            }
        }
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(uri)) {
            intent.setData(Uri.parse(uri));
        }
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        // Replaces, not adds to, any flags already on the intent.
        intent.setFlags(flags);
        if (!TextUtils.isEmpty(locale)) {
            intent.putExtra(EXTRA_LOCALE, locale);
        }
        if (!TextUtils.isEmpty(profile)) {
            intent.putExtra(EXTRA_MAP_PROFILE, profile);
        }
        if (!TextUtils.isEmpty(mapButtonTextSEND)) {
            intent.putExtra(EXTRA_MAP_BUTTON_TEXT_SEND, mapButtonTextSEND);
        }
        if (!TextUtils.isEmpty(mapPinUrl)) {
            intent.putExtra(EXTRA_MAP_PIN_URL, mapPinUrl);
        }
        if (!TextUtils.isEmpty(mapMyLocationUrl)) {
            intent.putExtra(EXTRA_MAP_MY_LOC_URL, mapMyLocationUrl);
        }
        // Map extras go on every intent, whatever the target.
        intent.putExtra(EXTRA_MAP_TYPE, mapType);
        intent.putExtra(EXTRA_MAP_LAT, latitude);
        intent.putExtra(EXTRA_MAP_LONG, longitude);
        MapUtils.parseMapButtonParams(intent, params);
        MapUtils.parseMapAddressParams(intent, params);
        MapUtils.parseMapEditParams(intent, params);
        MapUtils.parseMapPopupParams(intent, params);
        // These are put even when absent, as null for the two popup texts and "" for the title.
        intent.putExtra(EXTRA_MAP_POPUP_NEED_ACCESS_TO_LOC_TEXT, params.optString(EXTRA_MAP_POPUP_NEED_ACCESS_TO_LOC_TEXT, null));
        intent.putExtra(EXTRA_MAP_POPUP_LOC_ACCESS_DISABLED_TEXT, params.optString(EXTRA_MAP_POPUP_LOC_ACCESS_DISABLED_TEXT, null));
        intent.putExtra(EXTRA_MAP_ACTION_BAR_TITLE_EDIT_ADDRESS, params.optString(EXTRA_MAP_ACTION_BAR_TITLE_EDIT_ADDRESS));
        try {
            BaseApplication.i("AppUtils: startActivity: intent= " + intent);
            context.startActivity(intent);
        } catch(ActivityNotFoundException ex) {
            Toast.makeText(context, "Activity not found. Cannot start it", Toast.LENGTH_SHORT).show();
            BaseApplication.i("Activity is not in Manifest, cannot start it");
        }
    }


    /**
     * Shares plain text through a chooser. The title is sent as both EXTRA_TITLE and
     * EXTRA_SUBJECT. Flags are set on the chooser, since that is the intent started.
     */
    private static void startSharing(Context context, JSONObject data) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(ANROID_INTENT_TYPE_TEXT);
        String text = data.optString(EXTRA_SHARE_TEXT, null);
        String subject = data.optString(EXTRA_SHARE_TITLE, null);
        int flags = data.optInt(EXTRA_FLAGS, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_TITLE, subject);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        Intent chooserIntent = Intent.createChooser(intent, context.getString(StringResources.share_to));
        chooserIntent.setFlags(flags);
        context.startActivity(chooserIntent);
    }

    /**
     * Handles command "a": each element of "s" is {"n": subsystem name, "t": interval}. A positive
     * interval is stored, while zero, negative or missing removes the stored value. Entries with
     * an empty name or that are not objects are skipped.
     */
    @Override
    public void onMessage(JSONObject message) {
        String cmd = message.optString("cmd");
        if ("a".equals(cmd)) {
            JSONArray sArray = message.optJSONArray("s");
            if (sArray != null && sArray.length() > 0) {
                Map<String, Long> toUpdate = new HashMap<>();
                Set<String> toDelete = new HashSet<>();
                for (int i = 0; i < sArray.length(); i++) {
                    JSONObject subSystemData = sArray.optJSONObject(i);
                    if (subSystemData != null) {
                        String name = subSystemData.optString("n");
                        Long interval = subSystemData.optLong("t");
                        // if key and interval are not empty then store data. Otherwise if key is not empty, remove data (interval will be set to 0)
                        if (!TextUtils.isEmpty(name)) {
                            if (interval > 0) {
                                toUpdate.put(name, interval);
                            } else {
                                toDelete.add(name);
                            }
                        }
                    }
                }

                // store interval to preferences and call loadUpdateInterval for updated value reporting subsystems
                for (Map.Entry<String, Long> data : toUpdate.entrySet()) {
                    String name = data.getKey();
                    Long interval = data.getValue();
                    // Stored under "UPDATE_INTERVAL_FROM_SERVER_" plus the name. A later entry for
                    // the same name replaces an earlier update. A name both updated and deleted
                    // ends up deleted, because deletes run after updates.
                    preferences.putLong("UPDATE_INTERVAL_FROM_SERVER_" + name, interval);
                }
                for (String name : toDelete) {
                    preferences.remove("UPDATE_INTERVAL_FROM_SERVER_" + name);
                }
                // Only subsystems whose interval was updated reload it. Those whose value was
                // removed are not called.
                for (Subsystem subSystem : application.subsystems) {
                    if (subSystem instanceof ValueReportingSubsystem && toUpdate.containsKey(subSystem.getName())) {
                        ValueReportingSubsystem reportingSubsystem = (ValueReportingSubsystem) subSystem;
                        reportingSubsystem.loadUpdateInterval();
                    }
                }
            }
        }
    }
}
