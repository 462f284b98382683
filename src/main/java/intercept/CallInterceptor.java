package intercept;

import android.content.Context;

import call.intercept.CallController;

import org.fenberex.norririx.app.AppReceiver;

/**
 * The controller of an event that came as a broadcast (AppReceiver): it records whether the
 * event was handled (null until a receiver says) and the context it is handled in.
 */
public class CallInterceptor implements CallController {
    private volatile Boolean handled;
    private volatile Context context;

    @Override
    public Class<?> getSource() {
        return AppReceiver.class;
    }

    @Override
    public void setHandled(Boolean handled) {
        this.handled = handled;
    }

    public Boolean getHandled() {
        return handled;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
