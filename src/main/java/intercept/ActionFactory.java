package intercept;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.phone.PhoneNumberDetectionManager;

/**
 * What the phone knows of its user for the pages: the numbers the user may have (the SIM's line
 * number first, then those the pages handed over) and the user's own entry.
 */
public class ActionFactory {
    public final PhoneManager phoneManager;
    public final boolean refresh;

    public ActionFactory(PhoneManager phoneManager, boolean refresh) {
        this.phoneManager = phoneManager;
        this.refresh = refresh;
    }

    public Set<String> getNumberGuesses() {
        Set<String> guesses = new LinkedHashSet<>();
        String line = phoneManager.getPhoneNumber();
        if (!TextUtils.isEmpty(line)) guesses.add(line);
        guesses.addAll(PhoneNumberDetectionManager.getUserPhoneNumbers(phoneManager.application));
        return guesses;
    }

    /** {"number": own number, "deviceId", and with withGuesses "guesses": [...]}. */
    public JSONObject getOwnInfo(boolean withGuesses, BaseApplication application) throws JSONException {
        JSONObject me = new JSONObject();
        me.put("number", phoneManager.getOwnNumber());
        me.put("deviceId", application.getDmaDeviceId());
        if (withGuesses) {
            me.put("guesses", new JSONArray(getNumberGuesses()));
        }
        return me;
    }
}
