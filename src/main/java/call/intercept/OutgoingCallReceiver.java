package call.intercept;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.activities.OutgoingCallActivity;
import org.fenberex.norririx.app.AppReceiver;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.ReceivingManager;
import org.fenberex.norririx.app.StartActivityWorker;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.util.CallRedirectionRoleHelper;
import org.fenberex.norririx.util.CallScreeningRoleHelper;

import app.profile.CallEvent;
import app.shell.BooleanConstants;

/**
 * Handles outgoing call interception and activity launch.
 *
 * <p>Entry modes control whether the call redirection service (CRS) or the call screening
 * service (CSS) handles the outgoing call interception:</p>
 * <ul>
 *   <li>{@link EntryMode#PREFER_CRS} - Prefer CallRedirectionService when it is enabled</li>
 *   <li>{@link EntryMode#PREFER_CSS} - Prefer CallScreeningService when it is enabled</li>
 *   <li>{@link EntryMode#ARRIVAL} - The service that arrives first handles the call (default)</li>
 * </ul>
 */
public class OutgoingCallReceiver extends AbstractCallReceiver {

    /** Priority order for outgoing call handling when multiple services are active */
    private static final String OWNER_PRIORITY_ORDER_OUTGOING = "OWNER_PRIORITY_ORDER_OUTGOING";

    /** SharedPreferences key for outgoing call entry mode configuration */
    private static final String DMA_OUTGOING_ENTRY_MODE = "DMA_OUTGOING_ENTRY_MODE";

    /** Preference key of the quiet window between outgoing call events (milliseconds) */
    private static final String DMA_LAST_OUTGOING_EVENT_THRESHOLD_MS = "DMA_LAST_OUTGOING_EVENT_THRESHOLD_MS";

    /**
     * Entry mode determines which service (CRS/CSS) handles outgoing call interception.
     */
    public enum EntryMode {
        /** Prefer Call Redirection Service if it is enabled */
        PREFER_CRS,
        /** Prefer Call Screening Service if it is enabled */
        PREFER_CSS,
        /** The service that arrives first handles the call (default behavior) */
        ARRIVAL
    }

    /**
     * Flag indicating an outgoing call has been handed over for handling.
     * Prevents the PHONE_STATE fallback from intercepting it again.
     */
    public static volatile boolean outgoingHandled = false;

    /**
     * Timestamp (SystemClock.elapsedRealtime) of the last outgoing call event.
     * Used to enforce the quiet window and prevent rapid duplicate processing.
     */
    public volatile long lastOutgoingEventMs = 0L;

    /** Last known phone call state (for detecting state transitions) */
    public String lastCallState = null;

    /** Notification data JSON for outgoing intercept events */
    public JSONObject interceptNotification = new JSONObject();

    public OutgoingCallReceiver(PhoneManager phoneManager) {
        super(phoneManager, "OutgoingCallReceiver");
    }

    public OutgoingCallReceiver(PhoneManager phoneManager, String logTag) {
        super(phoneManager, logTag);
    }

    // ==================== Implementation Methods ====================

    /**
     * Handles intercept-related messages.
     *
     * <p><strong>Message flow for outgoing calls:</strong></p>
     * <ol>
     *   <li>While the phone is idle, poll again (bounded by the maximum number of tries)</li>
     *   <li>Otherwise apply the final delay before launching the activity</li>
     *   <li>Start the appropriate activity</li>
     * </ol>
     *
     * @param m The message to handle
     * @param handler The handler to post messages to
     */
    @Override
    public void handleInterceptMessage(Message m, Handler handler) {
        BaseApplication.i("in callReceiverHandleMessage");
        // m.obj must be a Context for both message kinds. It is copied onto every follow-up
        // message and cast again in handleEndCall.
        Context ctx = (Context) m.obj;

        switch (m.what) {
            case 0: {
                // Check if phone is in IDLE state before proceeding
                boolean isIdle = false;

                try {
                    // This queries the telephonyManager field, not this class's getCallState(),
                    // which always returns 0. If the query throws, isIdle stays false and the flow
                    // goes straight to the final delay.
                    int state = telephonyManager.getCallState();
                    isIdle = (state == TelephonyManager.CALL_STATE_IDLE);
                } catch (Exception e) {
                    e("getCallState: " + e.getLocalizedMessage());
                }

                // While the device still reports idle, message 0 is re-posted every 50 ms until
                // the state changes or the try limit is reached.
                if (isIdle) {
                    // Poll again a little bit later
                    Message m2 = handler.obtainMessage(0, 0, 0, ctx);

                    if (m.getData() != null) {
                        // TriesCount is absent on the first poll, so getInt yields 0 and counter
                        // starts at 1. With the default of 30 tries at 50 ms each, polling lasts
                        // about 1.5 s before message 1 starts the activity anyway.
                        int counter = m.getData().getInt("TriesCount") + 1;
                        int maxTries = application.getPreferences().getInt("DMA_MAX_NUMBER_OF_TRIES_OCR", 30);

                        // Too many tries: stop polling and end the call
                        if (counter > maxTries) {
                            Message m3 = handler.obtainMessage(1, 0, 0, ctx);

                            m3.setData(m.getData());
                            handler.sendMessageDelayed(m3, 50);

                            return;
                        }

                        // The count goes into m's bundle, which becomes m2's data below, so the
                        // next poll reads the increased value.
                        m.getData().putInt("TriesCount", counter);
                    }

                    m2.setData(m.getData());
                    handler.sendMessageDelayed(m2, 50);
                } else {
                    i("Final delay");

                    Message m2 = handler.obtainMessage(1, 0, 0, ctx);
                    m2.setData(m.getData());

                    // The default of 0 sends message 1 without any extra wait once the phone
                    // leaves idle.
                    int finalDelay = application.getPreferences().getInt("DMA_FINAL_DELAY_OCR", 0);
                    handler.sendMessageDelayed(m2, finalDelay);
                }
            }
            break;

            case 1: {
                handleEndCall(m);
            } break;
        }
    }

    /**
     * Prepares for intercept by loading the interception notification data.
     *
     * @param event The call event containing profile and config data
     * @param ctx The application context
     */
    @Override
    public void prepareIntercept(CallEvent event, Context ctx) {
        loadInterceptNotification(event, ctx);
    }

    /**
     * Returns {@code false} to indicate this is not an incoming-specific intercept.
     *
     * @return false (outgoing intercept)
     */
    @Override
    public boolean isIncomingIntercept() {
        return false;
    }

    /**
     * Extracts the recipient phone number from an outgoing call intent.
     *
     * @param intent The intent to extract the number from
     * @return The recipient's phone number
     */
    @Override
    public String getPhoneNumber(Intent intent) {
        // The action is compared case-insensitively. Any other action, including a null one, falls
        // through to EXTRA_INCOMING_NUMBER, which PHONE_STATE broadcasts carry.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equalsIgnoreCase(intent.getAction())) {
            return intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        }

        return intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
    }

    /**
     * Only events that are not incoming can be processed by this receiver.
     *
     * @param event The call event
     * @return true if the event is not incoming
     */
    @Override
    public boolean isProcessableState(CallEvent event) {
        return !event.isIncoming();
    }

    /**
     * Returns the internal state of this receiver, which is always 0.
     *
     * @return 0
     */
    @Override
    public int getCallState() {
        return 0;
    }

    /**
     * Gets the profile URL of the call event.
     *
     * @param event The call event containing profile information
     * @return The profile URL
     */
    @Override
    public String getProfileUrl(CallEvent event) {
        return event.getProfileUrl();
    }

    /**
     * Saves the current call state for comparison in the next call cycle.
     *
     * @param stateName The state name from EXTRA_STATE
     */
    public final void saveLastCallState(final String stateName) {
        try {
            // A null state is stored as is. It never equals RINGING, so the next OFFHOOK is not
            // suppressed by it.
            lastCallState = stateName;
        } catch (final Throwable t) {
            // Ignored
        }
    }

    /**
     * Loads intercept notification data from the outgoing call's interception rule.
     *
     * @param event The call event containing profile configuration
     * @param ctx The application context
     */
    public final void loadInterceptNotification(CallEvent event, Context ctx) {
        i("checkOutgoingInterceptNotification");

        JSONObject tmp = event.profile.getJson().optJSONObject("outgoingInterceptNotification");
        i("oinData=" + tmp);

        // When the profile has no such object, the previous value is kept, so a notification
        // loaded for an earlier call stays in effect.
        if (tmp != null) {
            interceptNotification = tmp;
        }
    }

    /**
     * Gets the configured entry mode for outgoing call interception.
     *
     * <p>Reads {@code DMA_OUTGOING_ENTRY_MODE} from the preferences.
     * Accepts "prefer_crs", "crs", "prefer_css", "css" and "arrival" (case-insensitive).</p>
     *
     * @return The entry mode, defaulting to {@link EntryMode#ARRIVAL} on error or unknown value
     */
    public final EntryMode getOutgoingEntryMode2() {
        try {
            final String raw = application.getPreferences().getString(DMA_OUTGOING_ENTRY_MODE);

            if (TextUtils.isEmpty(raw)) {
                i("Entry mode: default ARRIVAL");

                return EntryMode.ARRIVAL;
            }

            // Locale.US keeps the lowercasing independent of the device locale. For example, " CRS
            // " maps to "crs" even under a Turkish locale.
            final String normalized = raw.trim().toLowerCase(Locale.US);

            switch (normalized) {
                case "prefer_crs":
                case "crs":
                    i("Entry mode: PREFER_CRS");

                    return EntryMode.PREFER_CRS;
                case "prefer_css":
                case "css":
                    i("Entry mode: PREFER_CSS");

                    return EntryMode.PREFER_CSS;
                case "arrival":
                // "arrival" and any unrecognized text both yield ARRIVAL. A typo in the preference
                // therefore silently selects arrival order.
                default:
                    i("Entry mode: ARRIVAL (unknown=" + normalized + ")");

                    return EntryMode.ARRIVAL;
            }
        } catch (final Throwable t) {
            i("getOutgoingEntryMode() fallback to ARRIVAL due to: " + t);

            return EntryMode.ARRIVAL;
        }
    }

    /**
     * Checks if the quiet window between outgoing calls has passed.
     *
     * <p>This prevents rapid-fire processing of outgoing calls by enforcing a cooldown period.
     * The quiet window duration is configured via {@code DMA_LAST_OUTGOING_EVENT_THRESHOLD_MS}.</p>
     *
     * @return true if sufficient time has passed since the last outgoing call, false otherwise
     */
    public final boolean isQuietWindowPassed() {
        final long quietMs = application.getPreferences().getLong(DMA_LAST_OUTGOING_EVENT_THRESHOLD_MS, 5_000L);
        // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes cannot shorten
        // or stretch the window. The timestamp set in onReceive uses the same clock.
        final long now = android.os.SystemClock.elapsedRealtime();
        final long delta = now - lastOutgoingEventMs;

        // 0 means no outgoing event has been recorded yet. The comparison is strict: with the
        // default 5000 ms and a last event at 100000, now = 104000 or 105000 fails, while 105001
        // passes. This check does not update the timestamp; the caller does.
        boolean ok = lastOutgoingEventMs == 0 || delta > quietMs;

        i("Outgoing quiet-window check-> passed=" + ok + " (elapsedMs=" + (lastOutgoingEventMs == 0 ? "n/a" : delta) + ", thresholdMs=" + quietMs + ")");

        return ok;
    }

    /**
     * Starts the appropriate outgoing call activity based on intercept configuration.
     *
     * <p>If the bundle holds an "intent" JSON, that intent is started directly. Otherwise builds
     * an intent for {@link OutgoingCallActivity} and passes it to StartActivityWorker
     * via WorkManager. Includes all necessary extras for profile loading and activity display.</p>
     *
     * <p><strong>Intent extras:</strong></p>
     * <ul>
     *   <li>{@code contact_point} - Phone number that was called</li>
     *   <li>{@code hangup_call} - Whether to hang up the call</li>
     *   <li>{@code url} - URL for the profile</li>
     *   <li>{@code profile json} - Profile data as JSON</li>
     *   <li>{@code typeOfIntercept} - Type of intercept action</li>
     *   <li>{@code outgoingInterceptNotification} - Notification data</li>
     * </ul>
     *
     * @param data Bundle containing intercept configuration and profile data
     * @param ctx The application context
     */
    public void startOutgoingActivity(Bundle data, final Context ctx) {
        i("in startActivity");

        String intent = data.getString("intent");

        if (intent != null) {
            JSONObject res = null;

            try {
                res = new JSONObject(intent);
            } catch (JSONException e) {

            }

            i("startactivity " + res);

            application.startActivity(res);
        }
        else {
            final Intent activityIntent = new Intent(application, OutgoingCallActivity.class);

            activityIntent.putExtra("contact_point", data.getString("contact_point"));
            activityIntent.putExtra("hangup_call", data.getBoolean("hangup_call"));

            activityIntent.putExtra("url", data.getString("url"));
            activityIntent.putExtra("profile json", data.getString("profile json"));
            // -1 marks a bundle without typeOfIntercept.
            activityIntent.putExtra("typeOfIntercept", data.getInt("typeOfIntercept", -1));
            activityIntent.putExtra("openAfterFinish", data.getBoolean("openAfterFinish"));
            activityIntent.putExtra("originalPhoneNumber", data.getString("originalPhoneNumber"));
            // This is read at launch time, so it carries whatever loadInterceptNotification stored
            // most recently.
            activityIntent.putExtra("outgoingInterceptNotification", interceptNotification.toString());

            activityIntent.putExtra("isIncomingIntercept", isIncomingIntercept());

            // getCallState() always returns 0 here.
            activityIntent.putExtra("state", getCallState());

            // NEW_TASK is required when starting from a non-Activity context. CLEAR_TASK only
            // takes effect together with NEW_TASK, and together they replace any existing task of
            // the activity.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            i("start activity: " + activityIntent.toString());

            // The default of 0 enqueues the work without waiting.
            int delay = application.getPreferences().getInt("DMA_SLEEP_BEFORE_START_LOAD_PROFILE_ACTIVITY_ACR", 0);

            application.executeDelayed(new Runnable() {
                @Override
                public void run() {
                    final Data.Builder builder = new Data.Builder();

                    // WorkManager Data holds only primitives and strings, so the intent travels as
                    // an intent: URI string that keeps its component, flags and extras.
                    builder.putString("activityIntentString", activityIntent.toUri(Intent.URI_INTENT_SCHEME));

                    final WorkRequest workRequest = new OneTimeWorkRequest.Builder(StartActivityWorker.class)
                            .setInputData(builder.build()).setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build();

                    WorkManager.getInstance(ctx).enqueue(workRequest);

                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Ends the outgoing call handling and starts the activity.
     *
     * <p>Contact points starting with "**" always request a hang-up.</p>
     *
     * @param m The message containing call data; its obj is the context
     */
    public void handleEndCall(Message m) {
        i("try end call");

        Bundle data = m.getData();

        String intentStr = data.getString("contact_point");

        // && binds tighter than ||, so this reads (number starts with "**") || hangup_call. A null
        // contact_point only depends on the flag.
        if (intentStr != null && intentStr.startsWith("**")
                || data.getBoolean("hangup_call")) {
            // The flag is written back into the bundle because startOutgoingActivity reads
            // hangup_call from it.
            m.getData().putBoolean("hangup_call", true);
        }

        startOutgoingActivity(m.getData(), (Context) m.obj);
    }

    /**
     * Returns the priority order for outgoing call handling.
     *
     * <p>Reads from {@code OWNER_PRIORITY_ORDER_OUTGOING} preference which can specify
     * "CRS,CSS" or "CSS,CRS". Falls back to legacy boolean preferences if not set.</p>
     *
     * @return List of role names in priority order (may be empty)
     */
    @Override
    public List<String> getPriorityRoles() {
        final String raw = application.getPreferences().getString(OWNER_PRIORITY_ORDER_OUTGOING);
        List<String> roles = new ArrayList<>();

        if (!TextUtils.isEmpty(raw)) {
            // Entries keep their order, unrecognized ones are dropped and duplicates are kept. For
            // example, " css ,crs,x" gives [ROLE_CALL_SCREENING, ROLE_CALL_REDIRECTION].
            for (String part : raw.split(",")) {
                String role = part.trim().toUpperCase(Locale.US);

                if ("CSS".equals(role) || "ROLE_CALL_SCREENING".equals(role)) {
                    roles.add("ROLE_CALL_SCREENING");
                } else if ("CRS".equals(role) || "ROLE_CALL_REDIRECTION".equals(role)) {

                    roles.add("ROLE_CALL_REDIRECTION");
                }
            }

            if (!roles.isEmpty()) {
                return roles;
            }
        }

        // Reached when the preference is empty or names no known role. The CRS flag is checked
        // first, so it wins when both flags are true. When both are false, the list is empty.
        if (application.getPreferences().getBoolean("DMA_CRS_HAS_PRIORITY", BooleanConstants.BOOL_021)) {
            roles.add("ROLE_CALL_REDIRECTION");
            roles.add("ROLE_CALL_SCREENING");
        } else if (application.getPreferences().getBoolean("DMA_CSS_HAS_OUTGOING_PRIORITY", BooleanConstants.BOOL_023)) {

            roles.add("ROLE_CALL_SCREENING");
            roles.add("ROLE_CALL_REDIRECTION");
        }

        return roles;
    }

    /**
     * Processes an outgoing call intent.
     *
     * <p>For NEW_OUTGOING_CALL the entry point (broadcast receiver, redirection service or
     * screening service) is accepted or skipped depending on which services are enabled,
     * the entry mode and the quiet window. A PHONE_STATE OFFHOOK that does not follow RINGING
     * is processed when no outgoing call has been handled yet.</p>
     *
     * @param receivingManager The receiving manager
     * @param appReceiver The app receiver
     * @param intent The outgoing call intent
     * @param callController The controller that is completed when the call is skipped
     */
    @Override
    public void onReceive(ReceivingManager receivingManager, AppReceiver appReceiver, Intent intent, CallController callController) {
        if (intent == null) {
            BaseApplication.i("intent is null, quitting");

            callController.complete(false);
            return;
        }

        String stateName = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        CallInterceptType interceptType = callController.getInterceptType();

        i("onReceive: state: " + stateName + "; action: " + intent.getAction() + "; phoneNumber: "
                + getPhoneNumber(intent) + "; InterceptType: " + interceptType.getName());

        // Both a null and an empty number end the call here, before the keyguard check.
        if (TextUtils.isEmpty(getPhoneNumber(intent))) {
            i("phone number is empty, quitting");

            callController.complete(false);
            return;
        }

        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            i("skipping call interception due to lock screen is showing");

            // Store last state; finish unless called from the screening service
            saveLastCallState(stateName);

            // The screening-service entry leaves the controller uncompleted on the lock screen.
            // Every other entry type is completed with false.
            if (interceptType != CallInterceptType.SCREENING_SERVICE) {
                callController.complete(false);
            }

            return; // Skip call interception if lock screen is showing
        }

        // getCallState() returns 0, which equals TelephonyManager.CALL_STATE_IDLE, so this branch
        // is taken for every NEW_OUTGOING_CALL that got this far.
        if (getCallState() == TelephonyManager.CALL_STATE_IDLE && Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            final boolean crsEnabled = CallRedirectionRoleHelper.isEnabled(application);
            final boolean crsProcessing = CallRedirectionRoleHelper.isInProcessing(application);
            final boolean cssEnabled = CallScreeningRoleHelper.isEnabled(application, isIncomingIntercept());
            final boolean cssProcessing = CallScreeningRoleHelper.isInProcessing(application);

            i("from " + interceptType.getName() + ": REDIRECTION service " + (crsEnabled ? ("enabled; isCrsProcessing = " + crsProcessing) : "disabled")
                    + "; SCREENING service " + (cssEnabled ? ("enabled; isCssProcessing = " + cssProcessing) : "disabled"));

            EntryMode entryMode = getOutgoingEntryMode2();

            i("Outgoing entry mode = " + entryMode);

            // This wall-clock timestamp is stored before any entry point is accepted or skipped.
            application.getPreferences().putLong("DMA_START_RECEIVE_LAST_OUTGOING_CALL_TS", System.currentTimeMillis());

            switch (interceptType) {
                case BROADCAST_RECEIVER: {
                    // The broadcast receiver only handles the call when neither service is
                    // enabled. The entry mode is not consulted for it.
                    if (!crsEnabled && !cssEnabled) {
                        outgoingHandled = true;

                        super.onReceive(receivingManager, appReceiver, intent, callController);
                    } else {
                        i("skip BROADCAST_RECEIVER: a service is enabled (mode=" + entryMode + ")");

                        callController.complete(false);
                    }
                } break;
                case REDIRECTION_SERVICE: {
                    if (!crsEnabled) {
                        i("skip REDIRECTION_SERVICE: service disabled");

                        callController.complete(false);

                        break;
                    }

                    if (entryMode == EntryMode.PREFER_CSS && cssEnabled) {
                        i("skip REDIRECTION_SERVICE: CSS is preferred by remote config");

                        callController.complete(false);
                    } else {
                        // This reads (ARRIVAL && CSS processing) || window not passed.
                        // Short-circuit evaluation means the quiet window is only evaluated when
                        // the first part is false, so it applies in every mode.
                        if (entryMode == EntryMode.ARRIVAL && cssProcessing || !isQuietWindowPassed()) {
                            i("skip REDIRECTION_SERVICE: CSS already processing (arrival mode)");

                            callController.complete(false);
                        } else {
                            // The flag and the timestamp are set before handing over. A screening
                            // entry for the same call inside the quiet window is then skipped, and
                            // the PHONE_STATE fallback stays off.
                            outgoingHandled = true;
                            lastOutgoingEventMs = SystemClock.elapsedRealtime();

                            super.onReceive(receivingManager, appReceiver, intent, callController);
                        }
                    }
                } break;
                case SCREENING_SERVICE: {
                    if (!cssEnabled) {
                        i("skip SCREENING_SERVICE: service disabled");

                        callController.complete(false);

                        break;
                    }

                    // This mirrors the redirection case with the roles swapped: PREFER_CRS with
                    // CRS enabled yields to CRS.
                    if (entryMode == EntryMode.PREFER_CRS && crsEnabled) {
                        i("skip SCREENING_SERVICE: CRS is preferred by remote config");

                        callController.complete(false);
                    } else {
                        // Same precedence as the redirection case: CRS processing only matters in
                        // ARRIVAL mode, while the quiet window applies in every mode.
                        if (entryMode == EntryMode.ARRIVAL && crsProcessing || !isQuietWindowPassed()) {
                            i("skip SCREENING_SERVICE: CRS already processing (arrival mode)");

                            callController.complete(false);
                        } else {
                            outgoingHandled = true;
                            lastOutgoingEventMs = SystemClock.elapsedRealtime();

                            super.onReceive(receivingManager, appReceiver, intent, callController);
                        }
                    }
                }
                break;
                default: {
                    i("Unknown intercept type: " + interceptType);

                    callController.complete(false);
                }
            }
        }

        // Fall back to PHONE_STATE OFFHOOK (not after RINGING) if no outgoing call has been handled yet
        if (!outgoingHandled
                && TelephonyManager.ACTION_PHONE_STATE_CHANGED.equalsIgnoreCase(intent.getAction())
                && !TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(lastCallState)
                && TelephonyManager.EXTRA_STATE_OFFHOOK.equalsIgnoreCase(stateName)) {

            // Only PHONE_STATE broadcasts reach this, so a NEW_OUTGOING_CALL from the branch above
            // is never handled twice. outgoingHandled is static, so a handover by any instance
            // suppresses this fallback.
            super.onReceive(receivingManager, appReceiver, intent, callController);
        }

        if (getCallState() == TelephonyManager.CALL_STATE_OFFHOOK && TelephonyManager.EXTRA_STATE_IDLE.equalsIgnoreCase(stateName)) {
            super.onReceive(receivingManager, appReceiver, intent, callController);
        }

        // The state is saved after all checks, so the RINGING test above compares against the
        // previous broadcast's state. The keyguard path saves it too.
        saveLastCallState(stateName);
    }
}
