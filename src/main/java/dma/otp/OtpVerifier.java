/*
 * Verifies a phone number by a one-time SMS code. A POST to the otp endpoint returns a session
 * key, and an SMS listener passes the four-digit code it finds in the incoming message to the
 * caller. A POST made by confirmOtp with that code and the key then returns a verification token.
 * startVerification has to run first: it checks the device, fills the network client and
 * application if they are unset, clears sessionKey and stores the VerificationCallback that later
 * steps report to. SMS listening starts only after the server returns a non-empty session key, and
 * HTTP and SMS results reach the callback through application.runOnUiThread.
 */
package dma.otp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import http.ResponseCallback;
import app.http.NetworkClient;
import parser.JsonResponseParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.sms.DMASMSBroadcastReceiver;
import org.fenberex.norririx.util.ITypedCallback;

public class OtpVerifier {
    /**
     * Created on the first getInstance call and returned from then on; it is public and non-final,
     * so it can also be replaced from outside.
     */
    public static OtpVerifier instance;
    /**
     * Prefix for the log lines written here.
     */
    public String tag = "DmaAuthProvider";
    /**
     * Filled by startVerification when null; requestOtp and confirmOtp call it without a null
     * check, so it must be set before them.
     */
    public NetworkClient apiClient;
    /**
     * Every HTTP and SMS result is posted through this object's runOnUiThread; while it is null,
     * HTTP responses and received messages are not delivered to the callback.
     */
    public BaseApplication application;
    /**
     * Replaced by startVerification; each use is null-checked, so steps run while it is null
     * report nothing.
     */
    public VerificationCallback verificationCallback;
    /**
     * Set from the otp response and read by confirmOtp, which calls isEmpty on it, so
     * startVerification must have run first.
     */
    public String sessionKey;
    /**
     * Overwritten on every success status from the confirm response, even when the token is empty.
     */
    public String verificationToken;
    /**
     * Local failure codes 31 to 34 mark missing or empty HTTP results; isSmsRetrieverAvailable
     * uses 21 and 22, and a server's own error code is passed through unchanged.
     */
    public final int ERROR_NO_OTP_RESPONSE = 31;
    public final int ERROR_EMPTY_SESSION_KEY = 32;
    public final int ERROR_NO_CONFIRM_RESPONSE = 33;
    public final int ERROR_EMPTY_VERIFICATION_TOKEN = 34;
    /**
     * Calls come in this order: beforeRequestOtp on the caller's thread as requestOtp starts,
     * onWaitingForSms once a session key arrives, onCodeReceived for each retrieved SMS, and
     * onVerificationCompleted after a confirm that returns a token; onVerificationFailed can take
     * the place of any later step.
     */
    public interface VerificationCallback {
        void beforeRequestOtp();
        void onWaitingForSms(int timeoutSeconds);
        void onCodeReceived(String otpCode);
        void onVerificationCompleted(String verificationToken);
        void onVerificationFailed(int errorCode, String errorMsg);
    }

    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Only SUCCESS is compared, case-insensitively, with the response's status field; every other
     * status, a missing one included, takes the failure branch.
     */
    public enum ResponseStatus {
        SUCCESS,
        ERROR
    }

    /**
     * Lazily creates the shared instance on the first call, so every caller works on the same
     * session key, token and callback fields.
     */
    public static OtpVerifier getInstance() {
        if (instance == null) {
            instance = new OtpVerifier();
        }
        return instance;
    }

    /**
     * Used only as requestOtp's success action; it registers the SMS retriever with the Context
     * given to startVerification.
     */
    private void startSmsListening(Context context) {
        registerSmsRetriever(context);
    }

    /**
     * Returns the last run of exactly four digits that stands as its own word, because the loop
     * overwrites otpCode on each match; with no match it returns "". For "Code 1234, ref 5678" the
     * result is "5678"; for "12345" there is no word boundary inside the digits, so the result is
     * "".
     */
    public static String extractOtpCode(String smsMessage) {
        String patternOnlySMS = "\\b\\d{4}\\b";

        Pattern pattern = Pattern.compile(patternOnlySMS);

        Matcher matcher = pattern.matcher(smsMessage);

        String otpCode = "";
        while (matcher.find()) {
            otpCode = matcher.group(0);
        }
        return otpCode;
    }

    /**
     * Request to confirm one-time password by sessionKey and smsCode
     * in case of success response returns verificationToken
     * in case of error returns errorCode and errorMsg in VerificationCallback.onVerificationFailed
     */
    public void confirmOtp(String smsCode) {
        // Empty input is only logged, and neither onVerificationCompleted nor onVerificationFailed
        // is called, so a caller waiting on the callback hears nothing.
        if (smsCode.isEmpty() || sessionKey.isEmpty()) {
            BaseApplication.i(tag + " confirmOtpCode: (smsCode.isEmpty() || sessionKey.isEmpty())");
            return;
        }

        JSONObject jsonObject = buildConfirmRequest(smsCode, sessionKey);
        // Only the key names are logged here, so the code and session key values stay out of the
        // log line.
        BaseApplication.i(tag + ": jsonObject for validate phone number: " + jsonObject.names());


        // The JSON parser is set, and handleConfirmResponse casts response.getBody to JSONObject
        // on that basis.
        HttpRequest request = new HttpRequest(HttpMethod.POST, "/frontier-api/verifySMS/confirmOtp");
        request.setBody(jsonObject.toString());
        request.setParser(new JsonResponseParser());
        request.setAuthenticated(true);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // Handling waits for the UI thread; if no application is set, the response is
                // ignored.
                if (application != null) {
                    application.runOnUiThread(() -> handleConfirmResponse(response));
                }
            }

            private void handleConfirmResponse(HttpResponse response) {
                JSONObject data = (JSONObject) response.getBody();
                // A missing body is reported as code 33, the same code used for transport
                // failures.
                if (data == null) {
                    notifyVerificationFailed(ERROR_NO_CONFIRM_RESPONSE, "confirmOtpCode, no response data");
                    return;
                }

                String status = data.optString("status", "");
                BaseApplication.i(tag + ": confirmOtpCode: status == " + status);
                if (ResponseStatus.SUCCESS.name().equalsIgnoreCase(status)) {
                    verificationToken = data.optString("token", "");
                    // A success status without a token is still reported as failure 34, so
                    // onVerificationCompleted only ever gets a non-empty token.
                    if (verificationToken.isEmpty()) {
                        notifyVerificationFailed(ERROR_EMPTY_VERIFICATION_TOKEN, "confirmOtpCode: verificationToken is empty");
                    } else if (verificationCallback != null) {
                        verificationCallback.onVerificationCompleted(verificationToken);
                    }
                } else {
                    // An absent or non-numeric code becomes 0.
                    int code = data.optInt("code", 0);
                    String message = data.optString("message", "confirmOtpCode error");
                    notifyVerificationFailed(code, message);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (application != null) {
                    // Transport failures reuse code 33, and the exception text is added to the
                    // message.
                    application.runOnUiThread(() -> notifyVerificationFailed(ERROR_NO_CONFIRM_RESPONSE, "confirmOtpCode: " + e.getLocalizedMessage()));
                }
            }
        });

        // Returns at once; the outcome arrives only through the ResponseCallback above.
        apiClient.enqueueAsync(request);
    }

    /**
     * Body for confirmOtp, with keys code and sessionKey; a JSONException is swallowed, and
     * whatever was put so far is returned.
     */
    public final JSONObject buildConfirmRequest(String smsCode, String sessionKey) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", smsCode);
            jsonObject.put("sessionKey", sessionKey);
        } catch (JSONException e) {
            //suppress
        }
        return jsonObject;
    }

    /**
     * Body for requestOtp. Email is added only when it is non-null and non-empty, and buildType is
     * always "release", so a call with a null email gives only the keys phone and buildType.
     */
    public final JSONObject buildOtpRequest(String verifiedPhone, String email) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", verifiedPhone);
            if (email != null && !email.isEmpty()) {
                jsonObject.put("email", email);
            }
            jsonObject.put("buildType", "release");
        } catch (JSONException e) {
            //suppress
        }

        return jsonObject;
    }

    /**
     * Reports failure through the callback passed in rather than verificationCallback, which
     * startVerification has not yet replaced when it calls this. It reports 21 when the device
     * lacks telephony and 22 when no SIM is present; every other SIM state, unknown or locked
     * included, counts as available.
     */
    public final boolean isSmsRetrieverAvailable(Context context, VerificationCallback callback) {
        PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            callback.onVerificationFailed(21, "Has no feature telephony. Skip start SMSRetriever");
            return false;
        }
        TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        if (simState == TelephonyManager.SIM_STATE_ABSENT) {
            callback.onVerificationFailed(22, "Sim state absent. Skip start SMSRetriever");
            return false;
        }
        return true;
    }

    /**
     * Single exit for failures: it calls the callback when one is set and logs the code and
     * message in every case.
     */
    public final void notifyVerificationFailed(int errorCode, String errorMsg) {
        if (verificationCallback != null) {
            verificationCallback.onVerificationFailed(errorCode, errorMsg);
        }
        BaseApplication.i(tag + ": onVerificationFailed: errorCode == " + errorCode + ", errorMsg == " + errorMsg);
    }

    /**
     * beforeRequestOtp fires synchronously on the caller's thread, before the body is built or the
     * request is queued.
     */
    public final void requestOtp(String verifyPhone, String verifyEmail, SuccessCallback callback) {
        if (verificationCallback != null) {
            verificationCallback.beforeRequestOtp();
        }
        JSONObject jsonObject = buildOtpRequest(verifyPhone, verifyEmail);
        BaseApplication.i(tag + ": jsonObject for request one time password: " + jsonObject);

        HttpRequest request = new HttpRequest(HttpMethod.POST, "/frontier-api/verifySMS/otp");
        request.setBody(jsonObject.toString());
        request.setParser(new JsonResponseParser());
        request.setAuthenticated(true);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                // The body is read on the thread that delivers the response, and only the parsed
                // object is passed on to the UI thread.
                JSONObject data = (JSONObject) response.getBody();
                if (application != null) {
                    application.runOnUiThread(() -> handleOtpResponse(data, callback));
                }
            }

            private void handleOtpResponse(JSONObject data, SuccessCallback callback) {
                if (data == null) {
                    notifyVerificationFailed(ERROR_NO_OTP_RESPONSE, "requestOtp: no response data");
                    return;
                }

                String status = data.optString("status", "");
                BaseApplication.i(tag + ": requestOtp: status == " + status);
                if (ResponseStatus.SUCCESS.name().equalsIgnoreCase(status)) {
                    // The key is stored before the emptiness check, so an empty key replaces any
                    // earlier one, and confirmOtp refuses to send until a later request succeeds.
                    sessionKey = data.optString("sessionKey", "");
                    if (sessionKey.isEmpty()) {
                        notifyVerificationFailed(ERROR_EMPTY_SESSION_KEY, "requestOtp: sessionKey is empty");
                        return;
                    }
                    // The wait time for onWaitingForSms comes from the response's code field and
                    // falls back to -1 when that field is absent or not numeric.
                    int timeoutSeconds = data.optInt("code", -1);

                    if (verificationCallback != null) {
                        verificationCallback.onWaitingForSms(timeoutSeconds);
                    }
                    BaseApplication.i(tag + ": requestOtp: onStartWaitingSms");
                    // Runs after onWaitingForSms; with startVerification's action, the SMS
                    // listener is registered only once a session key is known.
                    callback.onSuccess();
                } else {
                    // The server's code and message go to the callback as they are; the fallback
                    // message names requestOtp.
                    int code = data.optInt("code", 0);
                    String message = data.optString("message", "requestOtp error");
                    notifyVerificationFailed(code, message);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Logged without the tag, then reported on the UI thread as code 31.
                BaseApplication.i("on Failure exception=" + e.getLocalizedMessage());
                if (application != null) {
                    application.runOnUiThread(() -> notifyVerificationFailed(ERROR_NO_OTP_RESPONSE, "requestOtp: " + e.getLocalizedMessage()));
                }
            }
        });

        apiClient.enqueueAsync(request);
    }

    /**
     * Passes a callback to DMASMSBroadcastReceiver.startSMSRetriever: each delivered message
     * becomes an onCodeReceived call carrying its extracted code, and reported errors go through
     * onReceiveError.
     */
    public final void registerSmsRetriever(Context context) {
        DMASMSBroadcastReceiver.startSMSRetriever(context, new ITypedCallback<String>() {
            @Override
            public void onSucceed(final String newMessage) {
                // Null messages are dropped here; the others are handled on the UI thread.
                if (application != null && newMessage != null) {
                    application.runOnUiThread(() -> onReceiveMessage(newMessage));
                }
            }

            private void onReceiveMessage(String newMessage) {
                BaseApplication.i(tag + ": Retrieve sms message");
                if (verificationCallback != null) {
                    // The extracted code is passed on even when it is empty, which happens when
                    // the message holds no standalone four-digit group.
                    verificationCallback.onCodeReceived(extractOtpCode(newMessage));
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                application.runOnUiThread(() -> this.onReceiveError(msg, code));
            }

            // Takes its parameters as (message, code), the reverse of onError's order.
            private void onReceiveError(String errorMsg, int errorCode) {
                BaseApplication.i(tag + ": SMSReceiver error:" + errorMsg);
                // error code 2511 is only logged, not reported as a failure
                if (errorCode != 2511) {
                    notifyVerificationFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * If the device has no telephony or no SIM, it returns after the passed callback gets 21 or
     * 22, and the earlier session key and callback stay as they were.
     */
    public void startVerification(Context context, String verifyPhone, String verifyEmail, VerificationCallback callback) {
        if (!isSmsRetrieverAvailable(context, callback)) {
            return;
        }
        // Once set, the client and application are kept, so later calls reuse them even when given
        // another Context.
        if (apiClient == null) {
            apiClient = NetworkClient.getInstance(context);
        }
        if (application == null) {
            application = InjectingRef.getApplicationInstance(context);
        }

        // Clearing the key before the request makes confirmOtp refuse until the new response
        // supplies a key.
        sessionKey = "";
        verificationCallback = callback;
        // The lambda keeps this Context so it can register the SMS retriever after the otp request
        // succeeds.
        requestOtp(verifyPhone, verifyEmail, () -> startSmsListening(context));
    }
}
