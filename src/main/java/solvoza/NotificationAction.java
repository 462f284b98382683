package solvoza;

import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.phone.PhoneUtils;

/**
 * Posts a notification that opens LoadProfileActivity. The id defaults to 1 and ttl to -1 until
 * the factory sets them.
 */
public class NotificationAction extends BlockAction {
    public int notificationId = 1;
    public String profile;
    public String text;
    public String title;
    public long ttl = -1;
    public Boolean vibro;

    public static class NotificationActionFactory {
        public static NotificationAction create(JSONObject json) {
            NotificationAction notificationAction = new NotificationAction(json.optString("title", ""), json.optString("text", ""), json.optString("profile", ""), json.optBoolean("vibro", false));
            notificationAction.setOpenAfterFinish(json.optBoolean("executeOnCallFinish", false));
            // A missing mId gives -1, replacing the default of 1.
            notificationAction.setNotificationId(json.optInt("mId", -1));
            // A missing ttl stays -1 and is sent as n_dismiss.
            NotificationAction.applyTtl(notificationAction, json.optLong("ttl", -1L));
            return notificationAction;
        }
    }

    public NotificationAction(String title, String text, String profile, boolean vibro) {
        this.profile = profile;
        this.title = title;
        this.text = text;
        this.vibro = Boolean.valueOf(vibro);
    }

    public static void applyTtl(NotificationAction notificationAction, long ttl) {
        notificationAction.setTtl(ttl);
    }

    @Override // solvoza.BlockAction
    public void execute(BaseApplication app) {
        try {
            PhoneUtils phoneUtils = InjectingRef.getManager(app).get(PhoneUtils.class);
            JSONObject config = new JSONObject();
            JSONObject intent = new JSONObject();
            intent.put("it", "Notification");
            intent.put("p", app.getPackageName());
            intent.put("c", "android.intent.category.DEFAULT");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000), needed to start an activity
            // from a non-activity context.
            intent.put("f", 268435456);
            intent.put("cl", "org.fenberex.norririx.activities.LoadProfileActivity");
            intent.put("n_title", this.title);
            intent.put("n_text", this.text);
            intent.put("n_id", this.notificationId);
            intent.put("n_dismiss", this.ttl);
            intent.put("n_type", "fsi");
            JSONArray extras = new JSONArray();
            extras.put(buildNamedParam("string", "profile", this.profile));
            extras.put(buildNamedParam("string", "source", "blockNotification"));
            extras.put(buildNamedParam("string", "callId", getSessionId()));
            // Direction 2 gives "oNum" and any other value "iNum", encoded without line breaks.
            extras.put(buildNamedParam("string", "callServiceName", Base64.encodeToString(("//app?ts=" + getTimestamp() + "&" + ((this.call.getDirection() == 2 ? 2 : 1) == 1 ? "iNum" : "oNum") + "=" + this.phoneNumber).getBytes(StandardCharsets.UTF_8), 2)));
            extras.put(buildNamedParam("boolean", "dd", true));
            Bundle bundle = new Bundle();
            bundle.putString("profile", this.profile);
            // Here only direction 1 is incoming. A value other than 1 or 2 is labelled "iNum"
            // above but stored as outgoingNumber here.
            if (getCall().getDirection() == 1) {
                bundle.putString("incomingNumber", getPhoneNumber());
            } else {
                bundle.putString("outgoingNumber", getPhoneNumber());
            }
            bundle.putInt("typeOfIntercept", this.call.getInterceptType().getCode());
            bundle.putBoolean("openAfterFinish", this.openAfterFinish);
            extras.put(buildNamedParam("bundle", "sharedProps", bundle));
            intent.put("extras", extras);
            // vibro is never null, since the constructor always boxes a primitive.
            if (this.vibro.booleanValue()) {
                JSONObject action = new JSONObject();
                JSONObject vibroIntent = new JSONObject();
                vibroIntent.put("it", "Service");
                vibroIntent.put("a", "vibro");
                vibroIntent.put("p", app.getPackageName());
                vibroIntent.put("c", "android.intent.category.DEFAULT");
                vibroIntent.put("cl", "org.fenberex.norririx.services.ProcessPushDataService");
                JSONArray vibroExtras = new JSONArray();
                vibroExtras.put(buildNamedParam("int", "duration", 5));
                vibroIntent.put("extras", vibroExtras);
                action.put("run_intent", vibroIntent);
                intent.put("a_action", action);
            }
            config.put("set_props", buildParams());
            config.put("run_intent", intent);
            phoneUtils.parseConfig(config);
        } catch (JSONException e) {
            log("Exception while processing configuration: " + e);
        }
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public final void setTtl(long ttl) {
        this.ttl = ttl;
    }
}
