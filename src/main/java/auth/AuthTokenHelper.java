package auth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * The user's auth token (AUTH_TOKEN, stored at sign-in) as the pages ask for it. Its expiration
 * comes from the token itself when it is a JWT ("exp", seconds); other tokens carry none (0).
 */
public class AuthTokenHelper {
    public static final String AUTH_TOKEN = "AUTH_TOKEN";

    public static String getAuthToken(Context context) {
        return new PreferencesHolder(context).getString(AUTH_TOKEN, "");
    }

    /** Expiration time in ms since the epoch, 0 when the token tells none. */
    public static long getAuthTokenExpiration(Context context) {
        String[] parts = getAuthToken(context).split("\\.");
        if (parts.length != 3) {
            return 0L;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(payload, "UTF-8")).optLong("exp", 0L) * 1000L;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** No token, or one that expires within marginMillis from now. */
    public static boolean isAuthTokenExpired(Context context, long marginMillis) {
        if (TextUtils.isEmpty(getAuthToken(context))) {
            return true;
        }
        long expiration = getAuthTokenExpiration(context);
        return expiration != 0L && System.currentTimeMillis() + marginMillis >= expiration;
    }
}
