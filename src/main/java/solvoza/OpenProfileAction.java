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
 * Opens LoadProfileActivity at once for the profile, passing call context as extras and shared
 * props.
 */
public class OpenProfileAction extends BlockAction {
    public String profile;

    public static class OpenProfileActionBuilder {
        public boolean executeOnCallFinish;
        public String profile;

        /**
         * A missing profile becomes "" and a missing executeOnCallFinish becomes false.
         */
        public static OpenProfileAction create(JSONObject json) {
            return new OpenProfileActionBuilder().setProfile(json.optString("profile", "")).setExecuteOnCallFinish(json.optBoolean("executeOnCallFinish", false)).build();
        }

        public OpenProfileAction build() {
            OpenProfileAction openProfileAction = new OpenProfileAction(this.profile);
            openProfileAction.setOpenAfterFinish(this.executeOnCallFinish);
            return openProfileAction;
        }

        public OpenProfileActionBuilder setExecuteOnCallFinish(boolean executeOnCallFinish) {
            this.executeOnCallFinish = executeOnCallFinish;
            return this;
        }

        public OpenProfileActionBuilder setProfile(String profile) {
            this.profile = profile;
            return this;
        }
    }

    public OpenProfileAction(String profile) {
        this.profile = profile;
    }

    @Override // solvoza.BlockAction
    public void execute(BaseApplication app) {
        try {
            PhoneUtils phoneUtils = InjectingRef.getManager(app).get(PhoneUtils.class);
            JSONObject config = new JSONObject();
            JSONObject intent = new JSONObject();
            intent.put("it", "Activity");
            intent.put("p", app.getPackageName());
            intent.put("c", "android.intent.category.DEFAULT");
            // Intent.FLAG_ACTIVITY_NEW_TASK, as in NotificationAction.
            intent.put("f", 268435456);
            intent.put("cl", "org.fenberex.norririx.activities.LoadProfileActivity");
            JSONArray extras = new JSONArray();
            extras.put(buildNamedParam("string", "profile", this.profile));
            extras.put(buildNamedParam("string", "source", "blockOpen"));
            extras.put(buildNamedParam("string", "callId", getSessionId()));
            // Direction 2 gives "oNum" and anything else "iNum", encoded without line breaks.
            extras.put(buildNamedParam("string", "callServiceName", Base64.encodeToString(("//app?ts=" + getTimestamp() + "&" + ((this.call.getDirection() == 2 ? 2 : 1) == 1 ? "iNum" : "oNum") + "=" + this.phoneNumber).getBytes(StandardCharsets.UTF_8), 2)));
            extras.put(buildNamedParam("boolean", "dd", true));
            Bundle bundle = new Bundle();
            bundle.putString("profile", this.profile);
            // Only direction 1 is stored as incoming; every other value goes to outgoingNumber.
            if (getCall().getDirection() == 1) {
                bundle.putString("incomingNumber", getPhoneNumber());
            } else {
                bundle.putString("outgoingNumber", getPhoneNumber());
            }
            bundle.putInt("typeOfIntercept", this.call.getInterceptType().getCode());
            bundle.putBoolean("openAfterFinish", this.openAfterFinish);
            extras.put(buildNamedParam("bundle", "sharedProps", bundle));
            intent.put("extras", extras);
            config.put("run_intent", intent);
            config.put("set_props", buildParams());
            phoneUtils.parseConfig(config);
        } catch (JSONException e) {
            log("Exception while processing configuration: " + e);
        }
    }
}
