/*
 * Handles push-service tokens and incoming push payloads. A received token is checked against the
 * hash of the last delivered token and a time-based rate limit, then stored as pending and POSTed
 * with extra bundle fields to a subscribe endpoint; the result comes back on the UI thread, where
 * success clears the pending token and saves its SHA-256 hash. Incoming message strings are parsed
 * as JSON, checked against ignore periods, saved as the latest payload, and their nested
 * library-data object is passed to PhoneUtils for config parsing. A capped set of message IDs in a
 * private preferences file lets callers detect repeated messages.
 */
package org.fenberex.norririx.messages.fcm;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.NetworkClient;

import hash.HashUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import parser.ConfigResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.app.WakeUpServiceJob;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.util.IntercommunicationHelper;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

public class FcmHandler {

  private static final String TAG = "FcmHandler";

  private static final String PUSH_PROVIDER_TAG = "provider";
  /**
   * Serves two roles: it is the preference key for the pending token and also the JSON field name
   * for the token in the subscribe request body.
   */
  private static final String FCM_TOKEN_KEY = "userId";
  private static final String FCM_SUBSCRIBE_PATH = "/frontier-api/pushes/firebase/subscribe";
  private static final String FCM_LOG_TAG = "FCM:";

  /**
   * Key of the library payload, looked up both in Bundle extras and in the parsed JSON message.
   */
  private static final String DMA_LIB_DATA = "dma_library_data";
  /**
   * Name of a separate private SharedPreferences file that only holds the remembered message IDs.
   */
  private static final String DMA_FCM = "DMA_FCM";
  private static final String MESSAGE_IDS = "message_ids";
  private static final String TOKEN_HASH = "token_hash";
  private static final String PUSH_TOKEN_LAST_SUBSCRIPTION = "push_token_last_subscription";
  private static final String PUSH_RECEIVED_TIME = "push_received_time";
  /**
   * Upper bound on remembered message IDs; isDuplicateMsg evicts entries until the set is back at
   * this size.
   */
  private static final int MAX_STORED_MESSAGES = 1000;

  /**
   * onTokenReceived calls onSuccess for an already-delivered token or a response with a body, and
   * onError otherwise; only the network path invokes it on the UI thread.
   */
  public interface OnSubscribePushesListener {
    void onSuccess();

    void onError();
  }

  /**
   * A non-empty stored token means the last send never reached its success branch, because
   * clearToken runs only there, so a retry job is scheduled.
   */
  public static void checkPushSubscription(@NonNull Context context) {
    if (!TextUtils.isEmpty(getToken(context))) {
      BaseApplication.i("checkPushSubscription: unsent push service token is detected - schedule job to subscribe on pushes...");
      scheduleRepeatSubscribeWork(context);
    }
  }

  private static void clearToken(@NonNull Context context) {
    PreferencesHolder preference = new PreferencesHolder(context);
    preference.remove(FCM_TOKEN_KEY);
  }

  /**
   * Copies every bundle entry into JSON, silently skipping any value that put() rejects with
   * JSONException; a null bundle yields an empty object.
   */
  private static JSONObject convertBundleToJson(Bundle bundle) {
    JSONObject jsonObject = new JSONObject();

    if (bundle != null) {
      Set<String> keys = bundle.keySet();
      for (String key : keys) {
        try {
          jsonObject.put(key, bundle.get(key));
        }
        catch (JSONException ignored) {

        }
      }
    }
    return jsonObject;
  }

  /**
   * Re-wraps the library data string under the same key; if the string is not valid JSON the error
   * is logged and "{}" is returned.
   */
  public static String getDmaPayload(@NonNull Bundle bundle) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(DMA_LIB_DATA, new JSONObject(bundle.getString(DMA_LIB_DATA)));
    }
    catch (JSONException ex) {
      log_fcm("getPayload error: " + ex.getLocalizedMessage());
    }
    return jsonObject.toString();
  }

  public static String getToken(@NonNull Context context) {
    PreferencesHolder preference = new PreferencesHolder(context);
    return preference.getString(FCM_TOKEN_KEY);
  }

  public static boolean isDmaBundle(@NonNull Bundle bundle) {
    return bundle.getString(DMA_LIB_DATA) != null;
  }

  /**
   * Records messageId and returns true only if it was already stored; a null ID returns false and
   * is not recorded. Example: with 1000 IDs stored and a new ID, add() succeeds, size becomes
   * 1001, one element is evicted, and 1000 are written back.
   */
  public static boolean isDuplicateMsg(@NonNull Context context, @Nullable String messageId) {
    if (messageId == null) return false;
    log_fcm("isDuplicateMsg check messageId: " + messageId);

    PreferencesHolder prefs = new PreferencesHolder(context.getSharedPreferences(DMA_FCM, Context.MODE_PRIVATE));
    Set<String> scores = prefs.getStringSet(MESSAGE_IDS);
    // The stored set is copied into a mutable LinkedHashSet, so the element evicted is the first
    // in this copy's iteration order; a missing set starts empty.
    Set<String> storedMessages = new LinkedHashSet<>((scores == null ? new HashSet<String>() : scores));
    log_fcm("isDuplicateMsg storedMessages(size: " + storedMessages.size() + ")");

    boolean added = storedMessages.add(messageId);

    boolean evicted = false;
    while (storedMessages.size() > MAX_STORED_MESSAGES) {
      Iterator<String> it = storedMessages.iterator();
      String oldest = it.next();
      log_fcm("Evicting oldest messageId: " + oldest);
      storedMessages.remove(oldest);
      evicted = true;
    }

    // Writes only when the set changed, so a plain duplicate leaves storage untouched.
    if (added || evicted) {
      prefs.putStringSet(MESSAGE_IDS, storedMessages);
      log_fcm("Updated storedMessages (size: " + storedMessages.size() + ")");
    }
    boolean isDuplicateMsg = !added;
    log_fcm("isDuplicateMsg push message: " + isDuplicateMsg);
    return isDuplicateMsg;
  }

  /**
   * Returns false when no hash has been saved yet; otherwise compares the SHA-256 hex of the token
   * with the hash written after the last successful subscribe.
   */
  private static boolean isDuplicateToken(Context context, @NonNull String token) {
    PreferencesHolder prefs = new PreferencesHolder(context);
    String encryptedTokenLast = prefs.getString(TOKEN_HASH);
    if (TextUtils.isEmpty(encryptedTokenLast)) {
      return false;
    }
    return encryptedTokenLast.equals(HashUtils.sha256Hex(token));
  }

  // Limits how often the subscribe request may be sent
  private static boolean isRateLimitPassed(@NonNull Context context) {
    try {
      PreferencesHolder preference = new PreferencesHolder(context);
      long currentTime = System.currentTimeMillis();
      // Passes when at least the limit period (default 3,600,000 ms) has elapsed since the last
      // recorded attempt; with no attempt stored the default 0 makes the first call pass. Example:
      // last attempt 1,800,000 ms ago gives 1,800,000 < 3,600,000, so false. The attempt time is
      // stored before the request is sent, so a failed send also blocks the next attempt for a
      // full period.
      if (currentTime - preference.getLong("FcmHandler_subscribeAttempt", 0) < preference.getLong("FcmHandler_subscribeLimitPeriod", TimeUnit.HOURS.toMillis(1))) {
        log_fcm("isRateLimitPassed: false");
        return false;
      } else {
        preference.putLong("FcmHandler_subscribeAttempt", currentTime);
      }
      log_fcm("isRateLimitPassed: true");
      return true;
    } catch (Throwable e) {
      log_fcm("isRateLimitPassed err: " + e.getLocalizedMessage());
      // Any failure reading or writing preferences counts as not passed.
      return false;
    }
  }

  @SuppressWarnings("SameParameterValue")
  private static void log_fcm(@NonNull String msg) {
    log_fcm(msg, false);
  }

  /**
   * Handles an incoming message and initiates processing.
   * <p>
   * It performs message parsing, validation, and passes the DMA part of the payload on for processing.
   * </p>
   *
   * @param context     The application context
   * @param pushMessage The push message payload as a string (can be JSON format)
   * @return true if push message is DMA, false otherwise
   */
  public static boolean onNewMessageReceived(@NonNull Context context, @Nullable String pushMessage) {
    // isDma is returned even when the push is ignored or parsing fails later, so callers still
    // learn whether the payload carried library data; a JSON parse error before it is set leaves
    // false.
    boolean isDma = false;
    try {
      log_fcm("onNewMessageReceived", true);

      if (context == null) {
        log_fcm("Context is required");
        return false;
      }

      if (pushMessage == null || pushMessage.isEmpty()) {
        log_fcm("Push payload is empty");
        return false;
      }

      try {
        JSONObject jsonObject = new JSONObject(pushMessage);

        if (jsonObject.length() == 0) {
          log_fcm("Error onNewMessageReceived: json from payload is empty");
          return false;
        }

        JSONObject lib_dma_data = jsonObject.optJSONObject(DMA_LIB_DATA);
        isDma = lib_dma_data != null;

        // The ignore check runs after isDma is known but before saving and parsing, so an ignored
        // push neither overwrites the stored payload nor reaches the parser.
        if (shouldIgnorePush(context)) {
          log_fcm("Ignore push due to CC or Intercept events is confirmed; skip processing");
          return isDma;
        }

        // The raw payload is written before parsing, so it is kept even if config parsing then
        // throws.
        PreferencesHolder preference = new PreferencesHolder(PreferenceManager.getDefaultSharedPreferences(context));
        preference.putString("dma_latest_push_payload", pushMessage);

        processingPayloadForLibrary(context, lib_dma_data, jsonObject);
      }
      catch (JSONException ex) {
        log_fcm("Error onNewMessageReceived: " + ex.getLocalizedMessage());
      }
    }
    catch (Exception ex) {
      log_fcm("onNewMessageReceived: " + ex.getLocalizedMessage(), true);
    }
    return isDma;
  }

  /**
   * Order matters: empty token, already-delivered token, rate limit, then the token is stored as
   * pending before sending, so a failed or lost request leaves it for checkPushSubscription to
   * retry.
   */
  public static void onTokenReceived(@NonNull Context context, @Nullable String token, Bundle bundle, @Nullable OnSubscribePushesListener listener) {
    try {
      log_fcm("onTokenReceived", true);

      if (token == null || token.isEmpty()) {
        log_fcm("Error subscribe on Pushes: token is empty");
        if (listener != null) listener.onError();
        return;
      }

      if (isDuplicateToken(context, token)) {
        log_fcm("isDuplicatedToken == true: provided token was already successfully delivered", true);
        if (listener != null) listener.onSuccess();
        return;
      }

      if (!isRateLimitPassed(context)) {
        log_fcm("onTokenReceived err: send registration token - request rate limit is not passed yet", true);
        if (listener != null) listener.onError();
        return;
      }

      JSONObject json = convertBundleToJson(bundle);
      try {
        json.put(FCM_TOKEN_KEY, token);
        // "gms" is used as the provider only when the bundle did not supply a non-empty one.
        if (json.optString(PUSH_PROVIDER_TAG).isEmpty()) {
          json.put(PUSH_PROVIDER_TAG, "gms");
        }
      }
      catch (JSONException ex) {
        log_fcm("Error subscribe on Pushes: " + ex.getLocalizedMessage());
      }

      storeToken(context, token);

      // The application instance is needed both to run the request off the calling thread and to
      // post results back to the UI thread.
      BaseApplication application = InjectingRef.getApplicationInstance(context);
      if (application != null) {
        final NetworkClient client = NetworkClient.getInstance(context);
        final HttpRequest request = new HttpRequest(HttpMethod.POST, FCM_SUBSCRIBE_PATH);
        request.setBody(json.toString());
        request.setAuthenticated(true);
        request.setParser(new ConfigResponseHandler());

        application.execute(new Runnable() {
          @Override
          public void run() {
            // executeSyncTask blocks, which is why it runs inside the Runnable handed to
            // application.execute.
            final HttpResponse response = client.executeSyncTask(request);
            final String result = response != null ? (String) response.getBody() : null;
            // A null response or a null body both count as failure; the error log is queued as a
            // separate UI post ahead of the result handler.
            if (result == null) {
              application.runOnUiThread(() -> log_fcm("request_error " + request.getError()));
            }
            application.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (result == null) {
                  log_fcm("Error register FCM");
                  if (listener != null) listener.onError();
                }
                else {
                  log_fcm("Success register FCM");
                  // On success the timestamp is saved and the listener notified before the pending
                  // token is cleared and its hash saved; after that the same token short-circuits
                  // in isDuplicateToken and checkPushSubscription stops scheduling retries.
                  saveSuccessTimestampInPrefs(context);
                  if (listener != null) listener.onSuccess();
                  clearToken(context);
                  new PreferencesHolder(context).putString(TOKEN_HASH, HashUtils.sha256Hex(token));
                }
              }
            });
          }
        });
      }
      else {
        log_fcm("application instance is null");
        if (listener != null) listener.onError();
      }
    }
    catch (Exception ex) {
      log_fcm("onTokenReceived: " + ex.getLocalizedMessage(), true);
      if (listener != null) listener.onError();
    }
  }

  /**
   * Only a non-empty library object reaches parseConfig, with the receipt time saved first;
   * anything thrown by the parser is logged and swallowed.
   */
  private static void processingPayloadForLibrary(@NonNull Context context, @Nullable JSONObject dmaDataObj, @Nullable JSONObject jsonObject) {
    log_fcm("Start parse push payload");
    try {
      if (dmaDataObj == null || dmaDataObj.length() == 0) {
        log_fcm("DMA push payload is null, empty or corrupted: " + jsonObject);
      }
      else {
        log_fcm("Payload for DMA library has FOUND");
        saveTimeInPrefs(context);
        new PhoneUtils(context).parseConfig(dmaDataObj);
      }
    }
    catch (Exception e) {
      log_fcm("error parse push data:" + e.getLocalizedMessage());
    }
    log_fcm("End parse push payload");
  }

  /**
   * Stores epoch milliseconds as a decimal string in the application preferences; does nothing if
   * no application instance is available.
   */
  private static void saveSuccessTimestampInPrefs(@NonNull Context context) {
    try {
      BaseApplication application = InjectingRef.getApplicationInstance(context);
      if (application != null) {
        PreferencesHolder preference = application.getPreferences();
        preference.putString(PUSH_TOKEN_LAST_SUBSCRIPTION, String.valueOf(System.currentTimeMillis()));
      }
    }
    catch (Exception ex) {
      log_fcm("saveSuccessTimestampInPrefs" + ex.getLocalizedMessage());
    }
  }

  private static void saveTimeInPrefs(@NonNull Context context) {
    try {
      BaseApplication application = InjectingRef.getApplicationInstance(context);
      if (application != null) {
        PreferencesHolder preference = application.getPreferences();
        preference.putString(PUSH_RECEIVED_TIME, String.valueOf(System.currentTimeMillis()));
      }
    }
    catch (Exception ex) {
      log_fcm("saveTimeInPrefs: " + ex.getLocalizedMessage());
    }
  }

  private static void scheduleRepeatSubscribeWork(@NonNull Context context) {
    PreferencesHolder preference = new PreferencesHolder(context);
    long limitPeriod = preference.getLong("FcmHandler_subscribeLimitPeriod", TimeUnit.HOURS.toMillis(1));

    // The current-time suffix gives each scheduled job its own tag, and the job uses the same
    // period value the rate limit reads.
    String tag = "PushSubscribeWorkHelper_" + System.currentTimeMillis();
    WakeUpServiceJob.schedule(tag, limitPeriod, 10000, null, context);
  }

  /**
   * Any exception from the ignore-period checks results in the push being processed.
   */
  private static boolean shouldIgnorePush(@NonNull Context context) {
    try {
      return IntercommunicationHelper.isInIgnorePushPeriodAfterInterceptEvent(context)
              || IntercommunicationHelper.isInIgnorePushPeriodAfterCcEvent(context);
    } catch (Exception e) {
      log_fcm("shouldIgnorePush: " + e.getLocalizedMessage());
    }
    return false;
  }

  private static void storeToken(@NonNull Context context, @NonNull String token) {
    PreferencesHolder preference = new PreferencesHolder(context);
    preference.putString(FCM_TOKEN_KEY, token);
  }

  /**
   * Every message goes to BaseApplication.i; isLogcat additionally writes it to logcat with an
   * "adb" prefix.
   */
  private static void log_fcm(@NonNull String msg, boolean isLogcat) {
    BaseApplication.i(FCM_LOG_TAG + " " + msg);
    if (isLogcat) {
      Log.i(BaseApplication.TAG, "adb " + FCM_LOG_TAG + " " + msg);
    }
  }
}
