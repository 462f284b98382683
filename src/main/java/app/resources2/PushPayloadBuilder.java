package app.resources2;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a push message such as the server sends to open a profile: its "dma_library_data" holds a
 * run_intent for LoadProfileActivity (the form PhoneUtils.parseConfig carries out).
 */
public final class PushPayloadBuilder {
    private PushPayloadBuilder() {
    }

    public static String build(Context context, String profileName) {
        try {
            JSONObject profile = new JSONObject().put("t", "string").put("n", "profile").put("v", profileName);
            JSONObject source = new JSONObject().put("t", "string").put("n", "source").put("v", "push");
            JSONObject intent = new JSONObject()
                    .put("it", "Activity")
                    .put("p", context.getPackageName())
                    .put("cl", "org.fenberex.norririx.activities.LoadProfileActivity")
                    // Intent.FLAG_ACTIVITY_NEW_TASK
                    .put("f", 268435456)
                    .put("extras", new JSONArray().put(profile).put(source));
            JSONObject dmaData = new JSONObject().put("run_intent", intent);
            return new JSONObject().put("dma_library_data", dmaData).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
