package solvoza;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.phone.PhoneManager;

public class EndCallAction extends BlockAction {
    @Override // solvoza.BlockAction
    public void execute(BaseApplication app) {
        // Ends the call before telling PhoneManager. getCall() must be non-null.
        getCall().endCall();
        app.get(PhoneManager.class).onCallEnded();
    }
}
