package org.fenberex.norririx.api;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;

/**
 * A custom interceptor a page sets for one number: the intent started instead of the profile
 * (as an intent: URI with its component) and the country it applies in (null: every country).
 * AbstractCallReceiver reads them from the "AbstractCallReceiverPreferences" file.
 */
public class Interceptor {
    private final String intentUri;
    private final String countryIso;

    public Interceptor(String intentUri, String countryIso) {
        this.intentUri = intentUri;
        this.countryIso = countryIso;
    }

    public static Interceptor fromIntent(String intentUri) {
        return new Interceptor(intentUri, null);
    }

    /** {"intent": intent URI, "country": ISO code} */
    public static Interceptor fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return new Interceptor(o.getString("intent"), o.isNull("country") ? null : o.getString("country"));
    }

    public String toJson() {
        try {
            JSONObject o = new JSONObject().put("intent", intentUri);
            if (countryIso != null) o.put("country", countryIso);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getCountryIso() {
        return countryIso;
    }

    public Intent getIntent() {
        try {
            return Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(intentUri, e);
        }
    }
}
