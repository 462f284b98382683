package org.fenberex.norririx.phone;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import org.fenberex.norririx.app.AppAware;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.app.Subsystem;
import org.fenberex.norririx.messages.MessageManager;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.resources2.DrawableIds;

/**
 * Phone-side helpers of the library. parseConfig carries out a configuration sent by the server
 * (a push, a block-list action, a page): "set_props" stores preferences, "run_intent" starts an
 * intent or, when it has a notification title, posts a notification that starts it; each of
 * "messages" goes to its receiver (see deliver).
 */
public class PhoneUtils extends AppAware {

    public PhoneUtils(Context context) {
        super(context, "PhoneUtils");
    }

    /** True while a call rings or is off-hook (needs the phone-state permission to know). */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static boolean isCallInProgress(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }

    public void parseConfig(JSONObject config) {
        JSONArray props = config.optJSONArray("set_props");
        if (props != null) {
            setProps(props);
        }
        JSONObject runIntent = config.optJSONObject("run_intent");
        if (runIntent != null) {
            runIntent(runIntent);
        }
        JSONArray messages = config.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message != null) deliver(message);
        }
    }

    /**
     * A message naming a "subsystem" (its name) goes to that subsystem's onMessage; one naming a
     * "profile" is that company's chat message, kept by MessageManager.
     */
    private void deliver(JSONObject message) {
        String to = message.optString("subsystem");
        Subsystem subsystem = application.subsystemsByName.get(to);
        if (subsystem != null) {
            subsystem.onMessage(message);
        } else if (TextUtils.isEmpty(to) && !TextUtils.isEmpty(message.optString("profile"))) {
            application.get(MessageManager.class).receiveMessage(message);
        } else {
            e("no receiver for message " + message);
        }
    }

    /**
     * Each prop is {"t": type, "k": key, "v": value}; type 0 string, 1 boolean, 2 int, 3 long,
     * 4 float; a missing value removes the key.
     */
    private void setProps(JSONArray props) {
        PreferencesHolder prefs = application.getPreferences();
        for (int i = 0; i < props.length(); i++) {
            JSONObject p = props.optJSONObject(i);
            if (p == null || TextUtils.isEmpty(p.optString("k"))) continue;
            String key = p.optString("k");
            if (p.isNull("v")) {
                prefs.remove(key);
                continue;
            }
            switch (p.optInt("t")) {
                case 1: prefs.putBoolean(key, p.optBoolean("v")); break;
                case 2: prefs.putInt(key, p.optInt("v")); break;
                case 3: prefs.putLong(key, p.optLong("v")); break;
                case 4: prefs.putFloat(key, (float) p.optDouble("v")); break;
                default: prefs.putString(key, p.optString("v"));
            }
            i("set_props " + key);
        }
    }

    /**
     * The intent: "it" kind (Activity, Service or Broadcast), "a" action, "p" package, "c"
     * category, "cl" class, "d" data, "f" flags, "extras" [{"t","n","v"}]; with "n_title" it is
     * posted as notification "n_id" ("n_text", "n_dismiss" ms, "n_type" "fsi" for a full-screen one).
     */
    private void runIntent(JSONObject json) {
        Intent intent = new Intent();
        if (json.has("a")) intent.setAction(json.optString("a"));
        String pkg = json.optString("p", application.getPackageName());
        if (json.has("cl")) intent.setComponent(new ComponentName(pkg, json.optString("cl")));
        else intent.setPackage(pkg);
        if (json.has("c")) intent.addCategory(json.optString("c"));
        if (json.has("d")) intent.setData(Uri.parse(json.optString("d")));
        intent.addFlags(json.optInt("f"));
        JSONArray extras = json.optJSONArray("extras");
        for (int i = 0; extras != null && i < extras.length(); i++) {
            JSONObject e = extras.optJSONObject(i);
            if (e == null) continue;
            String n = e.optString("n");
            Object v = e.opt("v");
            switch (e.optString("t")) {
                case "boolean": intent.putExtra(n, e.optBoolean("v")); break;
                case "int": intent.putExtra(n, e.optInt("v")); break;
                case "long": intent.putExtra(n, e.optLong("v")); break;
                case "bundle":
                    if (v instanceof Bundle) intent.putExtra(n, (Bundle) v);
                    break;
                default: intent.putExtra(n, e.optString("v"));
            }
        }
        String kind = json.optString("it", "Activity");
        try {
            if (json.has("n_title")) {
                notify(json, intent, kind);
            } else if ("Service".equalsIgnoreCase(kind)) {
                application.startService(intent);
            } else if ("Broadcast".equalsIgnoreCase(kind)) {
                application.sendBroadcast(intent);
            } else {
                application.startActivity(intent);
            }
        } catch (Exception ex) {
            e("run_intent " + json + ": " + ex);
        }
    }

    private void notify(JSONObject json, Intent intent, String kind) {
        int id = json.optInt("n_id");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pi = "Service".equalsIgnoreCase(kind) ? PendingIntent.getService(application, id, intent, flags)
                : "Broadcast".equalsIgnoreCase(kind) ? PendingIntent.getBroadcast(application, id, intent, flags)
                : PendingIntent.getActivity(application, id, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags);
        post(application, json, pi);
    }

    private static void post(Context context, JSONObject json, PendingIntent pi) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, InjectingRef.START_PAGE_FROM_BACKGROUND_CHANNEL_ID)
                .setSmallIcon(DrawableIds.dma_transparent_icon)
                .setContentTitle(json.optString("n_title"))
                .setContentText(json.optString("n_text"))
                .setContentIntent(pi)
                .setAutoCancel(true);
        if (json.optLong("n_dismiss") > 0) b.setTimeoutAfter(json.optLong("n_dismiss"));
        if ("fsi".equals(json.optString("n_type"))) {
            b.setPriority(NotificationCompat.PRIORITY_HIGH).setFullScreenIntent(pi, true);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(json.optInt("n_id"), b.build());
    }

    /**
     * Posts notification "n_id" ("n_title", "n_text", "n_dismiss" ms, "n_type" "fsi" for a
     * full-screen one) whose tap starts the activity intent.
     */
    public static void showNotification(Intent intent, JSONObject data, Context context) {
        PendingIntent pi = PendingIntent.getActivity(context, data.optInt("n_id"), new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        post(context, data, pi);
    }

    /** The notice an outgoing call gets when its profile could not open over the call screen. */
    public void postInterceptNotification(Intent intent, JSONObject data) {
        i("postInterceptNotification " + data.optString("n_title"));
        showNotification(intent, data, application);
    }

    /** Ends the ringing or running call. */
    public void rejectCall(Context context, PhoneManager phoneManager) {
        phoneManager.endCall();
    }

    /** The user's own number (PhoneManager.getOwnNumber). */
    public static String getPreferredPhoneNumber(BaseApplication application) {
        return application.get(PhoneManager.class).getOwnNumber();
    }

    /**
     * The user's area code (Brazil's DDD): DMA_PHONE_LAC, else the two digits after "+55" of the
     * user's own number.
     */
    public static String getPreferredAreaCode(BaseApplication application) {
        String lac = application.getPreferences().getString("DMA_PHONE_LAC", null);
        if (!TextUtils.isEmpty(lac)) return lac;
        String own = getPreferredPhoneNumber(application);
        return own != null && own.startsWith("+55") && own.length() >= 7 ? own.substring(3, 5) : null;
    }

    /**
     * A Brazilian number without area code ("+55" and at most 9 digits) with the area code put in:
     * "+55912345678" and "11" give "+5511912345678". Other numbers give null.
     */
    public static String formatPhoneNumber(String phoneNumber, String areaCode) {
        if (phoneNumber == null || !phoneNumber.startsWith("+55") || phoneNumber.length() > 12) return null;
        return "+55" + areaCode + phoneNumber.substring(3);
    }

    /** The country the phone is in (upper case): the SIM's, else the network's, else the locale's. */
    public String getDefaultCountryIsoCode() {
        return resolveCountryIso(false, application);
    }

    public String getRegionCode() {
        return getDefaultCountryIsoCode();
    }

    public String getSimCountryIsoCode() {
        return getDefaultCountryIsoCode();
    }

    /** With preferNetwork the network's country comes before the SIM's. */
    public static String resolveCountryIso(boolean preferNetwork, Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm == null ? null : tm.getSimCountryIso();
        String network = tm == null ? null : tm.getNetworkCountryIso();
        String iso = preferNetwork ? (TextUtils.isEmpty(network) ? sim : network) : (TextUtils.isEmpty(sim) ? network : sim);
        if (TextUtils.isEmpty(iso)) iso = java.util.Locale.getDefault().getCountry();
        return iso.toUpperCase(java.util.Locale.US);
    }

    /**
     * Asks for notification-listener access (it lets the page's end-call work) when the app lacks
     * it: with showWarning a dialog (title, yes/no texts) leads to the settings, else the
     * settings open at once.
     */
    public static void ensureNotificationAccess(PhoneManager phoneManager, final android.app.Activity activity, boolean showWarning,
                                                String title, String textYes, String textNo) {
        if (phoneManager.hasNotificationAccess()) {
            return;
        }
        final Intent settings = new Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        if (!showWarning) {
            activity.startActivity(settings);
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(TextUtils.isEmpty(textYes) ? activity.getString(android.R.string.ok) : textYes,
                        (dialog, which) -> activity.startActivity(settings))
                .setNegativeButton(TextUtils.isEmpty(textNo) ? activity.getString(android.R.string.cancel) : textNo, null)
                .show();
    }
}
