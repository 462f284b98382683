package org.fenberex.norririx.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.fenberex.norririx.activities.OutgoingCallActivity;
import org.fenberex.norririx.activities.ViewProfileActivity;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.app.PostNotificationWorker;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.profile.ProfileData;
import app.shell.BooleanConstants;

/**
 * Posts a notification built from the incentive profile's "outgoingInterceptNotification" block.
 */
public class IncentiveOutgoingInterceptNotificationUtil extends AbstractOutgoingInterceptNotificationUtil {
    public static final String PREF_USE_INCENTIVE_NOTIFICATION_IN_OUTGOING_CALL = "DMA_USE_INCENTIVE_NOTIFICATION_IN_OUTGOING_CALL";
    public static final String PREF_INCENTIVE_NOTIFICATION_DELAY = "DMA_INCENTIVE_NOTIFICATION_DELAY";
    public static final String PREF_INCENTIVE_PROFILE_NAME = "DMA_INCENTIVE_PROFILE_NAME";

    /**
     * Returns link unchanged when it is null, empty or contains "://". Otherwise the assets URL is
     * put in front of it, so "page.html" becomes the assets URL followed by "page.html".
     */
    public static String getFinalUrl(String link, Context context) {
        String profilePrefix;
        if (TextUtils.isEmpty(link)) {
            profilePrefix = ViewProfileActivity.getProfileUrlPrefix(context.getApplicationContext());
        } else {
            profilePrefix = ViewProfileActivity.getAssetsUrl(context.getApplicationContext());
        }
        String url = profilePrefix + link;
        if (TextUtils.isEmpty(link) || link.contains("://")) {
            url = link;
        }
        return url;
    }

    private static void logI(String text) {
        BaseApplication.i("incentive_profile: " + text);
    }

    /**
     * Does nothing when the stop flag is set or no incentive profile name is stored. All remaining
     * work runs in the callback of the profile update request.
     */
    public static void postPermissionsInterceptNotification(final Context context, Intent intent) {
        logI("postPermissionsInterceptNotification start");
        PreferencesHolder holder = new PreferencesHolder(context);
        final String incentiveProfileName = holder.getString(PREF_INCENTIVE_PROFILE_NAME, "");
        boolean stopPostingIncentiveNotificationFlag = holder.getBoolean("DMA_STOP_POSTING_INCENTIVE_NOTIFICATION", BooleanConstants.DEFAULT_STOP_POSTING_INCENTIVE_NOTIFICATION);
        logI("stopPostingIncentiveNotificationFlag=" + stopPostingIncentiveNotificationFlag + " | incentiveProfileName=" + incentiveProfileName);
        if (!stopPostingIncentiveNotificationFlag && !incentiveProfileName.isEmpty()) {
            CompanyProfileManager companyProfileManager = InjectingRef.getManager(context.getApplicationContext()).get(CompanyProfileManager.class);
            companyProfileManager.requestProfileUpdate(incentiveProfileName, true, new ITypedCallback<ProfileData>() {
                @Override
                public void onSucceed(ProfileData result) {
                    if (result != null) {
                        JSONObject jsonResult = result.getJson();
                        JSONObject oinData = jsonResult.optJSONObject("outgoingInterceptNotification");
                        logI("oinData=" + oinData);
                        if (isOinValid(oinData)) {
                            // getString throws when "title", "text" or the profile's
                            // "profile-view" is missing. The catch then logs the error and nothing
                            // is posted.
                            try {
                                JSONObject runIntentJson = new JSONObject();
                                runIntentJson.put("n_title", oinData.getString("title"));
                                runIntentJson.put("n_text", oinData.getString("text"));
                                // Set to -1 when the profile gives no "dismiss" value.
                                runIntentJson.put("n_dismiss", oinData.optLong("dismiss", -1));
                                runIntentJson.put("n_icon", holder.getString("DMA_INTERCEPT_NOTIFICATION_ICON", ""));
                                Intent incentiveIntent = new Intent(context, OutgoingCallActivity.class);
                                incentiveIntent.addFlags(268435456 | 67108864 | 32768);
                                incentiveIntent.putExtra("url", getFinalUrl(result.getJson().getString("profile-view"), context));
                                incentiveIntent.putExtra("profile json", incentiveProfileName);
                                incentiveIntent.putExtra("hangup_call", false);
                                incentiveIntent.putExtra("openAfterFinish", false);
                                // Intercept details are copied from the triggering intent, with
                                // defaults 1, false and 0 when they are absent.
                                incentiveIntent.putExtra("typeOfIntercept", intent.getIntExtra("typeOfIntercept", 1));
                                incentiveIntent.putExtra("isIncomingIntercept", intent.getBooleanExtra("isIncomingIntercept", false));
                                incentiveIntent.putExtra("state", intent.getIntExtra("state", 0));
                                incentiveIntent.putExtra("originalPhoneNumber", intent.getStringExtra("originalPhoneNumber"));
                                incentiveIntent.putExtra("phoneNumber", intent.getStringExtra("phoneNumber"));
                                // A null newInstance result takes the delayed WorkManager path.
                                // Any other result shows the notification at once, with no delay.
                                if (XiaomiUtils.newInstance(context) == null) {
                                    // The click intent is passed as an intent-scheme URI string
                                    // because work Data holds only primitive values and strings.
                                    Data.Builder clickIntentBuilder = new Data.Builder()
                                            .putString("clickIntentString", incentiveIntent.toUri(Intent.URI_INTENT_SCHEME))
                                            .putString("executeRunJsonString", runIntentJson.toString());
                                    // The delay is in milliseconds. The default 50000 posts the
                                    // notification 50 seconds after this call.
                                    long delayNotification = holder.getLong(PREF_INCENTIVE_NOTIFICATION_DELAY, 50000);
                                    logI("delayNotification=" + delayNotification);
                                    WorkRequest postNotificationWorker = new OneTimeWorkRequest.Builder(PostNotificationWorker.class)
                                            .setInputData(clickIntentBuilder.build())
                                            .setInitialDelay(delayNotification, TimeUnit.MILLISECONDS)
                                            .build();
                                    WorkManager.getInstance(context).enqueue(postNotificationWorker);
                                } else {
                                    logI("isXiaomi; post notification");
                                    logI("incentiveIntent=" + incentiveIntent);
                                    logI("runIntentJson=" + runIntentJson);
                                    PhoneUtils.showNotification(incentiveIntent, runIntentJson, context);
                                }
                            } catch (Exception e2) {
                                logI("postPermissionsInterceptNotification exception: " + e2.getMessage());
                            }
                        } else {
                            logI("oidData is not valid");
                        }
                    } else {
                        logI("result=null");
                    }
                }
            });
        }
    }
}
