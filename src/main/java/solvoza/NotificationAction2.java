/*
 * Turns a parsed block action into a notification request and hands it to PhoneUtils.parseConfig
 * as JSON, not building the notification itself. The parser fills a new instance from a JSON block
 * action. execute then optionally passes the URL through attachSessionParams and writes title,
 * text, id, ttl and a VIEW intent for the URL under short keys. When vibro is set, it nests a
 * second run_intent that addresses a service in this app's package with a five-unit "duration"
 * extra. JSON errors are only logged, and nothing is handed on in that case.
 */
package solvoza;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.phone.PhoneUtils;

public class NotificationAction2 extends BlockAction {
    /**
     * When true, execute passes url through attachSessionParams with a second argument of true
     * before building the config; the parser defaults it to true when "addGa" is absent.
     */
    public Boolean addGa;
    /**
     * The constructor leaves this at 1, but the parser always overwrites it, using -1 when "mId"
     * is missing.
     */
    public int notificationId = 1;
    /**
     * Copied unchanged into "n_dismiss"; -1 is both the field default and the parser default for a
     * missing "ttl".
     */
    public long ttl = -1L;
    public String url;
    public String title;
    public String text;
    public Boolean vibro;

    public NotificationAction2(final String title, final String text, final String url, final boolean vibro) {
        this.url = url;
        this.title = title;
        this.text = text;
        this.vibro = vibro;
    }

    @Override
    public void execute(final BaseApplication application) {
        try {
            final PhoneUtils phoneUtils = InjectingRef.getManager(application).get(PhoneUtils.class);
            final JSONObject element = new JSONObject();

            // The result replaces the url field itself, not a local copy, so the stored url
            // changes as a side effect of execute.
            if (addGa) {
                url = attachSessionParams(url, true);
            }

            // Each key is a short code read by parseConfig: the intent type, action, data, flags,
            // the notification texts, the id, the dismiss time and the "fsi" notification type.
            JSONObject runIntent = new JSONObject();

            runIntent.put("it", "Notification");
            runIntent.put("a", Intent.ACTION_VIEW);
            runIntent.put("d", url);
            runIntent.put("f", Intent.FLAG_ACTIVITY_NEW_TASK);
            runIntent.put("n_title", title);
            runIntent.put("n_text", text);
            runIntent.put("n_id", notificationId);
            runIntent.put("n_dismiss", ttl);
            runIntent.put("n_type", "fsi");

            // The vibrate request is its own run_intent nested under "a_action", not a flag on the
            // notification, so it is described as a separate service intent.
            if(vibro) {
                final JSONObject action = new JSONObject();
                final JSONObject runVibroIntent = new JSONObject();

                runVibroIntent.put("it", "Service");
                runVibroIntent.put("a", "vibro");
                // The package comes from the running application, so the service is looked up
                // inside this same app.
                runVibroIntent.put("p", application.getPackageName());
                runVibroIntent.put("c", "android.intent.category.DEFAULT");
                runVibroIntent.put("cl", "org.fenberex.norririx.services.ProcessPushDataService");
                final JSONArray intentExtras = new JSONArray();
                intentExtras.put(buildNamedParam("int", "duration", Integer.valueOf(5)));
                runVibroIntent.put("extras", intentExtras);
                action.put("run_intent", runVibroIntent);

                runIntent.put("a_action", action);
            }

            // parseConfig receives the notification description wrapped under a top-level
            // "run_intent" key.
            element.put("run_intent", runIntent);

            phoneUtils.parseConfig(element);
        } catch (final JSONException e) {
            log("Exception while processing configuration: " + e);
        }
    }

    public final void setAddGa(boolean addGa) {
        this.addGa = addGa;
    }

    /**
     * Missing string fields become empty strings, while missing "vibro" and "executeOnCallFinish"
     * become false.
     */
    public static class NotificationParser {
        public static NotificationAction2 parse(final JSONObject jBlockAction) {
            NotificationAction2 action = new NotificationAction2(
                    jBlockAction.optString("title", ""),
                    jBlockAction.optString("text", ""),
                    jBlockAction.optString("url", ""),
                    jBlockAction.optBoolean("vibro", false));
            action.setOpenAfterFinish(jBlockAction.optBoolean("executeOnCallFinish", false));
            action.setNotificationId(jBlockAction.optInt("mId", -1));
            applyTtl(action, jBlockAction.optLong("ttl", -1L));
            applyAddGa(action, jBlockAction.optBoolean("addGa", true));

            return action;
        }
    }

    public static void applyAddGa(NotificationAction2 action, boolean addGa) {
        action.setAddGa(addGa);
    }

    public static void applyTtl(NotificationAction2 action, long ttl) {
        action.setTtl(ttl);
    }

    public final void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public void setNotificationId(int id) {
        this.notificationId = id;
    }
}
