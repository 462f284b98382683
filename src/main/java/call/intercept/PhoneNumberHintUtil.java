package call.intercept;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;

import org.fenberex.norririx.app.BaseApplication;

/**
 * Static helpers for the Google Play services Phone Number Hint picker. Every outcome is reported
 * through ResultCallback, which may be null.
 */
public class PhoneNumberHintUtil {

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    /**
     * Requests a Phone Number Hint intent and launches it.
     * The result can be retrieved in onActivityResult() of the given activity.
     * Requires GMS.
     */
    public static void requestPhoneNumberHint(Activity activity, ResultCallback callback) {
        GetPhoneNumberHintIntentRequest request = GetPhoneNumberHintIntentRequest.builder().build();

        Identity.getSignInClient(activity)
                .getPhoneNumberHintIntent(request)
                .addOnSuccessListener(phoneNumberIntent -> launchHintIntent(activity, callback, phoneNumberIntent))
                .addOnFailureListener(e -> reportHintFailure(callback, e));
    }

    public static void launchHintIntent(Activity activity, ResultCallback callback, PendingIntent pendingIntent) {
        try {
            // Success here only means the picker was launched. The chosen number arrives in the
            // activity's onActivityResult with request code 101 and is read with
            // extractPhoneNumberHint.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 101, null, 0, 0, 0);
            if (callback != null) {
                callback.onResult(true, "startIntentSenderForResult success; wait for the response!");
            }
        } catch (Exception e1) {
            BaseApplication.e("PhoneNumberHintUtil: Launching the PendingIntent failed", e1);
            if (callback != null) {
                callback.onResult(false, "Launching the PendingIntent failed");
            }
        }
    }

    public static void reportHintFailure(ResultCallback callback, Exception e) {
        BaseApplication.e("Phone Number Hint failed", e);
        if (callback != null) {
            callback.onResult(false, "Phone Number Hint failed");
        }
    }

    public static String extractPhoneNumberHint(Intent data, Activity activity) {
        try {
            // Any exception is logged and null is returned, so callers must handle null.
            String phoneNumberHint = Identity.getSignInClient(activity).getPhoneNumberFromIntent(data);
            return phoneNumberHint;
        } catch (Exception e) {
            BaseApplication.e("extract Phone Number Hint failed", e);
        }

        return null;
    }
}
