/*
 * Reacts to outgoing-call and phone-state broadcasts for numbers that the company bloom filter
 * reports as definitely unknown. onReceive picks the number, then returns early on a missing
 * number, missing READ_PHONE_STATE, a deactivated assistant, a USSD code or a possible bloom
 * match. Otherwise it maps the broadcast state and the code saved under "call_state" to a new code
 * and posts an AfterCallEvent. It starts FloatingWidgetService on ringing and
 * ProcessCallStateService on idle, saving the code only when it changes. The static
 * lastOffhookTime links offhook and idle broadcasts across receiver instances.
 */
package com.norririx.bus.dmaforbusiness;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.norririx.android.dmaanimations2.FloatingWidgetService;
import com.norririx.android.dmaanimations2.model.AppBarTextModel;
import com.norririx.android.dmaanimations2.model.AppBarTextStyleModel;
import com.norririx.android.dmaanimations2.model.WindowCoordinates;
import com.norririx.bus.dmaforbusiness.services.ProcessCallStateService;

import storage.CoordinatesStore;

import app.actions.ActionFactory;

import app.core.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;
import org.fenberex.norririx.webview.ProfilePlugin;

import events.AfterCallEvent;

import app.resources2.ColorResources;

/**
 * Listens to changes in phone state to save the previous state
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {
    /**
     * Written on each OFFHOOK broadcast and read by startCallStateService. It is static because a
     * later broadcast may reach a different receiver instance, and volatile so that write is
     * visible to it.
     */
    public static volatile long lastOffhookTime;

    /**
     * Leaves numbers starting with "+" or "**" untouched and prefixes a single-star code with the
     * ISO code and a colon ("IL" and "*123" give "IL:*123"). Otherwise it prepends the dialing
     * code ("+972" and "501234567" give "+972501234567"); a null number throws.
     */
    public static String buildPhoneNumber(String selectedCountryIso, String countryCode, String phoneNumber) {
        if (phoneNumber.startsWith("+")) {
            return phoneNumber;
        } else if (phoneNumber.startsWith("**")) {
            return phoneNumber;
        } else if (phoneNumber.startsWith("*")) {
            return (selectedCountryIso + ":" + phoneNumber);
        } else {
            return (countryCode + phoneNumber);
        }
    }

    /**
     * Matches five ISO codes ignoring case and falls back to "+972" for any other, so "us" gives
     * "+1" while "FR" also gives "+972".
     */
    public static String getCountryCode(String countryIso) {
        String result = "+972";
        if (countryIso.equalsIgnoreCase("BY")) {
            result = "+375";
        } else if (countryIso.equalsIgnoreCase("IL")) {
            result = "+972";
        } else if (countryIso.equalsIgnoreCase("BR")) {
            result = "+55";
        } else if (countryIso.equalsIgnoreCase("MX")) {
            result = "+52";
        } else if (countryIso.equalsIgnoreCase("US")) {
            result = "+1";
        }

        return result;
    }

    /**
     * Per-broadcast scratch values: currentState holds the raw EXTRA_STATE string and the two ints
     * hold call-state codes.
     */
    public String currentState;
    public int newState;
    public int previousState;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        try {
            // The incoming number is taken first and is replaced by Intent.EXTRA_PHONE_NUMBER when
            // that extra is non-empty, as on outgoing-call broadcasts.
            String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

            if (!TextUtils.isEmpty(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER))) {
                phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);// other phone - use this one
            }

            if (TextUtils.isEmpty(phoneNumber)) {
                AppLogger.info("callReceivedInBroadcast state= phoneNumber is empty");
                // Without a number, only an IDLE phone-state broadcast has an effect, posting code
                // -2; nothing is saved under "call_state".
                handleLegacyPhoneState(intent);
                return;
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                AppLogger.info("PhoneBroadcatsReceiver: READ_PHONE_STATE not granted, QUIT; " + intent.getAction());
                return;
            }

            // A missing "isDigitalAssistantActivated" key counts as activated.
            final boolean assistantStatus = ProfilePlugin.loadPrefs(context.getApplicationContext(), "DMA Start")
                    .optBoolean("isDigitalAssistantActivated", true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context.getApplicationContext())) {
                AppLogger.info("callReceivedInBroadcast can draw overlays is not granted. quit.");
            }

            if (!assistantStatus) {
                AppLogger.info("callReceivedInBroadcast digital Assistant is not activated. quit.");
                return;
            }

            // Codes such as "*100#" are dropped before any lookup.
            if (phoneNumber.startsWith("*") && phoneNumber.endsWith("#")) {
                AppLogger.info("callReceivedInBroadcast outgoing ussd request. quit.");
                return;
            }

            final CompanyProfileManager companyProfileManager = InjectingRef.getManager(context).get(CompanyProfileManager.class);

            String cc = PhoneUtils.resolveCountryIso(false, context);
            String wholeCountryCode = getCountryCode(cc);

            // the international form is used only for the bloom lookup
            String localNumber = "IL".equals(cc) && phoneNumber.startsWith("0") ? phoneNumber.substring(1) : phoneNumber;
            // For "IL" the leading zero is dropped, so "0501234567" becomes "+972501234567"; the
            // untrimmed phoneNumber is still what reaches the widget and the events.
            String fullNumber = buildPhoneNumber(cc, wholeCountryCode, localNumber);

            // Polls until the bloom filter is loaded, sleeping for the
            // "DMA_WAIT_TIME_BLOOM_NOT_LOADED_ACR" preference in milliseconds (default 20) each
            // round. The break after the 21st sleep caps the wait at about 420 ms with the
            // default, after which the lookup below runs regardless. Interrupts are only printed
            // and the loop continues.
            int times = 0;
            while (companyProfileManager.bloomerManager.isNotLoaded()) {
                times++;
                try {
                    Thread.sleep(companyProfileManager.application.getPreferences().getInt("DMA_WAIT_TIME_BLOOM_NOT_LOADED_ACR", 20));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (times>20) {
                   break;
                }
            }

            // Only a number the filter reports as definitely absent continues; a possible match,
            // including a false positive, ends handling here.
            if (!companyProfileManager.bloomerManager.isDefinitelyAbsent(fullNumber)) {
                BaseApplication.i("bloom manager might contain this number:" + fullNumber);
                return;
            }


            // Outgoing calls start the widget with lastCallEvent -4 and return without reading or
            // saving "call_state".
            if (Intent.ACTION_NEW_OUTGOING_CALL.equalsIgnoreCase(intent.getAction())) {
                startFloatingWidget(context, phoneNumber, AfterCallEvent.OUTGOING_CALL, "", -4);
                return;
            } else {

                this.currentState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // A phone-state broadcast without EXTRA_STATE is ignored and leaves the saved code
                // alone.
                if (currentState == null) {
                    return;
                }
                previousState = getPreviousState(context);
                // newState starts at -2, so both a transition with no matching rule and the
                // UNKNOWN branch end up saving -2.
                newState = -2;
                AppLogger.info("callReceivedInBroadcast state=" + currentState + " phoneNumber = " + phoneNumber + " IDLE=" + TelephonyManager.EXTRA_STATE_IDLE.equals(currentState) + " time=" + System.currentTimeMillis());

                if (TelephonyManager.EXTRA_STATE_RINGING.equals(currentState)) {

                        BaseApplication.i("State : Ringing, incoming_number : " + phoneNumber);

                        // Ringing maps a saved -2 or -3 to -3 and a saved -4 or -5 to -5; for
                        // example, ringing while -4 is saved gives -5.
                        if (previousState == -2 || previousState == -3) {
                            newState = -3;
                        }
                        if (previousState == -4 || previousState == -5) {
                            newState = -5;
                        }

                        EventBus.getDefault().post(new AfterCallEvent(newState));
                        startFloatingWidget(context, phoneNumber, AfterCallEvent.INCOMING_CALL, "", newState);
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(currentState)) {


                        BaseApplication.i("State : offhook, incoming_number : " + phoneNumber);

                        // Offhook maps every saved code from -2 to -5 to -4, and the number
                        // travels in the event bundle under "phoneNumber".
                        if (previousState == -2 || previousState == -3 || previousState == -4) {
                            newState = -4;
                        }

                        if (previousState == -5) {
                            newState = -4;
                        }

                        // Recorded before the event is posted, so the idle broadcast that follows
                        // can compare against it.
                        lastOffhookTime = System.currentTimeMillis();
                        EventBus.getDefault().post(new AfterCallEvent(newState, createPhoneNumberBundle(phoneNumber)));
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(currentState)) {

                        BaseApplication.i("State : idle and  incoming_number : " + phoneNumber);

                        // Idle maps every saved code to -2.
                        if (previousState == -4 || previousState == -5 || previousState == -2) {
                            newState = -2;
                        }
                        if (previousState == -3) {
                            newState = -2;
                        }

                        // The service start is gated by the 1.5 second offhook window, while the
                        // event below is posted either way.
                        startCallStateService(context, phoneNumber);

                        EventBus.getDefault().post(new AfterCallEvent(newState));
                } else {
                        BaseApplication.i("State : UNKNOWN !!!, incoming_number : " + phoneNumber);
                }

                // Saved only on change, so repeated broadcasts for the same state do not rewrite
                // the preference.
                if (newState != previousState) {
                    BaseApplication.i("Updating  state from " + previousState + " to " + newState);
                    saveState(newState, context);
                }
            }
        } catch (Throwable t) {
            // Everything thrown above is only logged, including a malformed stored window position
            // from startFloatingWidget.
            BaseApplication.i("Error in PhoneBroadcastReceiver" + t);
        }
    }

    /**
     * Measures time since the last OFFHOOK. With an offhook at t, an idle at t + 1000 ms starts
     * nothing and one at t + 2000 ms starts the service; while lastOffhookTime is still 0 the
     * service always starts.
     */
    public final void startCallStateService(Context context, String phoneNumber) {
        // skipped when an offhook was seen within the last 1.5 seconds
        if (System.currentTimeMillis() - lastOffhookTime > 1500L) {
            Intent service = new Intent(context, ProcessCallStateService.class);
            service.putExtra("phoneNumber", phoneNumber);
            AppLogger.info("callReceivedInBroadcast starting service");
            ContextCompat.startForegroundService(context, service);
        }
    }

    /**
     * Used when a broadcast carries no number. Only ACTION_PHONE_STATE_CHANGED, matched
     * case-insensitively, with EXTRA_STATE_IDLE posts an event.
     */
    public final void handleLegacyPhoneState(Intent intent) {

        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equalsIgnoreCase(intent.getAction())) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

            if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                EventBus.getDefault().post(new AfterCallEvent(-2));
            }
        }
    }

    /**
     * Returns -2 when no code has been stored yet, the same value idle produces.
     */
    public final int getPreviousState(Context context) {
        int previousState = new PreferencesHolder(context).getInt("call_state", -2);
        BaseApplication.i("get previous state as :" + previousState);
        return previousState;
    }

    public final Bundle createPhoneNumberBundle(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", number);
        return bundle;
    }

    /**
     * Stored so the next broadcast, possibly on a new receiver instance, can derive its
     * transition.
     */
    public final void saveState(int state, Context context) {
        new PreferencesHolder(context).putInt("call_state", state);
        BaseApplication.i("state updated");
    }

    /**
     * Starts FloatingWidgetService with the number, the initial type, a button type chosen from
     * that type, a title and a window position. Numbers containing a comma are refused. The
     * assistant setting is checked again because this public static method can be called without
     * onReceive.
     */
    public static void startFloatingWidget(Context context, final String phoneNumber, final int type, final String customerName, int lastCallEvent) {

        if (phoneNumber.contains(",")) {
            AppLogger.info("callReceivedInBroadcast phoneNumber contains comma, forbid start widget");
            return;
        }

        AppLogger.info("callReceivedInBroadcast starting FloatingWidget service");
        final boolean assistantStatus = ProfilePlugin.loadPrefs(context.getApplicationContext(), "DMA Start")
                .optBoolean("isDigitalAssistantActivated", true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context.getApplicationContext())) {
            AppLogger.info("callReceivedInBroadcast can draw overlays is not granted. quit.");
        }

        if (!assistantStatus) {
            AppLogger.info("callReceivedInBroadcast digital Assistant is not activated. quit.");
            return;
        }

        Intent service = new Intent(context, FloatingWidgetService.class);
        service.putExtra("phoneNumber", phoneNumber);
        service.putExtra("initialType", type);

        // OUTGOING_CALL and INCOMING_CALL get their four-button variants; any other type gets
        // REMIND_IN.
        if (type == AfterCallEvent.OUTGOING_CALL) {
            service.putExtra("FLOATING_BUTTON_TYPE_EXTRA", ActionFactory.OUTGOING_CALL_PRIVATE_CUSTOMER_4BTN);
        } else if (type == AfterCallEvent.INCOMING_CALL) {
            service.putExtra("FLOATING_BUTTON_TYPE_EXTRA", ActionFactory.INCOMING_CALL_PRIVATE_CUSTOMER_4BTN);
        } else {
            service.putExtra("FLOATING_BUTTON_TYPE_EXTRA", ActionFactory.REMIND_IN);
        }


        service.putExtra("lastCallEvent", lastCallEvent);
        // customerName, empty from both calls in onReceive, serves as the collapsed title and as a
        // single size-17 chunk with the customer color, over a white start color.
        int textColor = ColorResources.floating_button_customer;
        final String phoneNumberTitle = customerName;
        final AppBarTextStyleModel[] textArray = new AppBarTextStyleModel[]{new AppBarTextStyleModel(textColor, phoneNumberTitle, 17)};
        final AppBarTextModel toolbarText = new AppBarTextModel(phoneNumberTitle, android.R.color.white, textArray);
        final AppBarTextModel title = toolbarText;
        service.putExtra("TOOLBAR_TITLE_EXTRA", title);

        // ANSWERED_CALL forces TOP_POSITION (0, 100). Otherwise the stored "x|y" text is parsed,
        // or UNSPECIFIED (-1, -1) is used when nothing is stored. A malformed stored value throws
        // from parse, outside the try below.
        final String coordinatesRep = new CoordinatesStore(context, context.getPackageName()).readCoordinates();
        WindowCoordinates windowCoordinates;

        if (type == AfterCallEvent.ANSWERED_CALL) {
            windowCoordinates = WindowCoordinates.TOP_POSITION;
        } else {
            windowCoordinates = coordinatesRep == null? WindowCoordinates.UNSPECIFIED: WindowCoordinates.parse(coordinatesRep);
        }

        service.putExtra("WINDOW_COORDINATES_EXTRA", windowCoordinates);


        try {
            // A failure to start the service is logged and swallowed.
            ContextCompat.startForegroundService(context, service);
        } catch (Exception e) {
            BaseApplication.i("exception in start service: " + e);
        }


    }
}
