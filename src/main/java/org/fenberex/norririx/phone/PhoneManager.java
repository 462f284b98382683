package org.fenberex.norririx.phone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import org.fenberex.norririx.app.ReceivingManager;
import org.fenberex.norririx.app.Subsystem;
import org.fenberex.norririx.util.PermissionUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import call.intercept.FinishCallReceiver;
import call.intercept.IncomingCallReceiver;
import call.intercept.OutgoingCallReceiver;
import intercept.ActionFactory;

/**
 * The phone side of the library: it registers the call receivers for the call broadcasts, places,
 * answers and ends calls for the pages, and keeps the numbers pages hand over.
 */
public class PhoneManager extends Subsystem {
    /** A number the app dials itself: the receivers let its next call event pass once. */
    public final AtomicReference<String> pendingIgnore = new AtomicReference<>();

    public final IncomingCallReceiver incomingCallReceiver;
    public final OutgoingCallReceiver outgoingCallReceiver;
    public final FinishCallReceiver finishCallReceiver;

    public PhoneManager(Context context) {
        super(context, "PhoneManager");
        incomingCallReceiver = new IncomingCallReceiver(this);
        outgoingCallReceiver = new OutgoingCallReceiver(this);
        finishCallReceiver = new FinishCallReceiver(this);
    }

    @Override
    public void configure() {
        super.configure();
        ReceivingManager receivingManager = application.get(ReceivingManager.class);
        receivingManager.register(Arrays.asList(TelephonyManager.ACTION_PHONE_STATE_CHANGED), incomingCallReceiver);
        receivingManager.register(Arrays.asList(TelephonyManager.ACTION_PHONE_STATE_CHANGED, Intent.ACTION_NEW_OUTGOING_CALL), outgoingCallReceiver);
        receivingManager.register(Arrays.asList(TelephonyManager.ACTION_PHONE_STATE_CHANGED, Intent.ACTION_NEW_OUTGOING_CALL), finishCallReceiver);
    }

    /** Whether this app is an enabled notification listener (needed to end calls from the page). */
    public boolean hasNotificationAccess() {
        return NotificationManagerCompat.getEnabledListenerPackages(application).contains(application.getPackageName());
    }

    /**
     * A phone number a page link carries (`pn`, with its text `ph`): kept as one of the user's own
     * numbers (PhoneNumberDetectionManager's list), which the user data reports.
     */
    public void handlePhoneNumber(String phoneNumber, String phoneNumberText) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        i("handlePhoneNumber: " + phoneNumberText);
        PreferencesHolder prefs = new PreferencesHolder(application);
        Set<String> numbers = prefs.getStringSet(PhoneNumberDetectionManager.USER_PHONE_NUMBERS);
        if (numbers.add(phoneNumber)) {
            prefs.putStringSet(PhoneNumberDetectionManager.USER_PHONE_NUMBERS, numbers);
        }
    }

    /** Forgets the user's numbers the pages handed over. */
    public void deletePhoneNumbers() {
        new PreferencesHolder(application).remove(PhoneNumberDetectionManager.USER_PHONE_NUMBERS);
    }

    /** The SIM's line number; null when unknown or not readable. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getPhoneNumber() {
        if (!PermissionUtils.checkPermissionGranted(application, Manifest.permission.READ_PHONE_STATE)
                && !PermissionUtils.checkPermissionGranted(application, Manifest.permission.READ_PHONE_NUMBERS)) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The user's own number: the line number, else the first number a page handed over. */
    public String getOwnNumber() {
        String number = getPhoneNumber();
        if (!TextUtils.isEmpty(number)) return number;
        Set<String> numbers = PhoneNumberDetectionManager.getUserPhoneNumbers(application);
        return numbers.isEmpty() ? null : numbers.iterator().next();
    }

    public ActionFactory getActionFactory(boolean refresh) {
        return new ActionFactory(this, refresh);
    }

    /** A number in E.164 for the region; the number as given when it does not parse. */
    public static String normalizeNumber(String regionCode, PhoneNumberUtil phoneNumberUtil, String number) {
        if (TextUtils.isEmpty(number)) return number;
        try {
            return phoneNumberUtil.format(phoneNumberUtil.parse(number, regionCode), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return number;
        }
    }

    /**
     * Dials a number for a page. The app's own receivers let this call pass (pendingIgnore and the
     * ignore-any-number time). Without a SIM nothing is dialled unless ignoreSimStatus.
     */
    @SuppressLint("MissingPermission")
    public void dialNumber(String number, boolean ignoreSimStatus, boolean isInternetCall, boolean isRoamingCall, int telCount) {
        if (TextUtils.isEmpty(number)) return;
        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        if (!ignoreSimStatus && tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            i("dialNumber: no SIM");
            return;
        }
        i("dialNumber " + number + " internet=" + isInternetCall + " roaming=" + isRoamingCall + " tel=" + telCount);
        pendingIgnore.set(number);
        application.getPreferences().putLong("DMA_IGNORE_ACTION_TIME", System.currentTimeMillis());
        boolean canCall = PermissionUtils.checkPermissionGranted(application, Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /** Ends the current call (API 28+ with the answer-calls permission); true when it was ended. */
    @SuppressLint("MissingPermission")
    public boolean endCall() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || !PermissionUtils.checkPermissionGranted(application, Manifest.permission.ANSWER_PHONE_CALLS)) {
            i("endCall: not permitted");
            return false;
        }
        TelecomManager telecomManager = (TelecomManager) application.getSystemService(Context.TELECOM_SERVICE);
        boolean ended = telecomManager != null && telecomManager.endCall();
        if (ended) onCallEnded();
        return ended;
    }

    public boolean endCallIfActive() {
        return PhoneUtils.isCallInProgress(application) && endCall();
    }

    @SuppressLint("MissingPermission")
    public void answerCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && PermissionUtils.checkPermissionGranted(application, Manifest.permission.ANSWER_PHONE_CALLS)) {
            ((TelecomManager) application.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
        }
    }

    /** The app ended a call: its time is kept (DMA_LAST_CALL_ENDED_TS). */
    public void onCallEnded() {
        i("call ended by the app");
        preferences.putLong("DMA_LAST_CALL_ENDED_TS", System.currentTimeMillis());
    }

    /** A call the assistant's bubble follows has started (DMA_LAST_CALL_START_TS). */
    public void recordCallStart() {
        preferences.putLong("DMA_LAST_CALL_START_TS", System.currentTimeMillis());
    }

    public void sendSms(String number, String text) {
        if (!PermissionUtils.checkPermissionGranted(application, Manifest.permission.SEND_SMS)) {
            i("sendSms: not permitted");
            return;
        }
        SmsManager smsManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? application.getSystemService(SmsManager.class) : SmsManager.getDefault();
        smsManager.sendMultipartTextMessage(number, null, smsManager.divideMessage(text), null, null);
    }

    /** Posts a notification that starts the intent (PhoneUtils.showNotification). */
    public void showNotification(Intent intent, JSONObject data) {
        PhoneUtils.showNotification(intent, data, application);
    }
}
