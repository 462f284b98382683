package solvoza;

import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

public class BlockActionParser {
    /**
     * A missing or unknown "a" is logged and returns null, so callers must check for null. The
     * returned action has no session fields set.
     */
    public static BlockAction parse(JSONObject json) {
        String action = json.optString("a", "");
        switch (action) {
            case "endCall":
                return new EndCallAction();
            case "openProfile":
                return OpenProfileAction.OpenProfileActionBuilder.create(json);
            case "openProfileOrNotify":
                return OpenProfileOrNotifyAction.OpenProfileOrNotifyActionFactory.create(json);
            case "openNotification":
                return NotificationAction.NotificationActionFactory.create(json);
            case "generic":
                return GenericAction.GenericActionFactory.create(json);
            case "openUrlNotification":
                return NotificationAction2.NotificationParser.parse(json);
            case "openUrl":
                return ViewUrlAction.ViewUrlParser.parse(json);
            default:
                BaseApplication.i("Cannot process unknown action:" + action);
                return null;
        }
    }
}
