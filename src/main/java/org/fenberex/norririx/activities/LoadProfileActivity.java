package org.fenberex.norririx.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import http.HttpMethod;
import http.HttpRequest;

import call.intercept.AbstractCallReceiver;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import app.http.NetworkClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.app.AppAwareActivity;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.ContextWrapperEx;
import org.fenberex.norririx.app.GAManager;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.app.WakeUpServiceJob;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.company.WellknownManager;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.services.ActivityStarted;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.InterceptUtils;
import org.fenberex.norririx.util.NetworkManager;
import org.fenberex.norririx.util.RhinoHelper;
import org.fenberex.norririx.util.Utils;
import org.fenberex.norririx.util.XiaomiUtils;
import org.fenberex.norririx.util.ZipCacheManager;
import org.greenrobot.eventbus.EventBus;

import app.profile.CallEvent;
import app.profile.ProfileData;

import app.resources2.StringResources;
import app.shell.BooleanConstants;

/*
 * Short-lived activity that looks up the profile for a phone number (or loads a profile by id)
 * and then starts the matching interception or profile screen before closing itself.
 */
public class LoadProfileActivity extends AppAwareActivity {

    /**
     * An ended call qualifies only when intercepted in the off-hook state. A call that has not
     * ended qualifies only in the ringing or idle state. Every other combination is ignored.
     */
    public static boolean isEligibleState(final CallEvent result, final int interceptState) {
        if (result.isShowAfterFinish() && interceptState == TelephonyManager.CALL_STATE_OFFHOOK) return true;
        return !result.isShowAfterFinish() && (interceptState == TelephonyManager.CALL_STATE_RINGING || interceptState == TelephonyManager.CALL_STATE_IDLE);
    }

    public ZipCacheManager zipCacheManager;
    public CompanyProfileManager companyProfileManager;
    public NetworkManager networkManager;
    public PhoneManager phoneManager;

    public boolean  dontDropCall;
    public NetworkClient requestQueue;
    public TelephonyManager telephonyManager;
    public int interceptState;

    public volatile boolean callAnswered = false;

    public final void saveOpenedSource() {
        try {
            String source = getIntent().getStringExtra("source");

            // An empty or missing source leaves the stored value unchanged.
            if (!TextUtils.isEmpty(source)) {
                application.getPreferences().putString("lpa_opened_source", source);
            }
        } catch (Exception e) {
            log("Source of opening: " + e.getLocalizedMessage());
        }
    }

    /**
     * Each field is filled only while null, so repeat calls keep values already set.
     */
    public final void initManagers() {
        if (application == null) application = InjectingRef.getApplicationInstance(this);
        if (requestQueue == null) requestQueue = NetworkClient.getInstance(application);
        if (companyProfileManager == null) companyProfileManager = InjectingRef.getManager(application).get(CompanyProfileManager.class);
        if (networkManager == null) networkManager = InjectingRef.getManager(application).get(NetworkManager.class);
        if (zipCacheManager == null) zipCacheManager = InjectingRef.getManager(application).get(ZipCacheManager.class);
        if (phoneManager == null) phoneManager = InjectingRef.getManager(application).get(PhoneManager.class);
        if (telephonyManager == null) telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * This is posted to the UI thread so it can be called from background callbacks.
     */
    public final void finishActivity() {
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              finish();
                          }
                      }
        );
    }

    /**
     * Runs a chain of gates in order: call state, script rule, day/time window, custom intercept
     * logic, post-call delay or TTL, suppression, start delay, and daily call limit. Any failing
     * gate returns without starting a screen. A null result only logs.
     */
    public final void processFoundPhone(final ContextWrapperEx context, boolean wasInit, final String phoneContact, final CallEvent result,
                                     Intent intent, final String originalPhoneNumber) {
        if (result != null) {
            if (!isEligibleState(result, interceptState)) {
                log("should not process this state, returning from onPhoneFound");
                return;
            }
            if (!RhinoHelper.shouldDoInterception(application, phoneContact, result)) {
                return;
            }
            if (!Utils.isDayTimeEligibleForInterception(result, result.profile.isDayTimeOnly())) {
                log("date time is not eligible for interception");
                return;
            }

            // The extra wins when present. Otherwise a ringing state (value 1) counts as incoming.
            final boolean isIncomingIntercept = intent.getBooleanExtra("isIncomingIntercept", 1 == interceptState);
            if (!InterceptUtils.shouldDoInterception(application, phoneContact, result, interceptState, isIncomingIntercept)) {
                log("SKIP INTERCEPTION due to custom logic");

                return;
            }

            final int typeOfIntercept = intent.getIntExtra("typeOfIntercept", -1);

            // After a finished call, a positive delay hands the whole launch to a scheduled job,
            // and this activity does nothing more. "ignorePhoneState" and "openAfterFinish" go
            // with it so the job can open the profile even though the call is over.
            if (result.isShowAfterFinish() && interceptState == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (result.getShowDelay() > 0) {
                    log("Show after finish and open after delay after call stopped.");

                    Bundle b = new Bundle();
                    b.putString("phoneNumber", phoneContact);
                    b.putString("contact_point", phoneContact);
                    b.putBoolean("hangup_call", result.isHangupCall());
                    b.putString("url", getUrlForState(result));
                    b.putString("profile", result.profile.getName());
                    b.putString("profile json", result.profile.getName());
                    b.putInt("typeOfIntercept", typeOfIntercept);
                    b.putString("originalPhoneNumber", originalPhoneNumber);
                    b.putBoolean("isIncomingIntercept", isIncomingIntercept);
                    b.putBoolean("ignorePhoneState", true);

                    b.putBoolean("openAfterFinish", true);

                    WakeUpServiceJob.scheduleJob(
                            "StartProfileIfCallInProgress_" + System.currentTimeMillis(),
                            result.getShowDelay() * 1000,
                            10000L,
                            b,
                            application
                    );
                    return;
                } else {
                    long showProfileTtlAfterFinish = result.getAfterFinishDuration();

                    // A profile value of zero or below falls back to the preference, which
                    // defaults to 15000 ms.
                    if (showProfileTtlAfterFinish <= 0)
                        showProfileTtlAfterFinish = application.getPreferences().getLong("DMA_MAX_TIME_SHOW_PROFILE_AFTER_FINISH", 15000L);

                    // A missing "duration" extra counts as 0, so it never causes a skip.
                    long callDuration = intent.getLongExtra("duration", 0);

                    if (callDuration > showProfileTtlAfterFinish) {
                        log("phone found= SKIP due to call duration is longer then expected");
                        return;
                    }
                }
            }

            // Suppressed profiles still report the finished call with its billed duration, and
            // then stop at the next check.
            if (result.isAnalyticsEnabled() && interceptState == TelephonyManager.CALL_STATE_OFFHOOK) {
                long callDuration = intent.getLongExtra("duration", 0);

                long bIncSec = result.getBillingUnit();
                if (bIncSec != 0) {
                    // Duration arrives in milliseconds and the billing increment in seconds, so
                    // the result is in seconds. It is always one more than the number of whole
                    // increments: 65000 ms with a 30 s increment gives 65000/30/1000 = 2, plus 1 =
                    // 3, so 90. An exact 60000 ms also gives 90. An increment of 0 skips rounding
                    // and leaves the raw milliseconds.
                    long multyplix = (callDuration / bIncSec / 1000) + 1;
                    callDuration = bIncSec * multyplix;
                }

                String url = result.profile.getName();
                GAManager.trackDefaultEvent(application, url, "called " + phoneContact, callDuration + "", "", "");
            }

            if (result.isAnalyticsEnabled()) return;

            // With "ignoreOpenAfterDelay" set, the start delay is bypassed and the screen opens
            // now. Otherwise the launch goes to a job after the delay in seconds, converted to
            // milliseconds.
            if (result.getShowDelay() > 0 && !intent.getBooleanExtra("ignoreOpenAfterDelay", false)) {
                Bundle b = new Bundle();
                b.putString("phoneNumber", phoneContact);
                b.putString("contact_point", phoneContact);
                b.putBoolean("hangup_call", result.isHangupCall());
                b.putString("url", getUrlForState(result));
                b.putString("profile", result.profile.getName());
                b.putString("profile json", result.profile.getName());
                b.putInt("typeOfIntercept", typeOfIntercept);
                b.putString("originalPhoneNumber", originalPhoneNumber);
                b.putBoolean("isIncomingIntercept", isIncomingIntercept);

                WakeUpServiceJob.scheduleJob(
                        "StartProfileIfCallInProgress_" + System.currentTimeMillis(),
                        result.getShowDelay() * 1000,
                        10000L,
                        b,
                        application
                );
                return;
            }

            // A malformed outgoing-intent entry is treated as no entry, so the URL path below is
            // used.
            JSONObject outgoingIntent = null;
            try {
                outgoingIntent = buildOutgoingIntent(result);
            } catch (JSONException ignore) {
            }

            if (application.getPreferences().getBoolean("dma_do_not_intercept_after_x_calls_within_day", BooleanConstants.DO_NOT_INTERCEPT_AFTER_X_CALLS_DEFAULT)) {
                log("onPhoneFound checking for ignore intercept after X calls");
                if (AbstractCallReceiver.exceedsDailyCallLimit(phoneContact, application)) {
                    // Numbers starting with "**" are exempt from the daily limit.
                    if (!phoneContact.startsWith("**")) {
                        log("Ignore intercept because of the rules to not intercep more than X calls a day");
                        return;
                    }
                }
            }

            if (outgoingIntent != null) {
                log("Intent: " + outgoingIntent);

                Bundle b = new Bundle();
                b.putBoolean("hangup_call", result.isHangupCall());
                b.putString("intent", outgoingIntent.toString());
                b.putString("originalPhoneNumber", originalPhoneNumber);
                b.putInt("typeOfIntercept", typeOfIntercept);
                b.putBoolean("isIncomingIntercept", isIncomingIntercept);

                if (result.isShowAfterFinish() && TelephonyManager.CALL_STATE_OFFHOOK == interceptState) {
                    b.putBoolean("openAfterFinish", true);
                }
                startInterception(application, b, result);
            } else {
                String workingUrl = getUrlForState(result);
                // An empty URL for the current state starts nothing and logs nothing.
                if (!TextUtils.isEmpty(workingUrl)) {
                    log("WorkingUrl: " + workingUrl);

                    boolean startInterception = !workingUrl.startsWith("zip://") || workingUrl.indexOf(".zip/") == -1 ||
                            WellknownManager.isWellknown(workingUrl) ||
                            isZipCached(workingUrl);

                    if (startInterception) {
                        Bundle b = new Bundle();
                        b.putString("contact_point", phoneContact);
                        b.putBoolean("hangup_call", result.isHangupCall());
                        b.putString("url", workingUrl);
                        b.putString("profile json", result.profile.getName());
                        b.putString("originalPhoneNumber", originalPhoneNumber);
                        b.putInt("typeOfIntercept", typeOfIntercept);
                        b.putBoolean("isIncomingIntercept", isIncomingIntercept);
                        if (result.isShowAfterFinish() && TelephonyManager.CALL_STATE_OFFHOOK == interceptState) {
                            b.putBoolean("openAfterFinish", true);
                        }

                        startInterception(application, b, result);
                    } else {
                        log("Skipping call interception as the zip with the profile view is not available on the device yet - " + workingUrl);
                        return;
                    }
                }
            }
        } else {
            log("Phone not found: " + phoneContact);
        }
    }

    /**
     * Chooses the message flow by direction. Incoming calls first load the drop notification and
     * stamp the last incoming call time. Outgoing calls start the speaker-mode poll. The first
     * message carries what=1, the launch step. Handlers made with the no-argument constructor bind
     * to the calling thread's looper, which here is the UI thread posted from onCreate.
     */
    public final void startInterception(ContextWrapperEx context, final Bundle bundle, CallEvent callEvent) {
        Handler mDelayHandler;

        if (bundle.getBoolean("isIncomingIntercept", false)) {
            bundle.putLong("lastIncomingCallTs", application.getPreferences().getLong("DMA_START_RECEIVE_LAST_INCOMING_CALL_TS", 0));
            loadForceDropData(callEvent);
            mDelayHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    handleIncomingMessage(msg, this);
                }
            };
        } else {
            maybeWaitForSpeaker(callEvent, application);

            mDelayHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    handleRetryMessage(msg, this);
                }
            };
        }
        Message msg = mDelayHandler.obtainMessage(1, 0, 0, application);
        msg.setData(bundle);

        if (BaseApplication.IS_TEST) {
            mDelayHandler.handleMessage(msg);
        } else {
            // The default lag before the first message is 50 ms.
            mDelayHandler.sendMessageDelayed(
                    msg,
                    application.getPreferences().getInt("DMA_KEY_SEND_MESSAGE_DELAYED_LAG_LPA", 50)
            );
        }

        if (application.getConfiguration().shouldPlayFirstSoundDuringInterception()) {
            AsyncPlayer mp = AbstractCallReceiver.getFirstSoundPlayer(application);
            mp.play(application, Settings.System.DEFAULT_NOTIFICATION_URI, false, AudioManager.STREAM_NOTIFICATION);
        }
    }

    /**
     * what=0 polls the call state, and what=1 launches the incoming screen. If the state cannot be
     * read, it counts as not idle.
     */
    public final void handleIncomingMessage(Message msg, Handler handler) {
        Context context = (Context) msg.obj;
        boolean idle;
        switch (msg.what) {
            case 0: {
                try {
                    idle = (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE);
                } catch (Exception e) {
                    idle = false;
                    logWarning("getCallState: " + e.getLocalizedMessage());
                }

                log("Idle: " + idle);

                // While a call is active and the screen is off, the same step is polled again
                // every 50 ms by default. Otherwise the flow moves to the launch step after 700 ms
                // by default.
                if (!idle && !ContextWrapperEx.getPowerManager(context).isScreenOn()) {
                    Message next = handler.obtainMessage(0, 0, 0, context);
                    next.setData(msg.getData());
                    handler.sendMessageDelayed(next, application.getPreferences().getInt("DMA_HANDLER_ANALYZE_DELAY_ICR", 50));
                } else {
                    Message next = handler.obtainMessage(1, 0, 0, context);
                    next.setData(msg.getData());
                    handler.sendMessageDelayed(next, application.getPreferences().getInt("DMA_HANDLER_DELAY_IDLE_DELAY_ICR", 700));
                }
                break;
            }
            case 1: {
                final Bundle bundle = msg.getData();

                // The drop is attempted only for "**" contact points or profiles marked
                // hangup_call, and only when the dont-drop flag is unset. The incoming screen
                // starts in every case.
                if (bundle.getString("contact_point", "").startsWith("**") ||
                        bundle.getBoolean("hangup_call")) {
                    log("trying to end call");
                    if (!dontDropCall)
                        checkCallEnded(msg, new ITypedCallback<Boolean>() {
                            @Override
                            public void onSucceed(Boolean isEnded) {
                                if (isEnded) notifyCallDropped(bundle);
                            }
                        });
                }
                log("startActivity");
                startActivity(buildIncomingIntent(bundle));
                break;
            }
        }
    }

    /**
     * Outgoing flow. While the phone stays idle, what=0 is retried every lag period, with the
     * count carried in the bundle's "TriesCount". It moves to what=1 once the count passes
     * DMA_KEY_MAX_TRIES_LPA (default 30), once the call is answered, or as soon as the state is
     * not idle.
     */
    public void handleRetryMessage(Message msg, Handler handler) {
        Context context = (Context) msg.obj;
        boolean idle;
        switch (msg.what) {
            case 0: {
                try {
                    idle = (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE);
                } catch (Exception e) {
                    idle = false;
                    logWarning("getCallState: " + e.getLocalizedMessage());
                }

                log("Idle: " + idle);

                if (idle) {
                    Message next = handler.obtainMessage(0, 0, 0, context);
                    int delayMs = application.getPreferences().getInt("DMA_KEY_SEND_MESSAGE_DELAYED_LAG_LPA", 50);

                    if (msg.getData() != null) {
                        int tries = msg.getData().getInt("TriesCount") + 1;
                        // The count starts at 1, so with the default of 30 the 31st poll switches
                        // to the launch step.
                        if (tries > application.getPreferences().getInt("DMA_KEY_MAX_TRIES_LPA", 30) || callAnswered) {
                            Message msgEnd = handler.obtainMessage(1, 0, 0, context);
                            msgEnd.setData(msg.getData());
                            handler.sendMessageDelayed(msgEnd, delayMs);
                            break;
                        } else {
                            msg.getData().putInt("TriesCount", tries);
                        }
                    }

                    next.setData(msg.getData());
                    handler.sendMessageDelayed(next, delayMs);
                } else {
                    Message next = handler.obtainMessage(1, 0, 0, context);
                    next.setData(msg.getData());
                    // Leaving idle moves straight on, with a default delay of 0 ms.
                    handler.sendMessageDelayed(next, application.getPreferences().getInt("DMA_KEY_SEND_FINAL_MESSAGE_DELAYED_LAG_LPA", 0));
                }
                break;
            }
            case 1: {
                if (!dontDropCall)
                    checkCallEnded(msg, null);
                startOutgoingCall(msg.getData(), (Context) msg.obj);
                break;
            }
        }
    }

    public Intent buildIncomingIntent(Bundle b) {
        log("prepareStartIncomingActivityIntent");

        Intent i = new Intent(application, IncomingCallActivity.class);
        i.putExtra("contact_point", b.getString("contact_point"));
        i.putExtra("url", b.getString("url"));
        i.putExtra("profile json", b.getString("profile json"));

        long callTs = b.getLong("lastIncomingCallTs", 0);

        // The call id is the device id plus the call timestamp. It becomes "<device>_0" when no
        // timestamp was stored.
        String callId = application.getDmaDeviceId() + "_" + callTs;
        i.putExtra("callId", callId);
        i.putExtra("typeOfIntercept", b.getInt("typeOfIntercept", -1));
        i.putExtra("openAfterFinish", b.getBoolean("openAfterFinish"));

        try {
            // The timestamp is sent encoded inside the service name. An encoding failure only
            // drops this extra.
            String callService = "//app?ts=" + callTs;
            callService = BaseApplication.encode(callService);
            i.putExtra("callServiceName", callService);
        } catch (UnsupportedEncodingException e) {
            log("startIncomingCallActivity: " + e.getLocalizedMessage());
        }

        // NEW_TASK is required because the start goes through the application context.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        return i;
    }

    public void maybeWaitForSpeaker(CallEvent result, Context context) {
        if (!result.isHangupCall()) {
            waitForSpeakerMode(context);
        }
    }

    public final void waitForSpeakerMode(final Context context) {
        final int delay = application.getPreferences().getInt("DMA_KEY_SPEAKER_ON_DELAYED_LAG_LPA", 50);

        final Handler delayHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleRetryMessage(msg, this);
            }
        };

        // Polls until the audio mode switches to an in-call mode
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ContextWrapperEx.getAudioManager(context).getMode() != AudioManager.MODE_IN_CALL) {
                    delayHandler.postDelayed(this, delay);
                }
            }
        }, delay);
    }

    public void startOutgoingCall(final Bundle b, Context context) {
        log("startOutgoingCallActivity");

        // A JSON "intent" entry takes precedence over the built-in outgoing screen. A parse
        // failure passes null on.
        String intentStr = b.getString("intent");
        if (intentStr != null) {
            JSONObject intentJson = null;
            try {
                intentJson = new JSONObject(intentStr);
            } catch (JSONException ignore) {
            }
            application.startActivity(intentJson);
        } else {
            Intent i = new Intent(context, OutgoingCallActivity.class);
            i.putExtra("contact_point", b.getString("contact_point"));
            i.putExtra("hangup_call", b.getBoolean("hangup_call"));
            i.putExtra("url", b.getString("url"));
            i.putExtra("profile json", b.getString("profile json"));
            i.putExtra("typeOfIntercept", b.getInt("typeOfIntercept", -1));
            i.putExtra("originalPhoneNumber", b.getString("originalPhoneNumber"));
            i.putExtra("isIncomingIntercept", b.getBoolean("isIncomingIntercept"));
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public final void checkCallEnded(final Message msg, final ITypedCallback<Boolean> callback) {
        Bundle b = msg.getData();
        final String contactPoint = b.getString("contact_point");
        // The precedence is (contact starts with "**") OR hangup_call. The end-call attempt always
        // runs on the UI thread, and the callback is optional.
        if (contactPoint != null && contactPoint.startsWith("**") || b.getBoolean("hangup_call")) {
            application.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean endResult = phoneManager.endCallIfActive();

                    if (callback != null) {
                        callback.onSucceed(endResult);
                    }
                }
            });
        }
    }

    public final String getIntentSetProps() {
        String props = null;

        try {
            if (getIntent().hasExtra("intent_set_props")) {
                props = getIntent().getStringExtra("intent_set_props");
            }
        } catch (Exception e) {
            log("getIntentSetProps: " + e.getLocalizedMessage());
        }

        return props;
    }

    /**
     * Ringing uses the incoming URL, off-hook uses the finished URL, and idle or any other state
     * uses the default URL.
     */
    public String getUrlForState(CallEvent event) {
        String url;

        switch (interceptState) {
            case TelephonyManager.CALL_STATE_RINGING:
                url = event.getIncomingUrl();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                url = event.getDefaultUrl();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                url = event.getFinishedUrl();
                break;
            default:
                url = event.getDefaultUrl();
                break;
        }
        return url;
    }

    public final boolean canLaunchFromBackground() {
        boolean can = true;
        int apiLevel = Build.VERSION.SDK_INT;

        // API levels above 28 (Android 10 and later) need the overlay permission to start screens
        // from the background.
        if (apiLevel > 28 && !Settings.canDrawOverlays(application)) {
            can = false;

            logError("\"Draw over other apps\" is NOT granted on Android 10+ -> high likely CAN`T launch a profile from BG");
        }

        // On Xiaomi with API 28 and later the answer is always false, because the permission
        // cannot be checked there.
        if (apiLevel >= Build.VERSION_CODES.P && XiaomiUtils.isXiaomi()) {
            can = false;
            logError("on Xiaomi Android 9+ -> impossible to check if the app CAN launch a profile from BG");
        }

        return can;
    }

    public final boolean isZipCached(String url) {
        String urlSchemeFix = "http://" + url.substring("zip://".length());
        String zipUrl = urlSchemeFix.substring(0, urlSchemeFix.indexOf(".zip/") + 4);

        return zipCacheManager.getIfCached(zipUrl) != null;
    }

    public final void notifyCallDropped(final Bundle b) {
        log("notifying about call was dropped");
        final String contactPoint = b.getString("contact_point", "empty");
        String url = b.getString("profile json", "empty");
        final long lastCallTs = b.getLong("lastIncomingCallTs", 0);
        final String profileJson = url;

        GAManager.trackDefaultEvent(application, profileJson,
                "counter",
                "call dropped [" + contactPoint + "]", "",
                "&cd2=" + System.currentTimeMillis() +
                        "&cd7=" + application.getDmaDeviceId() + "_" + lastCallTs +
                        "&cd8=" + lastCallTs);

        // The notification is posted only when a background launch is unlikely to work. The drop
        // itself is always tracked.
        if (!canLaunchFromBackground()) {
            postDropNotification(b, new ITypedCallback<String>() {
                @Override
                public void onSucceed(String result) {
                    GAManager.trackDefaultEvent(application, profileJson,
                            "counter",
                            "drop notification " + result + " [" + contactPoint + "]", "",
                            "&cd2=" + System.currentTimeMillis() +
                                    "&cd7=" + application.getDmaDeviceId() + "_" + lastCallTs +
                                    "&cd8=" + lastCallTs);
                }
            });
        }
    }

    public final boolean isForceDropValid(JSONObject data) {
        // Valid data needs a non-empty object with both "title" and "subTitle".
        return data != null && data.length() != 0 && !TextUtils.isEmpty(data.optString("title")) && !TextUtils.isEmpty(data.optString("subTitle"));
    }

    public final JSONObject buildOutgoingIntent(final CallEvent result) throws JSONException {
        JSONObject outgoingIntent = result.getJson().optJSONObject("outgoing-intent");

        if (outgoingIntent == null) {
            outgoingIntent = result.profile.getGlobalConfig().optJSONObject("outgoing-intent");
        }
        return outgoingIntent;
    }

    public class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);

            // Off-hook ends the idle retries in handleRetryMessage.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                callAnswered = true;
            }
        }
    } ;

    public JSONObject forceDropNotification = null;

    /**
     * Once loaded, the notification config is cached in the field for the activity's lifetime.
     * Each early exit reports its reason through the callback. An exception only logs, and the
     * callback is not called.
     */
    public final void postDropNotification(final Bundle bundle, final ITypedCallback<String> callback) {
        try {
            if(forceDropNotification == null) {
                log("no \"ForceDropNotification\" from the profile. Trying to get default one!");

                try {
                    String defaultDropNotification = application.getPreferences().getString("DMA_FORCE_DROP_NOTIFICATION");
                    if (defaultDropNotification != null) {
                        forceDropNotification = new JSONObject(defaultDropNotification);
                    }
                } catch (JSONException e) {
                    BaseApplication.i("postNotificationAboutDrop, e=" + e.getMessage());
                }
            }

            if (forceDropNotification == null) {
                log("\"ForceDropNotification\" is null");
                callback.onSucceed("not configured");
                return;
            }
            if (forceDropNotification.optBoolean("ignore", false)) {
                log("\"ForceDropNotification\" set to be ignored");
                callback.onSucceed("ignore");
                return;
            }

            // Android 13 and later check the runtime notification permission. Older versions check
            // the app-level notification switch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int isGranted = ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS);
                if (isGranted != PackageManager.PERMISSION_GRANTED) {
                    log("ForceDropNotification err: POST_NOTIFICATION is not granted");
                    callback.onSucceed("can't be sent");
                    return;
                }
            } else {
                boolean isEnabled = NotificationManagerCompat.from(application).areNotificationsEnabled();
                if (!isEnabled) {
                    log("ForceDropNotification err: areNotificationsEnabled is FALSE");
                    callback.onSucceed("can't be sent");
                    return;
                }
            }

            final boolean preventOpenProfile = forceDropNotification.optBoolean("preventOpenProfile", false);
            final JSONObject data = new JSONObject();
            data.put("n_title", forceDropNotification.optString("title"));
            data.put("n_text", forceDropNotification.optString("subTitle"));
            data.put("n_dismiss", forceDropNotification.optLong("n_dismiss"));
            // With preventOpenProfile, tapping the notification opens nothing rather than the
            // incoming screen.
            final Intent intent = preventOpenProfile ? new Intent() : buildIncomingIntent(bundle);
            data.put("n_type", "fsi");

            PhoneUtils.showNotification(intent, data, this);

            callback.onSucceed("sent" + (preventOpenProfile ? " - preventOpenProfile" : ""));
        } catch (final Exception e) {
            logError("postNotificationAboutDrop err: " + e.getLocalizedMessage());
        }
    }

    /**
     * The local config wins over the global one. If neither is valid, any previously loaded value
     * is kept.
     */
    public void loadForceDropData(final CallEvent result) {
        log("checkForceDropNotificationData");

        JSONObject data = result.getJson().optJSONObject("forceDropNotification");

        if (isForceDropValid(data)) {
            log("Found local \"ForceDropNotification\" data!: " + data);
            forceDropNotification = data;
        } else {
            data = result.profile.getGlobalConfig().optJSONObject("forceDropNotification");
            if (isForceDropValid(data)) {
                log("Found global \"ForceDropNotification\" data!: " + data);
                forceDropNotification = data;
            }
        }
    }

    /**
     * The flag is read from the "dd" query parameter of the decoded service part after the last
     * ':'. It counts as set only when non-empty. Any decode or parse error leaves it false.
     */
    public final void readDontDropFlag() {
        String serviceName = application.getPreferences().getString("callservice.name", "");
        boolean ddFlagIsSet = false;

        try {
            // The encoded service part follows the last ':'
            int pos = serviceName.lastIndexOf(":");
            if (pos != -1) {
                ddFlagIsSet = !TextUtils.isEmpty(Uri.parse(BaseApplication.decode(serviceName.substring(pos + 1))).getQueryParameter("dd"));
            } else {
                // Got no service name, use intent instead
                ddFlagIsSet = getIntent().hasExtra("dd");
            }
        } catch (Exception e) {
            BaseApplication.e("Check DontDropCallFlag err: " + e.getLocalizedMessage());
        }

        dontDropCall = ddFlagIsSet;
    }

    public CallStateListener phoneStateListener = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("LoadProfileActivity.onCreate");

        EventBus.getDefault().post(new ActivityStarted());

        initManagers();
        readDontDropFlag();

        // The listener is registered only once. onDestroy unregisters the same instance, so the
        // two must stay paired.
        if (phoneStateListener == null) {
            // Track the call state to know when the call gets answered
            phoneStateListener = new CallStateListener();
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                BaseApplication.i("Exception in TelephonyManager listener: " + e);
            }
        }

        final String phoneNumber = getIntent().getStringExtra("phoneNumber");
        final String profile = getIntent().getStringExtra("profile");
        final String originalPhoneNumber = getIntent().getStringExtra("originalPhoneNumber");
        final String queryParameters = getIntent().getStringExtra("queryParameters");
        interceptState = getIntent().getIntExtra("state", -1);

        log("phoneNumber=" + phoneNumber + " originalPhoneNumber=" + originalPhoneNumber);

        if (phoneNumber != null) {
            companyProfileManager.requestCompany(phoneNumber, new ITypedCallback<CallEvent>() {
                @Override
                public void onSucceed(final CallEvent result) {
                    if (result != null) {
                        // Numbers matched through an operator DDD code are processed only if the
                        // profile allows DDD.
                        if (getIntent().getBooleanExtra("matchedWithOperatorCodeDDD", false) && !result.isDddEligible() ) {
                            log("phone number is not eligible for processing with DDD");
                            return;
                        }
                        application.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                log("result received, will process");
                                processFoundPhone(application, networkManager.ifCallInterceptionIsEnabled(), phoneNumber, result, getIntent(), originalPhoneNumber);
                            }
                        });
                    }

                    // The activity closes whether or not a result arrived. The processing posted
                    // above still runs on the application's UI thread.
                    finishActivity();
                }
            });

            // A safety close in case the lookup is slow: 700 ms, or 2000 ms on Android 12 and
            // later.
            int delayActivityClose = 700;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                delayActivityClose += 1300;
            }

            application.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    log("delay is over, close screen");
                    finishActivity();
                }
            }, delayActivityClose, TimeUnit.MILLISECONDS);
        }

        if (profile != null) {
            log("Profile=" + profile);
            companyProfileManager.requestProfileUpdate(profile, true, new ITypedCallback<ProfileData>() {
                @Override
                public void onSucceed(final ProfileData profile) {
                    log("Profile=" + profile + " loaded, showing activity");
                    // Play the first sound if the configuration asks for it
                    if (application.getConfiguration().shouldPlayFirstSoundDuringInterception()) {
                        AsyncPlayer mp = AbstractCallReceiver.getFirstSoundPlayer(application);
                        mp.play(application, Settings.System.DEFAULT_NOTIFICATION_URI, false, AudioManager.STREAM_NOTIFICATION);
                    }
                    // The launch runs from the application after a delay (default 0 ms), while the
                    // activity itself finishes right away below.
                    int delay = application.getPreferences().getInt("DMA_KEY_SHOW_PROFILE_DELAY_LPA", 0);
                    application.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewProfileActivity.launchProfileFull(profile, companyProfileManager, false,
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP, null,
                                    originalPhoneNumber, getIntentSetProps(), queryParameters, getIntent().getExtras());

                            // The end-call request is sent before the local drop, which is skipped
                            // when the dont-drop flag is set.
                            sendEndCallRequest();

                            if (!dontDropCall)
                                phoneManager.endCallIfActive();
                        }
                    }, delay, TimeUnit.MILLISECONDS);
                    finishActivity();
                }
            });
        }

        saveOpenedSource();
    }

    public final void sendEndCallRequest() {
        // This only happens when the starting intent asks for it. A preference can override the
        // endpoint, and any failure is only logged.
        if (getIntent().getBooleanExtra("sendEndCall", false)) {
            try {
                String callId = application.getPreferences().getString("callservice.callId");
                String serviceName = application.getPreferences().getString("callservice.name");

                String url = application.getPreferences().getString("dma_end_call_ivr_url",
                        "https://" + RestClientConfiguration.getIVREndCallServerHost(application) + "/integration/endCall");
                JSONObject data = new JSONObject();
                data.put("serviceName", serviceName);
                data.put("callerId", callId);
                HttpRequest req = new HttpRequest(HttpMethod.POST, url);
                req.setBody(data.toString());
                requestQueue.enqueueAsync(req);
            } catch (Exception e) {
                BaseApplication.e("exception in sendEndCall request" + e);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // LISTEN_NONE detaches the listener registered in onCreate so it no longer updates
                // callAnswered.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
                BaseApplication.i("Exception in TelephonyManager listener: " + e);
            }
        }
        super.onDestroy();
    }
}
