/*
 * Decides, for each call event passed to onReceive, whether and how to intercept the call.
 * onReceive runs a chain of gates, including permission, roaming, network, repeat-call,
 * pending-ignore and emergency checks, each of which can end with callback.complete(false). It
 * then normalizes the number and tries stored custom interceptors and debug profiles. Next it
 * checks the number and its variants against companyProfileManager.bloomerManager and hands a
 * match to interceptWithProfile, which resolves a CallEvent and calls onPhoneFound. Subclasses
 * supply the call state (0, 1 or 2), the direction, number extraction, the profile URL, role
 * priorities and message handling. Repeat-call counters, daily counts and the flags that switch
 * off list searches after a failure are kept in application preferences.
 */
package call.intercept;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.activities.LoadProfileActivity;
import org.fenberex.norririx.api.Interceptor;
import org.fenberex.norririx.app.AppAware;
import org.fenberex.norririx.app.AppReceiver;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.GAManager;
import org.fenberex.norririx.app.Receiver;
import org.fenberex.norririx.app.ReceivingManager;
import org.fenberex.norririx.app.SendOutgoingManager;
import org.fenberex.norririx.app.WakeUpServiceJob;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.company.WellknownManager;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.userdata.ConfigurationDataManager;
import org.fenberex.norririx.util.CallRedirectionRoleHelper;
import org.fenberex.norririx.util.CallScreeningRoleHelper;
import org.fenberex.norririx.util.EmergencyNumbersUtils;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.InterceptUtils;
import org.fenberex.norririx.util.IntercommunicationHelper;
import org.fenberex.norririx.util.NetworkManager;
import org.fenberex.norririx.util.PermissionUtils;
import org.fenberex.norririx.util.RhinoHelper;
import org.fenberex.norririx.util.Utils;
import org.fenberex.norririx.util.ZipCacheManager;
import org.fenberex.norririx.util.preferences.PreferencesHolder;
import org.fenberex.norririx.webview.UiPlugin;

import app.profile.CallEvent;
import app.resources2.StringResources;
import app.shell.BooleanConstants;
import solvoza.BlockActionException;
import solvoza.BlockListManager;
import solvoza.SolvoZaList;
import solvoza.SpamListFiles;

/**
 * The constructor sets only phoneManager. onReceive and its helpers use telephonyManager,
 * companyProfileManager, zipCacheManager and phoneUtils, so these public fields have to be
 * assigned before the first event arrives.
 */
public abstract class AbstractCallReceiver extends AppAware implements Receiver {

    public KeyguardManager keyguardManager;
    public TelephonyManager telephonyManager;
    public CompanyProfileManager companyProfileManager;
    public ZipCacheManager zipCacheManager;
    /**
     * decideCallOwner resets this to "" on each call and stores the role that decided CURRENT or
     * NEIGHBOR. onReceive reads it only for the log line when a neighbor owns the call.
     */
    public String ownerRole = ""; // e.g., "ROLE_CALL_SCREENING", "ROLE_CALL_REDIRECTION"


    public final PhoneManager phoneManager;
    public PhoneUtils phoneUtils;

    /**
     * A single player shared by every receiver instance, created lazily on first use.
     */
    private static AsyncPlayer firstSoundPlayer;

    /**
     * Synchronized so that two receivers starting at the same moment cannot each create a player.
     * The context is only used on the first call, to read the app name string that becomes the
     * player's tag; later calls return the same instance whatever context they pass.
     */
    public static synchronized AsyncPlayer getFirstSoundPlayer(Context context) {
        if (firstSoundPlayer == null) {
            firstSoundPlayer = new AsyncPlayer(context.getString(StringResources.norririx_name));
        }
        return firstSoundPlayer;
    }

    public AbstractCallReceiver(PhoneManager phoneManager, String tag) {
        super(phoneManager.application, tag);
        this.phoneManager = phoneManager;
    }

    /**
     * onPhoneFound calls this first. A false result ends processing with complete(false) before
     * any profile rule is checked.
     */
    public abstract boolean isProcessableState(CallEvent callEvent);

    /**
     * True while less than the configured period has passed since DMA_IGNORE_ACTION_TIME. With the
     * default of 7 seconds the limit is 7000 ms, so a flag set 5000 ms ago gives true and one set
     * 9000 ms ago gives false. When no time was ever stored the value is 0, the difference is the
     * whole epoch time, and the result is false.
     */
    public final boolean isIgnoreAnyNumberActive() {
        long currentTimeStamp = System.currentTimeMillis();
        long ignoreTimeStamp = application.getPreferences().getLong("DMA_IGNORE_ACTION_TIME", 0);

        long diff = currentTimeStamp - ignoreTimeStamp;

        long seconds = application.getPreferences().getLong("DMA_IGNORE_ANY_NUMBER_PERIOD", 7);
        return (diff < seconds * 1000);
    }

    /**
     * Compares the running package name with one fixed package name. onReceive uses this only in
     * the multi-SIM step, to keep the last qualifying SIM's key instead of building a combined
     * key. Any exception is logged and treated as false.
     */
    public final boolean isMovistarApp() {
        try {

            return "movistar.android.app".equals(application.getPackageName());

        } catch (Exception e) {
            i("isMvCol() err: " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * With at least one active subscription the check is per subscription, filtered by carrier
     * name; otherwise the device-wide TelephonyManager roaming flag is used. Any Throwable is
     * logged and the result stays false. onReceive passes "", which makes any roaming subscription
     * count.
     */
    public final boolean isPhoneInRoaming(Context context, String fullCarrierName) {
        boolean roaming = false;

        try {
            if (SubscriptionManager.from(context).getActiveSubscriptionInfoCount() >= 1) {
                roaming = isRoamingSubscription(context, fullCarrierName);
            } else {
                TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
                roaming = tm.isNetworkRoaming();
            }
        } catch (Throwable e) {
            e("isPhoneInRoaming err: " + e.getLocalizedMessage());
        }

        return roaming;
    }

    /**
     * Returns true at the first active subscription that is roaming and whose carrier name matches
     * operator (ignoring case), or at any roaming subscription when operator is empty. Otherwise
     * it returns false after checking them all.
     */
    public final boolean isRoamingSubscription(Context context, String operator) {
        SubscriptionManager manager = SubscriptionManager.from(context);
        List<SubscriptionInfo> activeSubscriptions = manager.getActiveSubscriptionInfoList();
        for (SubscriptionInfo subscription : activeSubscriptions) {
            String carrierName = subscription.getCarrierName().toString();
            boolean isInRoaming = manager.isNetworkRoaming(subscription.getSubscriptionId());
            if ((TextUtils.isEmpty(operator) || operator.equalsIgnoreCase(carrierName)) && isInRoaming) {
                BaseApplication.i("In roaming detected!");
                return true;
            }
        }
        return false;
    }

    /**
     * Gives true only when collection is enabled, the device runs API 29 or later, and the number
     * is an exact string member of the emergency set. An empty set or an older platform gives
     * false. The flag passed to EmergencyNumbersUtils is true exactly when the SIM state is
     * absent.
     */
    public final boolean isEmergencyNumber(String phoneNumber) {
        boolean collectEmergencyNumbers = application.getPreferences().getBoolean("DMA_COLLECT_EMERGENCY_NUMBERS", BooleanConstants.COLLECT_EMERGENCY_NUMBERS);
        if (collectEmergencyNumbers) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                TelephonyManager telephonyManager = application.getTelephonyManager();

                boolean useOnlySIMCardEmergencyNumbers = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
                Set<String> emergencyNumbers = EmergencyNumbersUtils.getEmergencyNumbers(application, useOnlySIMCardEmergencyNumbers);

                if (emergencyNumbers.isEmpty()) {
                    return false;
                } else {
                    return emergencyNumbers.contains(phoneNumber);
                }
            }
        }
        return false;
    }

    public final boolean isZipCached(String url) {
        String zipUrl = "http://" + url.substring("zip://".length());
        zipUrl = zipUrl.substring(0, zipUrl.indexOf(".zip/") + ".zip".length());
        File file = zipCacheManager.getIfCached(zipUrl);
        return file != null;
    }

    /**
     * Drives the direction sent to the callback (1 for true, 2 for false), the incoming block-list
     * or outgoing-list search, masking, and the "00" to "+" rewrite.
     */
    public abstract boolean isIncomingIntercept();

    /**
     * Read several times per event by onPhoneFound, both for bundle contents and as the fallback
     * view when no outgoing intent is set.
     */
    public abstract String getProfileUrl(CallEvent callEvent);

    /**
     * The code handles states 0, 1 and 2; the inline comments mark 2 as the finish-call case.
     * State 0 triggers outgoing data sending, the repeat-call check and the SIM step. State 1 adds
     * the safe-call and "i"-suffix checks. State 2 enables the show-after-finish and analytics
     * duration handling.
     */
    public abstract int getCallState();

    /**
     * Returns the part before the first comma, so "+15551234,99" becomes "+15551234". Null and
     * numbers without a comma come back unchanged.
     */
    public final String stripAfterComma(String number) {
        if(number != null){
        int idx = number.indexOf(',');
            if(idx != -1){
                return number.substring(0, idx);
            }
        }

        return number;
    }

    /**
     * Static entry point used by interceptWithProfile and the anonymous callbacks to reach the
     * instance method on a given receiver.
     */
    public static void runOnPhoneFound(AbstractCallReceiver receiver, String phone, CallEvent event, Intent intent, String originalPhoneNumber, CallController callback) {
        receiver.onPhoneFound(phone, event, intent, originalPhoneNumber, callback);
    }

    /**
     * Applies the profile rules to a matched number and ends in exactly one outcome: tracking
     * analytics, handing over to the controller, starting a profile, or skipping. Most skip paths
     * call callback.complete(false). Some state-2 paths return without calling complete.
     */
    public final void onPhoneFound(String phone, CallEvent event, Intent intent, String originalPhoneNumber, CallController callback) {
        i("phone found=" + event.getInfo());
        String tmpPhoneNumber = phone;

        // Numbers found through a mask contain "X". From here on the raw number replaces the
        // masked one, while the event keeps the profile matched through the mask.
        if(tmpPhoneNumber.contains("X")){
            i( "unmask " + tmpPhoneNumber + " back to " + originalPhoneNumber);
            tmpPhoneNumber = originalPhoneNumber;
        }


        if (!isProcessableState(event)) {
            i("do not process this state");
            callback.complete(false);
            return;
        }

        // The four gates run in this order, and each ends with complete(false): the script check,
        // the day-time rule for the profile, and the custom InterceptUtils logic that also gets
        // the call state and direction.
        if (!RhinoHelper.shouldDoInterception(application, tmpPhoneNumber, event)) {
            callback.complete(false);
            return;
        }

        if (!Utils.isDayTimeEligibleForInterception(event, event.profile.isDayTimeOnly())){
            BaseApplication.i( "date time is not eligible for interception");
            callback.complete(false);
            return;
        }

        if (!InterceptUtils.shouldDoInterception(application, tmpPhoneNumber, event, getCallState(), isIncomingIntercept())) {
            i("SKIP INTERCEPTION due to custom logic");
            callback.complete(false);
            return;
        }

        // This block applies to state 2 with show-after-finish. A positive delay schedules a
        // deferred profile start and ends here. Without a delay, the call duration is checked
        // against a maximum.
        if (event.isShowAfterFinish() && getCallState() == 2) {  //FinishCallReceiver
            if (event.getShowDelay() > 0) {
                i("Show after finish and open after delay after call stopped.");

                // The first six keys are put before deliverBundle is called. The remaining keys
                // are added to the same Bundle afterwards, just before it is scheduled.
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", tmpPhoneNumber);
                bundle.putString("contact_point", tmpPhoneNumber);
                bundle.putBoolean("hangup_call", event.isHangupCall());
                bundle.putString("url", getProfileUrl(event));
                bundle.putString("profile", event.profile.getName());
                bundle.putString("profile json", event.profile.getName());
                callback.deliverBundle(bundle);

                bundle.putString("originalPhoneNumber", originalPhoneNumber);
                bundle.putBoolean("isIncomingIntercept", isIncomingIntercept());
                bundle.putBoolean("ignorePhoneState", true);
                bundle.putBoolean("openAfterFinish", true);
                bundle.putInt("state", getCallState());

                // The id is made unique with the current time. The delay is given in seconds and
                // scaled to milliseconds, so a showDelay of 3 schedules the job after 3000 ms.
                WakeUpServiceJob.schedule("StartProfileIfCallInProgress_" + System.currentTimeMillis(), event.getShowDelay() * 1000, 10000, bundle, application);
                scheduleIntercommunication(tmpPhoneNumber);

                return;
            } else {
                // The event's duration limit wins when positive; otherwise the preference is used,
                // with a default of 15000. Against that default, a 20000 duration extra stops
                // processing here and an 8000 one continues.
                long maxTimeShowProfileAfterFinish = event.getAfterFinishDuration();

                if (maxTimeShowProfileAfterFinish <= 0) {
                    //get the duration from the user preferences
                    maxTimeShowProfileAfterFinish = application.getPreferences().getLong("DMA_MAX_TIME_SHOW_PROFILE_AFTER_FINISH", 15000);
                }

                long callDuration = intent.getLongExtra("duration", 0);
                if (callDuration > maxTimeShowProfileAfterFinish) {
                    i("phone found= SKIP due to call duration is longer then expected");
                    return;
                }
            }
        }

        // In state 2, analytics events are tracked and processing stops. This branch casts to
        // InterceptorReceiver, so it assumes the state-2 analytics path runs only on that
        // subclass.
        if (event.isAnalyticsEnabled() && getCallState() == 2) {    //FinishCallReceiver
            InterceptorReceiver interceptorReceiver = (InterceptorReceiver) this;

            long callDuration = intent.getLongExtra("duration", 0);
            long billingUnit = event.getBillingUnit();
            // Rounds the duration up to whole billing units, and exact multiples also go up one
            // unit. With billingUnit 60, a 65000 ms call gives 65000/60/1000 = 1, then (1+1)*60 =
            // 120. A 60000 ms call also gives 120. When billingUnit is 0, the raw duration extra
            // is reported unchanged.
            long roundedSeconds = callDuration;
            if (billingUnit != 0) {
                roundedSeconds = (callDuration / billingUnit / 1000 + 1) * billingUnit;
            }

            String pn = event.profile.getName();
            // The two conditions cannot both hold, so at most one event is tracked: always for an
            // active receiver, and for an inactive one only when the event is not enabled for the
            // owner.
            if(interceptorReceiver.isActiveReceiver()){
                GAManager.trackDefaultEvent(application, pn, "called " + tmpPhoneNumber, "" + roundedSeconds ,"","");
            }

            if (!interceptorReceiver.isActiveReceiver() && !event.isEnabledForOwner()) {
                GAManager.trackDefaultEvent(application, pn, "called " + tmpPhoneNumber, "" + roundedSeconds,"","");
            }

            return;
        }
        // In state 0 under a screening or redirection service, and in state 1 while call screening
        // is processing, the call is tracked with a duration of -1 and then released with
        // complete(false).
        if (event.isAnalyticsEnabled() && getCallState() == 0
                && (callback.getInterceptType() == CallInterceptType.SCREENING_SERVICE || callback.getInterceptType() == CallInterceptType.REDIRECTION_SERVICE)) {
            String pn = event.profile.getName();
            GAManager.trackDefaultEvent(application, pn, "called " + tmpPhoneNumber, String.valueOf(-1L), "", "");
            callback.complete(false);
            return;
        }
        if (event.isAnalyticsEnabled() && getCallState() == 1 && CallScreeningRoleHelper.isInProcessing(application)) {
            String pn = event.profile.getName();
            GAManager.trackDefaultEvent(application, pn, "called " + tmpPhoneNumber, String.valueOf(-1L), "", "");
            callback.complete(false);
            return;
        }
        // Any other analytics-enabled event is released without tracking, so analytics profiles
        // never reach tryIntercept or profile start.
        if (event.isAnalyticsEnabled()) {
            callback.complete(false);
            return;
        }

        // When the controller takes the call itself, only intercommunication work is scheduled.
        // Completion is left to the controller.
        if (callback.tryIntercept(event, getProfileUrl(event), tmpPhoneNumber, originalPhoneNumber, isIncomingIntercept(), getCallState())) {
            scheduleIntercommunication(tmpPhoneNumber);
            return;
        }

        // In state 2, only show-after-finish profiles go past this point.
        boolean isShowAfterFinish = event.isShowAfterFinish();
        if (!isShowAfterFinish && getCallState() == 2) {
            i("phone found= SKIP as isShowAfterFinish is false");
            return;
        }

        // A JSONException leaves json null, and the URL path is then used.
        JSONObject json = null;
        try {
            json = getOutgoingIntent(event);
        } catch (JSONException e) {
            // ignored
        }

        // exceedsDailyCallLimit adds to the stored count every time this runs, even when it then
        // returns false. Numbers starting with "**" are counted but never skipped.
        boolean doNotInterceptAfterXCallsDaily = application.getPreferences().getBoolean("dma_do_not_intercept_after_x_calls_within_day", BooleanConstants.DO_NOT_INTERCEPT_AFTER_X_CALLS_WITHIN_DAY);
        if (doNotInterceptAfterXCallsDaily) {
            i("onPhoneFound checking for ignore intercept after X calls");
            boolean ignoreIntercept = exceedsDailyCallLimit(tmpPhoneNumber, application);
            if (ignoreIntercept && !tmpPhoneNumber.startsWith("**")) {
                i("Ignore intercept because of the rules to not intercep more than X calls a day");
                callback.complete(false);
                return;
            }
        }

        // A non-empty outgoing intent takes precedence over the profile URL. Comparing against
        // "{}" catches an empty object. Here, and in the URL branch, only the redirection service
        // is completed with the hangup flag; other intercept types return without calling
        // complete.
        if (json != null && !"{}".equals(json.toString())) {
            i("Intent: " + json);

            Bundle b = new Bundle();
            b.putBoolean("hangup_call", event.isHangupCall());
            b.putString("intent", json.toString());
            b.putString("originalPhoneNumber", originalPhoneNumber);
            b.putBoolean("isIncomingIntercept", isIncomingIntercept());
            if (2 == getCallState() && event.isShowAfterFinish()) {
                b.putBoolean("openAfterFinish", true);
            }
            callback.startProfile(this, b, event);
            scheduleIntercommunication(tmpPhoneNumber);
            if (callback.getInterceptType() == CallInterceptType.REDIRECTION_SERVICE) {
                callback.complete(event.isHangupCall());
            }
            return;
        }

        String workingUrl = getProfileUrl(event);

        if (!TextUtils.isEmpty(workingUrl)) {
            i("WorkingUrl: " + workingUrl);

            boolean showProfileView = true;
            // A zip-packaged view is shown only when WellknownManager knows the URL or the zip is
            // already cached. Otherwise processing falls through to complete(false).
            if (workingUrl.startsWith("zip://") && workingUrl.indexOf(".zip/") != -1) {
                 boolean isZipAvailable = WellknownManager.isWellknown(workingUrl);

                 if(!isZipAvailable && !isZipCached(workingUrl)){
                     showProfileView = false;
                 }
            }

            if(showProfileView){
                Bundle b = new Bundle();
                b.putString("contact_point", tmpPhoneNumber);
                b.putBoolean("hangup_call", event.isHangupCall());
                b.putString("url", workingUrl);
                b.putString("profile json", event.profile.getName());
                b.putString("originalPhoneNumber", originalPhoneNumber);
                b.putBoolean("isIncomingIntercept", isIncomingIntercept());
                if (2 == getCallState() && event.isShowAfterFinish()) {
                    b.putBoolean("openAfterFinish", true);
                }
                callback.startProfile(this, b, event);
                scheduleIntercommunication(tmpPhoneNumber);
                if (callback.getInterceptType() == CallInterceptType.REDIRECTION_SERVICE) {
                    callback.complete(event.isHangupCall());
                }
                return;
            }
            else{
                i("Skipping call interception as the zip with the profile view is not available on the device yet - " + workingUrl);
            }
        }

        // Reached when the profile has no URL or its zip is unavailable.
        callback.complete(false);
    }

    /**
     * onReceive passes the raw number as phoneNumber and the normalized number as
     * originalPhoneNumber. As a result, the file is searched by the normalized form, and a hit is
     * labelled with the raw number before BlockListManager applies the actions from the outgoing
     * config file.
     */
    public void processOutgoingList(String phoneNumber, String originalPhoneNumber, CallController callback, boolean checkCallEndedImmediately) {
        try {
            boolean enableOutgoingList = application.getPreferences().getBoolean("dma_should_process_outgoing_file", BooleanConstants.SHOULD_PROCESS_OUTGOING_FILE);
            if (!enableOutgoingList) {
                return;
            }
            boolean useBinarySearchWithBudget = application.getPreferences().getBoolean("dma_use_binary_search_failed_block_outgoing", BooleanConstants.USE_BINARY_SEARCH_FAILED_BLOCK_OUTGOING);
            boolean isBinarySearchBlocked = application.getPreferences().getBoolean("dma_is_binary_search_blocked_outgoing", BooleanConstants.IS_BINARY_SEARCH_BLOCKED_OUTGOING);

            // In budget mode, a BlockActionException below sets the blocked flag for good. Every
            // later outgoing call then returns here. Nothing in this class clears the flag.
            if (useBinarySearchWithBudget && isBinarySearchBlocked) {
                i("processOutgoingFileList: isBinarySearchBlocked is \"true\"; skipping!");
                return;
            }

            // These limits go to every search of the ';'-separated file. The defaults are 200 for
            // the overall budget and 50 per round.
            long overallBudget = application.getPreferences().getLong("dma_binary_search_overall_outgoing_budget", 200);
            long roundBudget = application.getPreferences().getLong("dma_binary_search_round_outgoing_budget", 50);

            String outgoingNumbersFileName = "dma_outgoing_phone_numbers.csv";
            String configFileName = "dma_outgoing_phone_numbers_config.json";

            try {
                File phoneFile = new File(application.getFilesDir(), outgoingNumbersFileName);
                NumberInfo binarySearchResult = SpamListFiles.searchInFile(phoneFile, ";", originalPhoneNumber, roundBudget, overallBudget);
                if (binarySearchResult != null) {
                    binarySearchResult.setDisplayName(phoneNumber);
                    BlockListManager.processCallActions(application, binarySearchResult, callback, checkCallEndedImmediately, configFileName);
                }
            } catch (BlockActionException e) {
                i("processOutoingList failed: " + e.getMessage());
                if (useBinarySearchWithBudget) {
                    i("processOutgoingList: blocking binary search to avoid ANR");
                    application.getPreferences().putBoolean("dma_is_binary_search_blocked_outgoing", true);
                }
                // The failure event carries a uid built from the category, the device id and the
                // last outgoing call timestamp, plus the reason and both budgets as custom fields.
                long lastOutgoingCallTS = application.getPreferences().getLong("DMA_START_RECEIVE_LAST_OUTGOING_CALL_TS", 0);
                String CATEGORY = "outgoing";
                String uid = CATEGORY + "_" + application.getDmaDeviceId() + "_" + lastOutgoingCallTS;
                GAManager.trackDefaultEvent(application, CATEGORY, "tech-outgoing-failed", originalPhoneNumber, null, "&cd2=" + System.currentTimeMillis() + "&cd7=" + uid + "&cd8=" + lastOutgoingCallTS + "&cd101=" + "failReason:" + e.getMessage() + "&cd102=" + "roundLimit:" + roundBudget + "&cd103=" + "overallLimit:" + overallBudget + "&cd104=" + "sdk:5845");
            } catch (Exception e) {
                e("processOutgoingList: Exception in outgoing list the phone number: " + e.getLocalizedMessage());
            }


        } catch (Exception ee) {
            e("processOutgoingList err: " + ee.getLocalizedMessage());
        }
    }

    /**
     * Searches the custom block list (trying number variants), then the main block list, then
     * checks for a self call. The first hit is labelled with the raw number and passed to
     * BlockListManager with the block config. With no hit it returns quietly. As in
     * processOutgoingList, the search key is the normalized number and phoneNumber is the raw one.
     */
    public void processSolvoZaList(String phoneNumber, final String originalPhoneNumber, CallController callback, boolean checkCallEndedImmediately) {

        try {
            boolean enableBlockList = application.getPreferences().getBoolean("dma_should_block_incoming_calls", BooleanConstants.SHOULD_BLOCK_INCOMING_CALLS);
            if (!enableBlockList) {
                return;
            }

            // Finished-call events (checkCallEndedImmediately true) are not recorded again as
            // incoming calls.
            if (!checkCallEndedImmediately) {
                SolvoZaList.recordIncomingCall(application, phoneNumber);
            }

            boolean useBinarySearchWithBudget = application.getPreferences().getBoolean("dma_use_binary_search_failed_block", BooleanConstants.USE_BINARY_SEARCH_FAILED_BLOCK);
            boolean isBinarySearchBlocked = application.getPreferences().getBoolean("dma_is_binary_search_blocked", BooleanConstants.IS_BINARY_SEARCH_BLOCKED);

            if (useBinarySearchWithBudget && isBinarySearchBlocked) {
                i("processSolvoZaList: isBinarySearchBlocked is \"true\"; skipping!");
                return;
            }


            // With the pre-check on, the file search is skipped entirely when the user has opted
            // in to no category.
            boolean preBinarySearchOptInCheckEnabled = application.getPreferences().getBoolean("dma_use_pre_binary_search_optin_check", BooleanConstants.USE_PRE_BINARY_SEARCH_OPTIN_CHECK);
            if (preBinarySearchOptInCheckEnabled && !BlockListManager.hasAnyCategoryOptIn(application)) {
                i("processSolvoZaList: No opt-ins at all - skip binarySearchInFile!");
                return;
            }

            long overallBudget = application.getPreferences().getLong("dma_binary_search_overall_budget", 200);
            long roundBudget = application.getPreferences().getLong("dma_binary_search_round_budget", 50);

            List<String> numberList = new ArrayList<>();
            boolean addBlockCommaNumber = BooleanConstants.HANDLE_BRAZIL_NUMBERS;
            String configFileName = "dma_block_phone_numbers_config.json";
            // number reported when the search fails; the custom list match once one is found
            String reportedNumber = originalPhoneNumber;

            try {

                String customNumbersFileName = "dma_block_phone_custom_numbers.csv";
                File customPhoneFile = new File(application.getFilesDir(), customNumbersFileName);
                NumberInfo binarySearchResult = null;

                if (!customPhoneFile.isFile()) {
                    i("processSolvoZaList: skip search in custom blocklist as file " + customNumbersFileName + " does not exist");
                } else {

                    // The number itself is always tried first. For a "+55" number, the variants
                    // added are the number without "+55", the formatBrazilNumber form, and that
                    // form minus its first three characters when it differs. For example
                    // "+5511987654321" first adds "11987654321". The first variant found wins.
                    numberList.add(originalPhoneNumber);
                    if (addBlockCommaNumber && originalPhoneNumber.startsWith("+55")) {
                        String blockCommaNumber = originalPhoneNumber.substring(3);
                        numberList.add(blockCommaNumber);

                        String blockPlusCommaNumber = NumberInfo.formatBrazilNumber(originalPhoneNumber, application.getApplicationContext(), false, isIncomingIntercept());
                        numberList.add(blockPlusCommaNumber);

                        blockPlusCommaNumber = blockPlusCommaNumber.substring(3);
                        if (!blockPlusCommaNumber.equals(blockCommaNumber)) {
                            numberList.add(blockPlusCommaNumber);
                        }
                    }

                    for (String tmpOriginalPhoneNumber : numberList) {
                        binarySearchResult = SpamListFiles.searchInFile(customPhoneFile, ";", tmpOriginalPhoneNumber, roundBudget, overallBudget);
                        if (binarySearchResult != null) {
                            i("processSolvoZaList: custom blocklist contains " + tmpOriginalPhoneNumber);
                            reportedNumber = tmpOriginalPhoneNumber;
                            // A custom-list match is marked with USER_BLOCK_KEY in the country
                            // code field, which sets it apart from a main-list match.
                            // reportedNumber records which variant matched.
                            binarySearchResult.setCountryCode(NumberInfo.USER_BLOCK_KEY);
                            break;
                        } else {
                            i("processSolvoZaList: custom blocklist does not contain " + tmpOriginalPhoneNumber);
                        }
                    }
                }


                // The main list is searched only by the unmodified number, and only when the
                // custom list gave nothing or does not exist.
                if (binarySearchResult == null) {
                    String fileName = "dma_block_phone_numbers.csv";
                    File phoneFile = new File(application.getFilesDir(), fileName);
                    binarySearchResult = SpamListFiles.searchInFile(phoneFile, ";", originalPhoneNumber, roundBudget, overallBudget);
                }

                // When neither list matches, a call to the user's own preferred number (ignoring
                // case) becomes a synthetic entry with network portion "selfCall", so self calls
                // also go through processCallActions.
                if (binarySearchResult == null) {
                    String selfCall = PhoneUtils.getPreferredPhoneNumber(application);
                    i("processSolvoZaList: checking selfCall: " + selfCall);
                    if (originalPhoneNumber.equalsIgnoreCase(selfCall)) {
                        i("processSolvoZaList: Self Call event detected");
                        binarySearchResult = new NumberInfo();
                        binarySearchResult.setFormattedNumber(originalPhoneNumber);
                        binarySearchResult.setNetworkPortion("selfCall");
                    }
                }

                if (binarySearchResult == null) {
                    return;
                }
                binarySearchResult.setDisplayName(phoneNumber);
                BlockListManager.processCallActions(application, binarySearchResult, callback, checkCallEndedImmediately, configFileName);

            } catch (BlockActionException e) {
                i("processSolvoZaList failed: " + e.getMessage());
                // As with the outgoing list, in budget mode a failure switches the incoming search
                // off for good. The event reports the matched variant, or the unmodified number if
                // no variant matched.
                if (useBinarySearchWithBudget) {
                    i("processSolvoZaList: blocking binary search to avoid ANR");
                    application.getPreferences().putBoolean("dma_is_binary_search_blocked", true);
                }
                long lastIncomingCallTS = application.getPreferences().getLong("DMA_START_RECEIVE_LAST_INCOMING_CALL_TS", 0);
                String CATEGORY = "blocklist";
                String uid = CATEGORY + "_" + application.getDmaDeviceId() + "_" + lastIncomingCallTS;
                GAManager.trackDefaultEvent(application, "blocklist", "tech-blocklist-failed", reportedNumber, null, "&cd2=" + System.currentTimeMillis() + "&cd7=" + uid + "&cd8=" + lastIncomingCallTS + "&cd101=" + "failReason:" + e.getMessage() + "&cd102=" + "roundLimit:" + roundBudget + "&cd103=" + "overallLimit:" + overallBudget + "&cd104=" + "sdk:5845");
            } catch (Exception e) {
                e("processSolvoZaList: Exception in blocking the phone number: " + e.getLocalizedMessage());
            }
        } catch (Exception ee) {
            e("processSolvoZaList err: " + ee.getLocalizedMessage());
        }
    }

    /**
     * Uses JSON where phones[i] maps through phone_rule_map[i] to a rule index, and rules[r] lists
     * indexes into packages in priority order. For example, with phones ["+1555"], phone_rule_map
     * [0], rules [[0,2]] and packages ["a","b",own], "a" is checked first: true if it is installed
     * or ready, otherwise the walk reaches the app's own package and gives false. An unknown
     * number, missing arrays or malformed JSON all give false.
     */
    public final boolean isIgnoredByPriorityPhones(String phoneNumber, String[] requirements, String sharedProfilesPerAppPriorityString) {
        try {

            if (!TextUtils.isEmpty(sharedProfilesPerAppPriorityString)) {
                JSONObject sharedProfilesPerAppPriority = new JSONObject(sharedProfilesPerAppPriorityString);
                JSONArray phonesJSONArray = sharedProfilesPerAppPriority.optJSONArray("phones");
                JSONArray packagesJSONArray = sharedProfilesPerAppPriority.optJSONArray("packages");
                JSONArray rulesJSONArray = sharedProfilesPerAppPriority.optJSONArray("rules");
                JSONArray phoneRuleMapJSONArray = sharedProfilesPerAppPriority.optJSONArray("phone_rule_map");

                int phoneIdx = -1;
                if (phonesJSONArray != null) {
                    for (int i = 0; i < phonesJSONArray.length(); i++) {
                        if (phoneNumber.equalsIgnoreCase(phonesJSONArray.getString(i))) {
                            phoneIdx = i;
                            break;
                        }
                    }
                }

                if (phoneIdx >= 0) {
                    if (packagesJSONArray == null || rulesJSONArray == null || phoneRuleMapJSONArray == null) {
                        i("Priority config missing required arrays; proceeding with normal flow");
                        return false;
                    }
                    // Indexes are used as stored. An out-of-range index raises a JSONException,
                    // which the catch below turns into false.
                    int ruleIdx = phoneRuleMapJSONArray.getInt(phoneIdx);
                    JSONArray packageIdxsForPhone = rulesJSONArray.getJSONArray(ruleIdx);

                    boolean enableB2BPermissions = application.getPreferences().getBoolean("DMA_ENABLE_B2B_PERMISSIONS", BooleanConstants.ENABLE_B2B_PERMISSIONS);

                    Map<String, JSONObject> packageToIntercommunicationData = null;

                    // With B2B permissions on, readiness comes from the shared intercommunication
                    // data indexed by package, checked against the given requirements. When that
                    // data is empty, or the option is off, simply being installed is enough to
                    // yield.
                    if (enableB2BPermissions) {
                        JSONArray intercommunicationDataArray = IntercommunicationHelper.readSharedPhoneUpdateData(application, true, false);
                        packageToIntercommunicationData = IntercommunicationHelper.indexIntercomDataByPackage(intercommunicationDataArray);
                    }

                    for (int i = 0; i < packageIdxsForPhone.length(); i++) {

                        String packageNameThatShouldBeHigherInList = packagesJSONArray.getString(packageIdxsForPhone.getInt(i));
                        if (packageNameThatShouldBeHigherInList.equals(application.getPackageName())) {
                            break; //we got in the list of packages and if none of the packages before is present, intercept
                        }

                        boolean ignoreInterceptionForApp = false;

                        if (enableB2BPermissions) {
                            if (!packageToIntercommunicationData.isEmpty()) {
                                ignoreInterceptionForApp = IntercommunicationHelper.isAppReadyIntercept(packageToIntercommunicationData, packageNameThatShouldBeHigherInList, requirements);
                            } else {
                                ignoreInterceptionForApp = UiPlugin.isPackageInstalled(application, packageNameThatShouldBeHigherInList);
                            }
                        } else {
                            ignoreInterceptionForApp = UiPlugin.isPackageInstalled(application, packageNameThatShouldBeHigherInList);
                        }


                        if (ignoreInterceptionForApp) {
                            i("Ignore interception: higher-priority package installed and ready: " + packageNameThatShouldBeHigherInList);
                            return true; //ignore interception as package that is higher in list is installed.
                        }
                    }
                    i("No configuration found that will prevent from normal flow");

                    return false;//no configuration found that will prevent from normal flow
                }
            }
        } catch (JSONException e) {
            i("Exception in ignore interception specific phones logic custom " + e);
        }
        return false; //not in list of priorities, allow normal flow
    }


    /**
     * Entry point for each call broadcast. Every early exit calls complete(false), except the
     * custom-interceptor path and the final ignore match. The order matters: cheap gates come
     * first, then normalization, then the bloom-based lookups and list searches, and finally the
     * profile lookup.
     */
    @Override
    public void onReceive(ReceivingManager manager, AppReceiver appReceiver, final Intent intent, CallController callback) {

        boolean denyInterceptionWhenNoCallLog = application.getPreferences().getBoolean("dma_deny_interception_when_no_call_log", BooleanConstants.DENY_INTERCEPTION_WHEN_NO_CALL_LOG);
        // Without CALL_PHONE the call could not be hung up, so interception is refused when this
        // preference asks for it.
        if (denyInterceptionWhenNoCallLog && !PermissionUtils.checkPermissionGranted(application, Manifest.permission.CALL_PHONE)) {
            BaseApplication.i("CallPhone permission is not granted. It will be not possible to hang up the call, exiting...");
            callback.complete(false);
            return;
        }

        callback.setDirection(isIncomingIntercept() ? 1 : 2);


        // A non-empty simulated number replaces the intent's number for all matching.
        // getPhoneNumber(intent) is still called for outgoing data sending and for the custom
        // interceptor key, so those two always see the intent's own number.
        String simulatedPhoneNumber = application.getPreferences().getString("DMA_SIMULATE_INCOMING_OUTGOING_PHONE_NUMBER", null);

        String phone = null;
        if (TextUtils.isEmpty(simulatedPhoneNumber)) {
            phone = getPhoneNumber(intent);
        } else {
            phone = simulatedPhoneNumber;
        }

        // The state name is only logged. A failure leaves "UNKNOWN" and does not stop processing.
        String callStateName = "UNKNOWN";
        try {
            callStateName = Utils.getCallStateName(telephonyManager.getCallState());
        } catch (Exception e) {
            e("getCallState: " + e.getLocalizedMessage());
        }

        i("OnReceive: " + intent.getAction() + "; phone: " + phone + "; Current call state: " + callStateName + "; InterceptType: " + callback.getInterceptType().getName());

        // Outgoing data is sent in state 0 before the empty-number check, so it happens even when
        // no number was extracted.
        if (getCallState() == 0) {
            SendOutgoingManager.sendOutgoingData(application, getPhoneNumber(intent));
        }

        if (TextUtils.isEmpty(phone)) {
            i("OnReceive: 0  Phone is null, quit from processing");
            callback.complete(false);
            return;
        }

        i("OnReceive: 0.1");
        if (IntercommunicationHelper.isEnabled(application, application.getPreferences())) {
            if (IntercommunicationHelper.isInIgnoreInterceptionPeriodAfterCcEvent(application)) {
                i("Skip interception because of ignore Intercept period after last Continue Call event");
                callback.complete(false);
                return;
            }
        }

        // Roaming is checked only when the build constant enables it. The empty operator makes any
        // roaming subscription count.
        boolean inRoaming = BooleanConstants.SKIP_INTERCEPTION_IN_ROAMING && isPhoneInRoaming(application, "");

        if (inRoaming) {
            callback.complete(false);
            return;
        }

        i("OnReceive: 1");
        boolean skipNoInternet = application.getPreferences().getBoolean("dma_do_not_intercet_with_no_internet", BooleanConstants.DO_NOT_INTERCEPT_WITH_NO_INTERNET);

        i("OnReceive: 2");
        if (skipNoInternet && !NetworkManager.isNetworkAvailable(application)) {
            callback.complete(false);
            return;
        }

        i("OnReceive: 3");
        // The repeat check runs only in state 0. It also updates the stored counters as a side
        // effect, so it must be called exactly once per event.
        if (getCallState() == 0) {

            i("OnReceive: 4");

            i("OnReceive: 5");
            if (isSameCallRepeated(phone)) {
                callback.complete(false);
                return;
            }
            i("OnReceive: 6");
        }

        i("OnReceive: 7");

        // The pending ignore is read and cleared in one step, so it applies only to the first
        // event that reaches this point after it was set.
        String ignore = phoneManager.pendingIgnore.getAndSet(null);
        i("OnReceive: 8");

        ignore = stripAfterComma(ignore);

        i("OnReceive: 9");
        // The user-number filter is bypassed for "**" codes and for numbers matching the
        // do-not-filter pattern.
        if (application.getConfiguration().shouldFilterUserPhoneNumber() &&
                (phone != null) &&
                !phone.startsWith("**") &&
                !ConfigurationDataManager.matchesDontFilterPattern(application, phone)) {

            if (!ConfigurationDataManager.isUserPhoneNumberAllowed(application)) {
                BaseApplication.i("phone out of scope");

                callback.complete(false);
                return;
            }
        }

        i("OnReceive: 10 ignore = " + ignore);
        String phoneSplitJearAddOn = "";
        if (!TextUtils.isEmpty(phone)) {
            // The ignore value has already had anything after a comma stripped. It matches either
            // the full number or the number cut at its first comma, so "+15551234,1" is ignored
            // when the ignore value is "+15551234".
            if (phone.equals(ignore) || stripAfterComma(phone).equals(ignore)) {
                i("Ignore intercept, as phone number contains in ignore:" + ignore);
                callback.complete(false);
                return;
            } else {
                if (application.getPreferences().getBoolean("DMA_CONTINUE_CALL_IGNORE_ANY_NUMBER", BooleanConstants.CONTINUE_CALL_IGNORE_ANY_NUMBER)) {
                    if (isIgnoreAnyNumberActive()) {
                        i("Ignore intercept, as \"Ignore flag\" was set less than specified seconds ago");
                        callback.complete(false);
                        return;
                    }
                }

                i("OnReceive: 10.5");
                if (isEmergencyNumber(phone)) {
                    i("phone number: " + phone + " is considered by device as emergency number. Stop intercepting");
                    callback.complete(false);
                    return;
                }

                i("OnReceive: 11");

                String countryCode = phoneUtils.getDefaultCountryIsoCode();
                i("OnReceive: 12");

                // the number as received, before normalization
                final String originalPhone = phone;

                // Examples: "*123" becomes "<iso>:*123"; "**21#" is kept as is; an incoming
                // "004930123" becomes "+4930123" before parsing. Numbers already starting with "+"
                // are reparsed only when they are "+55" numbers, the country is BR and Brazil
                // handling is on.
                if (phone.startsWith("*")) { //codes starting with "**" are left intact
                    if (!phone.startsWith("**")) {
                        phone = countryCode + ":" + phone;
                    }
                } else if (!phone.startsWith("+")) {
                    String workingPhone = phone;

                    if (phone.startsWith("00") && isIncomingIntercept()) {
                        i("replacing two leading zer00es with \"+\" sign in " + phone);
                        workingPhone = "+" + phone.substring(2);
                    }

                    phone = NumberInfo.parseNumberWithContext(workingPhone, countryCode, application.getApplicationContext(), isIncomingIntercept());
                } else {

                    if (BooleanConstants.HANDLE_BRAZIL_NUMBERS && phone.startsWith("+55") && "BR".equalsIgnoreCase(countryCode)) {
                        phone = NumberInfo.parseNumberWithContext(phone, countryCode, application.getApplicationContext(), isIncomingIntercept());
                    }
                }
                i("Phone: " + phone);
                // The comma-stripped normalized number is kept for the final ignore check, which
                // runs after the number may have gained an operator prefix or "i" suffix.
                phoneSplitJearAddOn = stripAfterComma(phone);

                i("OnReceive: 13");

                // Interceptors are keyed by the intent's raw number, not the simulated or
                // normalized one. One applies when its country matches or it has none. After the
                // stored intent starts, the event always ends here; for targets other than
                // LoadProfileActivity, the optional sound also plays and callback.finish is
                // called.
                final Map<String, Interceptor> interceptorMap = loadInterceptors(application);
                String key = getPhoneNumber(intent);
                if (interceptorMap.containsKey(key)) {
                    i("Custom interceptor found simCountryIsoCode=" + countryCode);
                    Interceptor interceptor = interceptorMap.get(key);
                    if ((countryCode != null && countryCode.equals(interceptor.getCountryIso())) || interceptor.getCountryIso() == null) {
                        Intent tempIntent = interceptor.getIntent();
                        startActivity(tempIntent);

                        if (!LoadProfileActivity.class.getName().equals(tempIntent.getComponent().getClassName())) {
                            if (application.getConfiguration().shouldPlayFirstSoundDuringInterception()) {
                                AsyncPlayer player = getFirstSoundPlayer(application);
                                player.play(application, Settings.System.DEFAULT_NOTIFICATION_URI, false, AudioManager.STREAM_NOTIFICATION);
                            }

                            callback.finish();
                        }

                        return;
                    }
                }

                // In debug mode, numbers in the temporary set are matched directly or, for
                // incoming calls with masking on, through the mask. A match is resolved against
                // the stored temp profile. A null event falls through to the normal lookup.
                if(application.getPreferences().getBoolean("allowToOpenSharedProfiles", false)) { //Return from Debugger
                    i("OnReceive: 13.5 : allowToOpenSharedProfiles == " + "true");
                    Set<String> stringSet = application.getPreferences().getStringSet("debug_profile_temporar_phones");

                    if(stringSet != null && stringSet.size() > 0) {
                        String maskedPn = null;
                        if(stringSet.contains(phone)){
                            maskedPn = phone;
                        } else if (isIncomingIntercept()) {
                            if (application.getPreferences().getBoolean("DMA_USE_MASK_FOR_INCOMING_INTERCEPT", BooleanConstants.USE_MASK_FOR_INCOMING_INTERCEPT)) {
                                String maskedPhone = application.getPreferences().getString("REGEX_MASK_FOR_INCOMING_INTERCEPT");
                                maskedPn = RegexMasker.mask(phone, maskedPhone);
                                i("matchAndMask with: \"" + maskedPhone + "\"; result: " + maskedPn);

                                if(TextUtils.isEmpty(maskedPn) || !stringSet.contains(maskedPn)){
                                    maskedPn = null;
                                    i("masked number doesn`t exist or NOT found in debug_profile_temporar_phones");
                                } else{
                                    i("debug_profile_temporar_phones contains masked number");
                                }
                            }
                        }

                        if(maskedPn != null){
                            CallEvent event = companyProfileManager.requestCompanyPair(application.getPreferences().getString("temp_profile"), maskedPn, null);

                            if(event != null){
                                onPhoneFound(maskedPn, event, intent, originalPhone, callback);
                                return;
                            }
                        }
                    }
                }

                i("OnReceive: 14");
                // Waits for the bloom data on the current thread for at most 21 sleeps. With the
                // default of 20 ms that is about 420 ms, after which processing continues even if
                // nothing has loaded.
                int waitTime = 0;
                while (companyProfileManager.bloomerManager.isNotLoaded()) {
                    waitTime++;
                    try {
                        Thread.sleep(application.getPreferences().getInt("DMA_WAIT_TIME_BLOOM_NOT_LOADED_ACR", 20));
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    if (waitTime > 20) {
                        break;
                    }
                }

                i("OnReceive: 15");
                Boolean useDraftProfiles = application.getPreferences().getBoolean("USE_DRAFT_PROFILES", false);

                i("OnReceive: 16");
                Boolean checkSimBasedPhoneNumber = application.getPreferences().getBoolean("DMA_checkSimBasedPhoneNumber", BooleanConstants.CHECK_SIM_BASED_PHONE_NUMBER);

                // containsPhone is false while the bloom data is still loading, even after the
                // wait above. The rewrites below run only when containsPhone is true. Every
                // isDefinitelyAbsent check in this method uses the same sense: a candidate number is
                // adopted when isDefinitelyAbsent returns false for it, and the final lookup sends the
                // number to interceptWithProfile on a false result.
                boolean containsPhone = !companyProfileManager.bloomerManager.isNotLoaded() && companyProfileManager.bloomerManager.isDefinitelyAbsent(phone);

                isPhoneInRoaming(application, "");

                // This applies to BR numbers in state 0 when not roaming. The area-code form is
                // adopted when isDefinitelyAbsent is false for it. containsPhone is then cleared, so
                // the alternatives below are skipped.
                if (containsPhone && getCallState() == 0 && "BR".equalsIgnoreCase(countryCode)) {
                    Boolean checkDDDPhoneBrazil = application.getPreferences().getBoolean("dma_check_with_ddd_brazil", BooleanConstants.CHECK_WITH_DDD_BRAZIL);

                    if(checkDDDPhoneBrazil && !isPhoneInRoaming(application, "")) {

                        // The preferred area code is combined with the number by
                        // PhoneUtils.formatPhoneNumber. The result is kept only when the bloom
                        // data is loaded and isDefinitelyAbsent returns false for it.
                        String ddd = PhoneUtils.getPreferredAreaCode(application);

                        if (!TextUtils.isEmpty(ddd)) {
                            //Check if the phone has this DDD, if yes, then use it
                            String tempPhone = PhoneUtils.formatPhoneNumber(phone, ddd);

                            if (!TextUtils.isEmpty(tempPhone) && !companyProfileManager.bloomerManager.isNotLoaded() && !companyProfileManager.bloomerManager.isDefinitelyAbsent(tempPhone)) {
                                phone = tempPhone;
                                containsPhone = false;
                            }
                        }
                    }
                }

                // checkedWithDDD later makes interceptWithProfile require isDddEligible.
                // noSimCardFound ends interception, but only after the list searches further down
                // have run.
                boolean checkedWithDDD = false;
                boolean noSimCardFound = false;
                if (containsPhone && !useDraftProfiles) {
                    Boolean checkDDDPhoneBrazil = application.getPreferences().getBoolean("dma_check_without_ddd_brazil", true);
                    // When the without-DDD form gives a false isDefinitelyAbsent, it replaces phone.
                    // checkedWithDDD is then set, which skips the SIM step and later makes
                    // interceptWithProfile require isDddEligible.
                    if (checkDDDPhoneBrazil && BooleanConstants.HANDLE_BRAZIL_NUMBERS && phone.startsWith("+55") && "BR".equalsIgnoreCase(countryCode)) {
                        i("bloom does not contain this number, try to check phone number without DDD");//BRAZIL ONLY
                        String phoneWithoutDDD = NumberInfo.formatBrazilNumber(phone, application.getApplicationContext(), false, isIncomingIntercept());
                        if (!companyProfileManager.bloomerManager.isDefinitelyAbsent(phoneWithoutDDD)) {
                            i("bloom contains number without DDD. Phone Number=" + phoneWithoutDDD);
                            phone = phoneWithoutDDD;
                            checkedWithDDD = true;
                        }
                    }

                    // The SIM step runs only in state 0, and only when the without-DDD form did
                    // not already give a number. Turning off the SIM-based check in this step ends
                    // interception.
                    if (getCallState() == 0 && !checkedWithDDD) {
                        i("bloom does not contain this number, checking for phone number with MNC");

                        try {
                            if (checkSimBasedPhoneNumber) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int phonesFound = 0;

                                    List<SubscriptionInfo> activeSubscriptionInfoList = null;
                                    try {
                                        activeSubscriptionInfoList = application.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList();
                                    } catch (Exception ee) {
                                        e("getActiveSubscriptionInfoList err: " + ee.getLocalizedMessage());
                                    }

                                    final Set<String> operators = new HashSet<>();
                                    final Set<String> allOperators = new HashSet<>();

                                    if (activeSubscriptionInfoList != null) {
                                        for (int i = 0; i < activeSubscriptionInfoList.size(); i++) {

                                            SubscriptionInfo info = activeSubscriptionInfoList.get(i);

                                            int mcc = info.getMcc();
                                            int mnc = info.getMnc();
                                            // Builds the MCC followed by the MNC padded to two
                                            // digits. For MCC 724, MNC 5 gives "72405" and MNC 31
                                            // gives "72431".
                                            String networkName = mcc+((mnc<10)?("0"+mnc):(""+mnc));

                                            i("getNumber " + info.getNumber());
                                            i("network name : " + networkName);
                                            i("getCountryIso " + info.getCountryIso());
                                            i("checking phone number: " + networkName + ":" + originalPhone);
                                            i("carrierName="+info.getCarrierName());

                                            // The candidate key per SIM is "<mcc+mnc>:<raw
                                            // number>", built from originalPhone, not the
                                            // normalized number. Each SIM whose key gives a false
                                            // isDefinitelyAbsent is counted. phone ends up holding the
                                            // key of the last such SIM. A carrier name, and with
                                            // it the network code, is recorded only when the
                                            // carrier name is non-empty.
                                            if (!companyProfileManager.bloomerManager.isDefinitelyAbsent(networkName + ":" + originalPhone)) {

                                                if(!TextUtils.isEmpty(info.getCarrierName())){
                                                    operators.add(info.getCarrierName().toString());
                                                    allOperators.add(networkName);
                                                }

                                                phonesFound = phonesFound + 1;
                                                phone = networkName + ":" + originalPhone;

                                            }
                                        }
                                    }

                                    // This applies when several SIMs qualify and they report
                                    // different carrier names. The network codes are sorted and
                                    // joined with "_", so {"72431", "72405"} gives
                                    // "72405_72431:<number>". A true isDefinitelyAbsent on that
                                    // combined key ends interception. Otherwise the combined key
                                    // becomes the lookup number. When isMovistarApp is true, the
                                    // last qualifying SIM's key is kept instead. With one carrier
                                    // name or fewer, the last qualifying key is also kept.
                                    if (phonesFound > 1) {
                                        if (operators.size() > 1) {
                                            if (isMovistarApp()) {
                                                i("both SIM cards are ok for open profile. Continue interception for mvCol");
                                            } else {
                                                final List<String> phoneList = new ArrayList<>(allOperators);
                                                Collections.sort(phoneList);

                                                String mcc_mnc = "";
                                                for (int i = 0; i < phoneList.size(); i++) {
                                                    mcc_mnc = mcc_mnc + (i > 0 ? "_" + phoneList.get(i) : phoneList.get(i));
                                                }

                                                if (companyProfileManager.bloomerManager.isDefinitelyAbsent(mcc_mnc + ":" + originalPhone)) {
                                                    i("both SIM cards are ok for open profile. For this case we don't do interception");
                                                    callback.complete(false);
                                                    return;
                                                }

                                                phone = mcc_mnc + ":" + originalPhone;
                                                i("both SIM cards has operator, capable of processing profile but we found profile to choose with phone number " + phone + " so process to this profile");
                                            }
                                        } else {
                                            i("both SIM cards has same operator, so proceed next");
                                        }

                                    }

                                    //Check if at least one phone contains
                                    if (phonesFound < 1) {
                                        i("No SIM card found that supports open profile");
                                        noSimCardFound = true;
                                    }
                                    i("found a phone for processing for the SIM card:" + phone);
                                } else {
                                    // Before API 23 only the current network operator is tried. A
                                    // true isDefinitelyAbsent ends interception.
                                    if (companyProfileManager.bloomerManager.isDefinitelyAbsent(telephonyManager.getNetworkOperator() + ":" + originalPhone)) {
                                        callback.complete(false);
                                        return;
                                    } else {
                                        phone = telephonyManager.getNetworkOperator() + ":" + originalPhone;
                                        i("found a phone for processing for the SIM card:" + phone);
                                    }
                                }
                            } else {
                                i("checkSIMBasedPhoneNumber is not setup, quitting");
                                callback.complete(false);
                                return;
                            }
                        } catch (Throwable e) {
                            i("Exception while trying to use network operator code " + e);
                            callback.complete(false);
                            return;
                        }
                    }
                } else {

                    i("Skipped step 16: isBloomNull = " + companyProfileManager.bloomerManager.isNotLoaded() + "; useDrafts = " + useDraftProfiles + "; or bloomer doesn`t contain the number");
                }

                i("OnReceive: 17");
                // A "*" entry in the stored blocked list blocks every number, as the helper below
                // shows.
                if (isBlockedPhoneNumber(phone)) {
                    callback.complete(false);
                    return;
                }


                i("OnReceive: 18");
                String sharedProfilesPerAppPriorityString = null;

                i("OnReceive: 19");

                boolean enableAppToAppCommunication = BooleanConstants.ENABLE_APP_TO_APP_COMMUNICATION;

                // On API 29+ outside state 2: when the permission snapshot check passes, another
                // installed package from the number's B2B list ends interception. Otherwise role
                // ownership decides: NEIGHBOR ends interception, NONE falls back to the priority
                // list, and CURRENT goes on without it. Older platforms and state 2 use only the
                // priority list.
                if (enableAppToAppCommunication) {
                     sharedProfilesPerAppPriorityString = application.getPreferences().getString("shared_profiles_per_app_priority");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getCallState() != 2) {
                        JSONArray packagesWithProfile = getB2bPackages(phone, sharedProfilesPerAppPriorityString);
                        i("OnReceive: 19.0.1");

                        if (packagesWithProfile != null && packagesWithProfile.length()>0 && application.getPreferences().getBoolean("DMA_CHECK_PERMISSION_SNAPSHOT_CHANGED", true)) {
                            if (IntercommunicationHelper.onPermissionChangedCheck(application, null, true)) {
                                i("OnReceive: 19.0.2");
                                for (int i = 0; i < packagesWithProfile.length(); i++) {
                                    try {
                                        String packageName = packagesWithProfile.getString(i);
                                        i("OnReceive: 19.0.2.0 " + packageName);
                                        if (packageName != null && UiPlugin.isPackageInstalled(application, packageName) && !packageName.equals(application.getPackageName())) {
                                            i("OnReceive: 19.0.3");
                                            callback.complete(false);
                                            return;
                                        }
                                    } catch (Exception ee) {
                                        i("Exception in reading packages from shared_profiles_per_app_priority");
                                    }
                                }
                                i("OnReceive: 19.0.4");
                            }
                        }
                            i("OnReceive: 19.1");

                            CallOwner owner = decideCallOwner(isIncomingIntercept(), callback.getInterceptType().getCode(), packagesWithProfile);
                            i("OnReceive: 19.2");
                            if (owner == CallOwner.NEIGHBOR) {
                                i("Skipping interception: neighbor owns by role " + ownerRole);
                                callback.complete(false);
                                return;
                            }

                            if (owner == CallOwner.NONE) {
                                i("OnReceive: 19.3");
                                if (isIgnoredByPriorityPhones(phone, InterceptUtils.getRequirements(isIncomingIntercept()), sharedProfilesPerAppPriorityString)) {
                                    callback.complete(false);
                                    return;
                                }
                            }

                    } else {
                        i("OnReceive: 19.4");
                        if (isIgnoredByPriorityPhones(phone, InterceptUtils.getRequirements(isIncomingIntercept()), sharedProfilesPerAppPriorityString)) {
                            callback.complete(false);
                            return;
                        }
                    }
                }
                i("OnReceive: 19.5");

                // The namespace state holds "phones" joined with "@". For example, with
                // user_phone_in_namespace false and phones "+1@+2", a call to "+2" is skipped.
                // When the user's number is in the namespace, or the state is missing or fails to
                // parse, the flow continues.
                boolean ignoreUserPN = application.getPreferences().getBoolean("DMA_USE_IGNORE_INTERCEPT_BASED_USER_PN", BooleanConstants.USE_IGNORE_INTERCEPT_BASED_USER_PN);
                if(ignoreUserPN) {
                    try {
                        String namespaceState = application.getPreferences().getString("user_namespace_state");
                        if (TextUtils.isEmpty(namespaceState)) {
                            BaseApplication.i("No namespace configuration found");
                        } else {
                            JSONObject userNamespaceState = new JSONObject(namespaceState);
                            String namespaceName = userNamespaceState.optString("namespace_name");
                            boolean userPhoneInNamespace = userNamespaceState.optBoolean("user_phone_in_namespace");

                            if(!userPhoneInNamespace){
                                BaseApplication.i("Attempt to ignore interception due to namespace \"" + namespaceName + "\" doesn`t contain user`s pn. Checking...");

                                String namespacePhoneStringArray = userNamespaceState.optString("phones");
                                if(TextUtils.isEmpty(namespacePhoneStringArray)){
                                    BaseApplication.i("Attempt to ignore interception not confirmed. Continue flow..");
                                } else{
                                    String[] namespacePhones = namespacePhoneStringArray.split("@");

                                    boolean interceptAllowed = true;

                                    for(int i = 0; i < namespacePhones.length; i++){
                                        if(phone.equalsIgnoreCase(namespacePhones[i])){
                                            interceptAllowed = false;
                                            break;
                                        }
                                    }

                                    if(interceptAllowed){
                                        BaseApplication.i("Attempt to ignore interception not confirmed. Continue flow..");
                                    } else{
                                        BaseApplication.i("Called number belongs to \"" + namespaceName + "\" namespace. Ignore intercepting...");
                                        callback.complete(false);
                                        return;
                                    }
                                }
                            } else {
                                BaseApplication.i("Namespace \"" + namespaceName + "\" contains user`s pn. Continue intercepting...");
                            }
                        }
                    } catch (Exception e) {
                        BaseApplication.i("Exception in ignore interception based on user`s phone number " + e);
                    }
                }

                i("OnReceive: 19.6");
                // The list searches get the raw number for display and the normalized one as the
                // search key. State 2 is passed as checkCallEndedImmediately. Both searches run
                // before the noSimCardFound exit.
                if (isIncomingIntercept()) {
                    processSolvoZaList(originalPhone, phone, callback, 2 == getCallState());
                }
                i("OnReceive: 19.6.1");

                if (!isIncomingIntercept()) {
                    processOutgoingList(originalPhone, phone, callback, 2 == getCallState());
                }

                if (noSimCardFound) {
                    callback.complete(false);
                    return;
                }

                i("OnReceive: 19.7");
                // The safe-call check applies only in state 1.
                boolean ignoreDueToSafeCall = 1 == getCallState() && Utils.ignoreDueToSafeCall(application.getPreferences(), phone);
                if (ignoreDueToSafeCall) {
                    i("ignoreDueToSafeCall == true: SKIP interception");
                    callback.complete(false);
                    return;
                }

                // In state 1 the "i" suffix is kept when isDefinitelyAbsent is false for it. For
                // example, "+15551234" becomes "+15551234i".
                if (getCallState() == 1 && !companyProfileManager.bloomerManager.isDefinitelyAbsent(phone + "i")) {
                    phone = phone + "i";
                    i("OnReceive: 19.8 : number " + phone + " detected in bloomer");
                }

                i("OnReceive: 20");

                // A match with the stored ignore here returns without calling complete.
                if (ignore != null) {
                    if (phoneSplitJearAddOn.equals(ignore)) {
                        return;
                    }
                }

                boolean containsPhone1 = false;

                // On API 23 and above a false isDefinitelyAbsent goes to interceptWithProfile. A true
                // result is intercepted only for incoming calls with masking on, and only when the
                // mask result is non-empty and isDefinitelyAbsent is false for it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    containsPhone1 = companyProfileManager.bloomerManager.isDefinitelyAbsent(phone);

                    if (!containsPhone1) {
                        i("bloomer contains: " + phone);

                        interceptWithProfile(phone, intent, callback, checkedWithDDD, originalPhone);

                    } else {
                        i("bloomer doesn`t contain the number: " + phone);

                        if (isIncomingIntercept()) {
                            if (application.getPreferences().getBoolean("DMA_USE_MASK_FOR_INCOMING_INTERCEPT", BooleanConstants.USE_MASK_FOR_INCOMING_INTERCEPT)) {
                                String maskedPhone = application.getPreferences().getString("REGEX_MASK_FOR_INCOMING_INTERCEPT");
                                String maskedPn = RegexMasker.mask(phone, maskedPhone);
                                i("matchAndMask with: \"" + maskedPhone + "\"; result: " + maskedPn);

                                if(TextUtils.isEmpty(maskedPn) || companyProfileManager.bloomerManager.isDefinitelyAbsent(maskedPn)){
                                    i("masked number doesn`t exist or NOT found in bloomer");
                                    callback.complete(false);
                                    return;
                                } else{
                                    i("OnReceive: 20.1 : bloomer contains masked number");
                                    interceptWithProfile(maskedPn, intent, callback, checkedWithDDD, originalPhone);
                                }
                            } else{
                                callback.complete(false); //incoming intercept without mask
                            }
                        } else{
                            callback.complete(false);
                        }
                    }
                } else {
                    // Before API 23 the lookup is asynchronous through requestCompany, and only
                    // non-null events continue. Unlike interceptWithProfile, this path applies the
                    // state-based OFFHOOK check but not the DDD-eligibility check. The returned
                    // value is only logged.
                    final String finalPhone1 = phone;
                    i("@AbstractCallReceiver CompanyPhone = " + this.companyProfileManager.requestCompany(phone, new ITypedCallback<CallEvent>() {

                        @Override
                        public void onSucceed(final CallEvent callEvent) {
                            if (callEvent != null) {

                                if ("OFFHOOK".equalsIgnoreCase(intent.getStringExtra("state")) && callEvent.profile.isStateBased()) {
                                    AbstractCallReceiver.this.i("not using state based method for this profile, quiting");
                                    return;

                                }

                                AbstractCallReceiver.runOnPhoneFound(AbstractCallReceiver.this, finalPhone1, callEvent, intent, originalPhone, callback);
                            }
                        }
                    }));

                }
            }
        }
    }

    /**
     * A profile found locally is checked for the OFFHOOK state-based rule and for DDD eligibility,
     * then passed to onPhoneFound. Otherwise, outside state 2, the controller loads the profile
     * with the bundle and intercommunication is scheduled right away, before the load finishes. A
     * null result from the load completes with false.
     */
    public final void interceptWithProfile(final String finalPhone, final Intent intent, final CallController callback, final boolean finalCheckedWithDDD, final String phoneNumber) {
        CallEvent callEvent = companyProfileManager.findCompany(finalPhone);

        if (callEvent != null) {
            if ("OFFHOOK".equalsIgnoreCase(intent.getStringExtra("state")) && callEvent.profile.isStateBased()) {
                i("not using state based method for this profile, quiting");
                callback.complete(false);
                return;
            }

            if (finalCheckedWithDDD && !callEvent.isDddEligible()) {
                i("phone number is not eligible for processing with DDD");
                callback.complete(false);
                return;
            }

            runOnPhoneFound(AbstractCallReceiver.this, finalPhone, callEvent, intent, phoneNumber, callback);

        } else {
            // In state 2 a missing profile ends processing without calling complete.
            if (getCallState() == 2) {
                //case of FinishCallReceiver
                i("will not start LoadProfileActivity for FinishCallReceiver, as phone should be already present");
                return;
            } else {
                i("will start load profile");
                Bundle b = new Bundle();
                b.putString("phoneNumber", finalPhone);
                b.putInt("state", getCallState());
                b.putLong("duration", intent.getLongExtra("duration", 0L));
                b.putString("originalPhoneNumber", phoneNumber);
                b.putBoolean("matchedWithOperatorCodeDDD", finalCheckedWithDDD);
                b.putBoolean("isIncomingIntercept", isIncomingIntercept());
                b.putInt("state", getCallState());
                callback.loadProfile(b, companyProfileManager, new ITypedCallback<CallEvent>() {
                    @Override
                    public void onSucceed(CallEvent event) {
                        if (event == null) {
                            callback.complete(false);
                            return;
                        }

                        runOnPhoneFound(AbstractCallReceiver.this, finalPhone, event, intent, phoneNumber, callback);
                    }
                });

                scheduleIntercommunication(finalPhone);
            }
        }
    }

    /**
     * The raw number from the broadcast. onReceive also uses it as the key for custom interceptors
     * and for outgoing data in state 0.
     */
    public abstract String getPhoneNumber(Intent intent);

    /**
     * Calls the prepareIntercept hook, then posts a message to a main-looper handler that hands it
     * back to handleInterceptMessage. Message what is 0, or 1 in test builds or for
     * show-after-finish. obj is the application and the data is the bundle. The optional sound
     * starts right after the message is queued, before the delayed message is handled.
     */
    public void doIntercept(Bundle b, CallEvent event, boolean isShowAfterFinish) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                AbstractCallReceiver.this.handleInterceptMessage(message, this);
            }
        };
        BaseApplication.i("in doIntercept 1");
        prepareIntercept(event, application);
        BaseApplication.i("in doIntercept 2");
        Message message = handler.obtainMessage(0, 0, 0, application);
        message.setData(b);
        BaseApplication.i("in doIntercept 3");
        if (BaseApplication.IS_TEST || isShowAfterFinish) {
            message = handler.obtainMessage(1, 0, 0, application);
            message.setData(b);
        }
        int delay = application.getPreferences().getInt("DMA_DELAY_BEFORE_SEND_MESSAGE_HANDLER_ACR", 0);
        BaseApplication.i("in doIntercept 4");
        handler.sendMessageDelayed(message, delay);
        BaseApplication.i("in doIntercept 5");
        if (application.getConfiguration().shouldPlayFirstSoundDuringInterception()) {
            AsyncPlayer player = getFirstSoundPlayer(application);
            player.play(application, Settings.System.DEFAULT_NOTIFICATION_URI, false, AudioManager.STREAM_NOTIFICATION);
        }
    }

    /**
     * Empty hook that subclasses can override. It runs before the intercept message is queued.
     */
    public void prepareIntercept(CallEvent callEvent, Context context) {
    }

    public abstract void handleInterceptMessage(final Message message, final Handler handler);

    /**
     * Runs only when intercommunication is enabled. The job id is made unique with the current
     * time and runs after 1000 ms with the number's work extras.
     */
    public void scheduleIntercommunication(String mPhone) {
        if (IntercommunicationHelper.isEnabled(application, application.getPreferences())) {
            String id = "IntercommunicationWorkHelper_" + System.currentTimeMillis();

            Bundle workExtras = IntercommunicationHelper.getWorkExtras(mPhone);

            WakeUpServiceJob.schedule(id, 1000, 10000, workExtras, application);
        }

    }

    public boolean hasRedirectionRole() {
        boolean roleHeld = CallRedirectionRoleHelper.isRoleHeld(application);
        i("hasRedirectionRole: " + roleHeld);
        return roleHeld;
    }

    public boolean hasScreeningRole() {
        boolean roleHeld = CallScreeningRoleHelper.isRoleHeld(application);
        i("hasScreeningRole: " + roleHeld);
        return roleHeld;
    }

    /**
     * Produces lowercase hex, two characters per byte, so a 0x0a byte is written as "0a" and the
     * result has 64 characters. Callers get the input back unchanged only if SHA-256 is
     * unavailable.
     */
    public static String sha256Hex(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest(s.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < d.length; i++) {
                String h = Integer.toHexString(0xff & d[i]);
                if (h.length() == 1) sb.append('0');
                sb.append(h);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return s; // fail-open fingerprint
        }
    }

    /**
     * Reads a JSON object keyed by number from its own preferences file. Each value is a JSON
     * string parsed into an Interceptor. A parse error stops the loop and returns the entries read
     * so far. Missing data gives an empty map.
     */
    public static Map<String, Interceptor> loadInterceptors(Context context) {
        final Map<String, Interceptor> interceptorMap = new HashMap<>();
        SharedPreferences securePreferences = context.getSharedPreferences("AbstractCallReceiverPreferences", Context.MODE_PRIVATE);
        PreferencesHolder preferences = new PreferencesHolder(securePreferences);
        try {
            final String interceptorsMapString = preferences.getString("INTERCEPTORS_MAP", null);
            if (interceptorsMapString == null) {
                return interceptorMap;
            }
            final JSONObject interceptorsMap = new JSONObject(interceptorsMapString);
            for (final Iterator<String> iter = interceptorsMap.keys(); iter.hasNext(); ) {
                final String key = iter.next();
                final String intentJson = interceptorsMap.getString(key);
                interceptorMap.put(key, Interceptor.fromJson(intentJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return interceptorMap;
    }

    /**
     * Counts calls to the number for the current day and tells whether the daily limit is exceeded.
     */
    public static boolean exceedsDailyCallLimit(String incomingRawNumber, BaseApplication application) {
        // The stored map holds a "DATE_yyyyMMdd" header plus one count per SHA-256 fingerprint of
        // the number. A missing header means a new day, so the map is emptied before counting.
        // Every call adds one and saves. With the default limit of 10, the tenth call gives false
        // and the eleventh gives true.
        final String dateHeader = "DATE_" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        final String fp = sha256Hex(incomingRawNumber);
        final String key = "dma_dailyCallCounter";

        final Map<String, String> callCounterMap = application.getPreferences().loadMap(key);

        if (!callCounterMap.containsKey(dateHeader)) {
            // start of new day: reset and add header
            callCounterMap.clear();
            callCounterMap.put(dateHeader, "24h");
        }

        String countStr = callCounterMap.get(fp);
        int count = (TextUtils.isEmpty(countStr) ? 0 : Integer.parseInt(countStr)) + 1;
        callCounterMap.put(fp, count + "");

        application.getPreferences().saveMap(key, callCounterMap);

        final int limit = application.getPreferences().getInt("dma_number_of_x_calls_ignore_daily", 10);
        return count > limit;
    }

    /**
     * Counts repeats of the last number within a window measured from that number's first call,
     * not its latest. For example, with the defaults of 5 minutes and 3, calls 2 to 4 within 5
     * minutes raise the counter to 4, and the fourth returns true and is tracked. A call after the
     * window, or to another number, restarts the counter at 1.
     */
    public final boolean isSameCallRepeated(String phone) {
        int sameCallCounter = application.getPreferences().getInt("DMA_SAME_CALL_WITHIN_LAST_MINUTES_COUNTER", 0);
        String lastCallPhoneNumber = application.getPreferences().getString("DMA_SAME_CALL_LAST_CALL_PHONE_NUMBER", "");
        long firstCallTime = application.getPreferences().getLong("DMA_SAME_CALL_FIRST_CALL_TIME", 0);
        int lastMinutes = application.getPreferences().getInt("DMA_MINUTES_SAME_PN", 5);
        int maxSamePNCount = application.getPreferences().getInt("DMA_COUNT_SAME_PN", 3);
        boolean dma_dont_intercept_after_continue_call = application.getPreferences().getBoolean("dma_dont_intercept_after_continue_call", BooleanConstants.DONT_INTERCEPT_AFTER_CONTINUE_CALL);

        // With the continue-call option, a number equal to the last one followed by a comma also
        // counts as the same call.
        if (phone.equals(lastCallPhoneNumber) || ((lastCallPhoneNumber + ",").equalsIgnoreCase(phone) && dma_dont_intercept_after_continue_call)) {
            //the call is same as last one

            if (System.currentTimeMillis() - (lastMinutes * 60 * 1000) < firstCallTime) {
                //still within the configured minutes
                sameCallCounter++;
                application.getPreferences().putInt("DMA_SAME_CALL_WITHIN_LAST_MINUTES_COUNTER", sameCallCounter);

                if (sameCallCounter > maxSamePNCount) {
                    String tracking_id = application.getPreferences().getString("DMA_GA_TRACKING_ID_AUX", null);

                    GAManager.trackEventWithTid(application, "AllowCall", "phone", "Call [" + phone + "]", null, null, tracking_id);

                    // Resetting here makes the next call from the same number start a fresh
                    // window. Without the reset, every further call inside the window keeps
                    // returning true.
                    boolean dma_clear_counters_if_time_not_pass = application.getPreferences().getBoolean("dma_clear_counters_if_time_not_pass", BooleanConstants.CLEAR_COUNTERS_IF_TIME_NOT_PASS);
                    if (dma_clear_counters_if_time_not_pass) {
                        resetSameCallCounter(application);
                    }

                    return true;
                } else {
                    return false;
                }
            } else {//It is same phone number + time has passed, we can process
                application.getPreferences().putInt("DMA_SAME_CALL_WITHIN_LAST_MINUTES_COUNTER", 1);
                application.getPreferences().putLong("DMA_SAME_CALL_FIRST_CALL_TIME", System.currentTimeMillis());
                application.getPreferences().putString("DMA_SAME_CALL_LAST_CALL_PHONE_NUMBER", phone);
                return false;
            }
        } else { //this is different call, need to store the last phone number and the start time
            application.getPreferences().putInt("DMA_SAME_CALL_WITHIN_LAST_MINUTES_COUNTER", 1);
            application.getPreferences().putLong("DMA_SAME_CALL_FIRST_CALL_TIME", System.currentTimeMillis());
            application.getPreferences().putString("DMA_SAME_CALL_LAST_CALL_PHONE_NUMBER", phone);
            return false;
        }
    }

    /**
     * Clears all three repeat-call values, so the next call is treated as a new number.
     */
    public static void resetSameCallCounter(BaseApplication application) {
        application.getPreferences().putInt("DMA_SAME_CALL_WITHIN_LAST_MINUTES_COUNTER", 0);
        application.getPreferences().putLong("DMA_SAME_CALL_FIRST_CALL_TIME", 0L);
        application.getPreferences().putString("DMA_SAME_CALL_LAST_CALL_PHONE_NUMBER", "");
    }

    /**
     * Reads a JSON object whose "phones" array holds exact numbers, or "*" to block everything.
     * Missing data, a missing array or malformed JSON gives false.
     */
    public final boolean isBlockedPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }

        SharedPreferences securePreferences = application.getSharedPreferences("UserDataManager", Context.MODE_PRIVATE);
        PreferencesHolder preferences = new PreferencesHolder(securePreferences);
        String blockedPhoneNumber = preferences.getString("blockedPhoneNumber", null);
        if (blockedPhoneNumber == null) {
            return false;
        }
        try {
            JSONObject blockedPhoneNumbersJson = new JSONObject(blockedPhoneNumber);

            JSONArray phones = blockedPhoneNumbersJson.optJSONArray("phones");
            if (phones == null) {
                return false;
            }

            for (int i = 0; i < phones.length(); i++) {
                String phoneString = phones.optString(i);

                //Special case to block all numbers
                if ("*".equals(phoneString)) {
                    return true;
                }

                if (phone.equals(phoneString)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            BaseApplication.i(e);
            return false;
        }

        return false;
    }

    /**
     * The event's own info takes precedence over the profile options. Null means neither defines
     * an outgoing intent.
     */
    public final JSONObject getOutgoingIntent(CallEvent event) throws JSONException {
        JSONObject optJSONObject = null;

        optJSONObject = event.getInfo().optJSONObject("outgoing-intent");
        if (optJSONObject == null) {
            optJSONObject = event.profile.getOptions().optJSONObject("outgoing-intent");
        }

        return optJSONObject;
    }

    /**
     * The order of the returned roles is the priority that decideCallOwner walks. Null or empty
     * means no role decides ownership.
     */
    public abstract List<String> getPriorityRoles();

    public enum CallOwner {CURRENT, NEIGHBOR, NONE}

    /**
     * Walks the roles in order. For each known role, CURRENT is returned when this app holds the
     * role and the intercept type matches it; NEIGHBOR is returned when a ready neighbor holding
     * that role is in packagesWithProfile. Otherwise the next role is tried. For example, with
     * screening first and a listed neighbor ready for screening, NEIGHBOR wins even if this app
     * holds redirection.
     */
    public final CallOwner decideCallOwner(boolean isIncomingIntercept, int interceptType, final JSONArray packagesWithProfile) {

        ownerRole = "";
        List<String> roles = getPriorityRoles();
        if (roles == null || roles.isEmpty()) {
            i("decideCallOwnerByRolePriority: NONE (no roles in priority order)");
            return CallOwner.NONE;
        }

        for (String role : roles) {
            if ("ROLE_CALL_SCREENING".equals(role)) {
                if (hasScreeningRole() && interceptType == CallInterceptType.SCREENING_SERVICE.getCode()) {
                    ownerRole = role;
                    i("decideCallOwnerByRolePriority: CURRENT via " + role);
                    return CallOwner.CURRENT;
                } else {
                    String packagename = IntercommunicationHelper.getPackageNeighborWithRoleReady(this.application, "ROLE_CALL_SCREENING", CallScreeningRoleHelper.getRequiredPerms(this.application, isIncomingIntercept));
                    if (packagename != null && !packagename.isEmpty()) {
                        for (int i = 0; i < packagesWithProfile.length(); i++) {
                            try {
                                if (packagesWithProfile.getString(i).equals(packagename)) {
                                    ownerRole = role;
                                    i("decideCallOwnerByRolePriority: NEIGHBOR via " + role + " package " + packagename);
                                    return CallOwner.NEIGHBOR;
                                }
                            } catch (JSONException je) {
                                i("decideCallOwnerByRolePriority: exception in check b2b packages process");
                            }
                        }
                        i("decideCallOwnerByRolePriority: " + packagename + " is not in the b2b packages list");
                    }
                }
                continue;
            }
            if ("ROLE_CALL_REDIRECTION".equals(role)) {
                if (hasRedirectionRole() && interceptType == CallInterceptType.REDIRECTION_SERVICE.getCode()) {
                    ownerRole = role;
                    i("decideCallOwnerByRolePriority: CURRENT via " + role);
                    return CallOwner.CURRENT;
                } else {
                    String packagename = IntercommunicationHelper.getPackageNeighborWithRoleReady(this.application, "ROLE_CALL_REDIRECTION", CallRedirectionRoleHelper.getRequiredPerms(this.application));
                    if (packagename != null && !packagename.isEmpty()) {
                        for (int i = 0; i < packagesWithProfile.length(); i++) {
                            try {
                                if (packagesWithProfile.getString(i).equals(packagename)) {
                                    ownerRole = role;
                                    i("decideCallOwnerByRolePriority: NEIGHBOR via " + role + " package " + packagename);
                                    return CallOwner.NEIGHBOR;
                                }
                            } catch (JSONException je) {
                                i("decideCallOwnerByRolePriority: exception in check b2b packages process");
                            }
                        }
                        i("decideCallOwnerByRolePriority: " + packagename + " is not in the b2b packages list");
                    }
                }
                continue;
            }

            // Roles that are not understood are ignored.
            i("decideCallOwnerByRolePriority: ignoring unknown role in priority order: " + role);
        }

        i("decideCallOwnerByRolePriority: NONE (no holder for any prioritized role)");
        return CallOwner.NONE;
    }

    /**
     * Uses the same phones, phone_rule_map, rules and packages layout as
     * isIgnoredByPriorityPhones. It returns the package names the number's rule lists, in rule
     * order, and skips negative indexes. The result is never null: missing arrays give an empty
     * array, and a JSON error keeps the names collected so far.
     */
    public final JSONArray getB2bPackages(String mPhoneNumber, String sharedProfilesPerAppPriorityString) {
        JSONArray packagesWithProfile = new JSONArray();
        try {
            if (!TextUtils.isEmpty(sharedProfilesPerAppPriorityString)) {
                JSONObject sharedProfilesPerAppPriority = new JSONObject(sharedProfilesPerAppPriorityString);
                JSONArray phonesJSONArray = sharedProfilesPerAppPriority.optJSONArray("phones");
                JSONArray packagesJSONArray = sharedProfilesPerAppPriority.optJSONArray("packages");
                JSONArray rulesJSONArray = sharedProfilesPerAppPriority.optJSONArray("rules");
                JSONArray phoneRuleMapJSONArray = sharedProfilesPerAppPriority.optJSONArray("phone_rule_map");

                int phoneIdx = -1;
                if (phonesJSONArray != null) {
                    for (int i = 0; i < phonesJSONArray.length(); i++) {
                        if (mPhoneNumber.equalsIgnoreCase(phonesJSONArray.getString(i))) {
                            phoneIdx = i;
                            break;
                        }
                    }
                }
                if (phoneIdx >= 0) {
                    if (packagesJSONArray == null || rulesJSONArray == null || phoneRuleMapJSONArray == null) {
                        return packagesWithProfile;
                    }
                    int ruleIdx = phoneRuleMapJSONArray.getInt(phoneIdx);
                    JSONArray packageIdxsForPhone = rulesJSONArray.getJSONArray(ruleIdx);
                    for (int i = 0; i < packageIdxsForPhone.length(); i++) {
                        if (packageIdxsForPhone.getInt(i) >= 0) {
                            packagesWithProfile.put(packagesJSONArray.getString(packageIdxsForPhone.getInt(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            i("Exception in get b2b packages for prioritization " + e);
        }
        return packagesWithProfile;
    }

    /**
     * Contains only the screening role, and only when the incoming-priority preference is on. An
     * empty list makes decideCallOwner return NONE.
     */
    public List<String> getIncomingPriorityRoles() {
        List<String> incomingRolePriority = new ArrayList<>();

        if (application.getPreferences().getBoolean("DMA_CSS_HAS_INCOMING_PRIORITY", BooleanConstants.CSS_HAS_INCOMING_PRIORITY)) {
            incomingRolePriority.add("ROLE_CALL_SCREENING");
        }
        return incomingRolePriority;
    }
}
