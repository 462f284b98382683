package solvoza;

import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.phone.PhoneUtils;

public class GenericAction extends BlockAction {
    public JSONObject config;

    public GenericAction(JSONObject config) {
        this.config = config;
    }

    @Override // solvoza.BlockAction
    public void execute(BaseApplication app) {
        try {
            InjectingRef.getManager(app).get(PhoneUtils.class).parseConfig(this.config);
        } catch (Exception e) {
            log("Exception while processing configuration: " + e);
        }
    }

    public static class GenericActionFactory {
        public static GenericAction create(JSONObject json) {
            return new GenericAction(json);
        }
    }
}
