package push;

import android.content.Context;

import app.fcm.FcmTokenSender;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.fenberex.norririx.app.BaseApplication;

/** Gets the device's Firebase messaging token, when Firebase is set up for the app. */
public class TokenFetcher {
    public static final TokenFetcher instance = new TokenFetcher();

    public void fetchToken(Context context, final FcmTokenSender.TokenCallback callback) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            BaseApplication.i("FCM: no Firebase app, no token");
            return;
        }
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(callback::onTokenReceived)
                .addOnFailureListener(e -> BaseApplication.i("FCM: token failed " + e));
    }
}
