package app.ui3;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.norririx.android.dmaanimations2.StartCallService;
import com.norririx.bus.dmaforbusiness.activities.DigitalAssistantActivity;
import com.norririx.bus.dmaforbusiness.data.CallListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.core.AppBootstrap;
import app.resources2.DrawableIds;
import app.resources2.StringResources;
import app.ui2.MainPagerAdapter;
import io.objectbox.Box;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.GAManager;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.util.Utils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * Call-assistant helpers: analytics events, reminder items and toasts, SMS sent in the background,
 * missed-call and missed-callback notifications and their badge counters, number formatting.
 */
public final class CallUtils {

    /** Notification id of the missed-calls notice; CallListFragment cancels it by this id. */
    public static final int MISSED_CALLS_NOTIFICATION_ID = -1;
    /** Tag of the missed-callback notices, one per reminder id. */
    public static final String CALLBACK_NOTIFICATION_TAG = "callback";

    private CallUtils() {
    }

    public static void trackClick(Context context, String screen, String label) {
        trackAction(context, screen, "click", label);
    }

    public static void trackEvent(Context context, String screen, String event) {
        trackAction(context, screen, "event", event);
    }

    public static void trackAction(Context context, String screen, String action, String label) {
        BaseApplication app = context == null ? null : InjectingRef.getApplicationInstance(context);
        if (app != null) {
            GAManager.trackDefaultEvent(app, screen, action, label, null, null);
        }
    }

    /** Sends the event under the given tracker id; an empty id sends nothing. */
    public static void trackAnalyticsWithTracker(Context context, String trackerId, String category, String action) {
        BaseApplication app = InjectingRef.getApplicationInstance(context);
        if (app != null) {
            GAManager.trackEventWithTid(app, category, action, null, null, null, trackerId);
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isRejectSmsWhileRinging(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(StringResources.key_sms_reject_while_ringing_cb), false);
    }

    /** "0501234567" in IL gives "+972501234567"; a number that does not parse is returned as is. */
    public static String toE164(String number, String countryIso) {
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber parsed = util.parse(number, countryIso == null ? null : countryIso.toUpperCase(Locale.ROOT));
            return util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (Exception e) {
            return number;
        }
    }

    public static String formatPhoneNubmer(String number, String countryIso) {
        return toE164(number, countryIso);
    }

    /** Time only for today ("14:30"), else day and time ("05.03 14:30"). */
    public static String formatCallbackTime(Context context, long time) {
        if (DateUtils.isToday(time)) {
            return DateFormat.getTimeFormat(context).format(new Date(time));
        }
        return new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String formatTimestamp(Context context, long time) {
        return DateFormat.getDateFormat(context).format(new Date(time)) + " "
                + DateFormat.getTimeFormat(context).format(new Date(time));
    }

    /**
     * Stores a reminder for the number at dateTime (-1 marks a missed call with no time), named
     * and pictured from the contacts; earlier items of the same number are deleted first.
     */
    public static CallListItem createCallListItem(long dateTime, String number, Context context) {
        Box<CallListItem> box = AppBootstrap.getBoxStore().boxFor(CallListItem.class);
        ContactLookup contact = new ContactLookup(context, number, true);
        CallListItem item = new CallListItem();
        item.setPhoneNumber(TextUtils.isEmpty(contact.getPhoneNumber()) ? number : contact.getPhoneNumber());
        item.setDisplayName(contact.getDisplayName());
        if (contact.getPhotoUri() != null) {
            item.setImageUriStr(contact.getPhotoUri().toString());
        }
        item.setContactId(contact.getContactId());
        item.setDateTime(dateTime);
        item.setEventDateTime(System.currentTimeMillis());
        for (long id : CallListItem.findIdsForNumber(box, item.getPhoneNumber())) {
            CallListItem.deleteItem(context, box, id);
        }
        CallListItem.saveItem(context, box, item);
        return item;
    }

    public static void showReminderCreatedToast(Context context, CallListItem item) {
        if (item == null || item.getDateTime() == null || item.getDateTime() <= 0) {
            return;
        }
        String text = context.getString(StringResources.toast_reminder_created_first_part) + " "
                + CallListItem.displayNameOrPhone(item) + " "
                + context.getString(StringResources.toast_reminder_created_last_part) + " "
                + formatCallbackTime(context, item.getDateTime());
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showReminderSentToast(Context context, CallListItem item) {
        Toast.makeText(context, context.getString(StringResources.toast_reminder_sent_to_person) + " "
                + CallListItem.displayNameOrPhone(item), Toast.LENGTH_LONG).show();
    }

    public static void sendSmsInBackground(Context context, String number, String text, String tag, SmsAction action) {
        sendSmsInBackgroundWithCallback(context, number, text, tag, action, null);
    }

    /**
     * Sends the text (split into parts when long) without opening the messaging app. Needs
     * SEND_SMS; without it, or without a number, the callback gets onError.
     */
    public static void sendSmsInBackgroundWithCallback(Context context, String number, String text, String tag,
                                                       SmsAction action, ActionCallback callback) {
        String error = null;
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(text)) {
            error = "empty number or text";
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            error = "no SEND_SMS permission";
        } else {
            try {
                SmsManager smsManager = Build.VERSION.SDK_INT >= 31
                        ? context.getSystemService(SmsManager.class) : SmsManager.getDefault();
                ArrayList<String> parts = smsManager.divideMessage(text);
                smsManager.sendMultipartTextMessage(number, null, parts, null, null);
            } catch (Exception e) {
                error = String.valueOf(e.getLocalizedMessage());
            }
        }
        trackAction(context, tag, action.name(), error == null ? "sent" : error);
        if (callback != null) {
            if (error == null) {
                callback.onAction();
            } else {
                callback.onError(error);
            }
        }
    }

    /**
     * Posts (or updates) the missed-calls notice and counts one more unseen missed call. Its buttons
     * (call back, add a reminder, and chat on WhatsApp for a mobile number) go to StartCallService.
     */
    public static void showMissedCallNotification(Context context, String name, String number, boolean isMobile) {
        int count = incrementCounter(context, "COUNT_UNSEEN_MISSED_CALLS");
        String who = TextUtils.isEmpty(name) ? number : name;
        String text = count > 1 ? context.getString(StringResources.notification_have_missed_calls) + " " + count : who;
        Notification.Action callBack = missedCallAction(context, "CALL_BACK_ACTION", number, DrawableIds.ic_start_call, StringResources.callback);
        Notification.Action reminder = missedCallAction(context, "ADD_REMINDER_ACTION", number, DrawableIds.ic_remind_in_new, StringResources.add_reminder);
        notify(context, null, MISSED_CALLS_NOTIFICATION_ID,
                context.getString(StringResources.missed_call_notification), text, MainPagerAdapter.Tab.MISSED,
                isMobile ? new Notification.Action[]{callBack, reminder, missedCallAction(context, "CHAT_IN_WHATSAPP_ACTION",
                        number, DrawableIds.ic_whatsapp, StringResources.whatsapp_chat)} : new Notification.Action[]{callBack, reminder});
    }

    /** A button of the missed-calls notice: StartCallService runs the action for the number and clears the notice. */
    private static Notification.Action missedCallAction(Context context, String action, String number, int icon, int label) {
        Intent intent = new Intent(context, StartCallService.class).setAction(action)
                .putExtra("extraPhoneNumber", number)
                .putExtra("idCancelNotification", MISSED_CALLS_NOTIFICATION_ID);
        PendingIntent pending = PendingIntent.getService(context, 0, intent, Utils.getPendingIntentFlag());
        return new Notification.Action.Builder(Icon.createWithResource(context, icon), context.getString(label), pending).build();
    }

    /** One notice per reminder that rang unanswered, tagged so they can be cleared together. */
    public static void showMissedCallbackNotification(Context context, String contactName, String number, long itemId) {
        incrementCounter(context, "COUNT_UNSEEN_CALLBACKS");
        notify(context, CALLBACK_NOTIFICATION_TAG, (int) itemId, context.getString(StringResources.callback),
                TextUtils.isEmpty(contactName) ? number : contactName, MainPagerAdapter.Tab.TODAY);
    }

    public static void clearCallbackNotifications(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            if (CALLBACK_NOTIFICATION_TAG.equals(n.getTag())) {
                manager.cancel(n.getTag(), n.getId());
            }
        }
    }

    public static void cancelNotification(Context context, int id) {
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }

    public static void clearBadgeCounter(Context context, String key) {
        new PreferencesHolder(context).putInt(key, 0);
    }

    private static int incrementCounter(Context context, String key) {
        PreferencesHolder holder = new PreferencesHolder(context);
        int count = holder.getInt(key, 0) + 1;
        holder.putInt(key, count);
        return count;
    }

    private static void notify(Context context, String tag, int id, String title, String text, MainPagerAdapter.Tab tab,
                               Notification.Action... actions) {
        Intent open = new Intent(context, DigitalAssistantActivity.class);
        open.putExtra("showNTab", tab.ordinal());
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, id, open, Utils.getPendingIntentFlag());
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, InjectingRef.INFO_CHANNEL_ID)
                : new Notification.Builder(context);
        Notification notification = builder.setSmallIcon(DrawableIds.da_transparent_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setActions(actions)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(tag, id, notification);
    }
}
