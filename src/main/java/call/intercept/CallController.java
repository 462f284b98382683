package call.intercept;

import android.content.Context;
import android.os.Bundle;

import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.util.ITypedCallback;

import app.profile.CallEvent;

/**
 * Goes with one received call event through the receivers: where it came from, whether a
 * receiver handled it, and the application context it is handled in. The receivers also answer
 * through it: complete/onResult give the final word (true = the call is to be ended), startProfile
 * and loadProfile show the company's profile, endCall ends the call.
 */
public interface CallController {
    /** The component the event came from. */
    Class<?> getSource();

    void setHandled(Boolean handled);

    void setContext(Context context);

    /** The entry the event came through: the broadcast receiver or one of the call services. */
    CallInterceptType getInterceptType();

    /** 1 for an incoming call, 2 for an outgoing one. */
    void setDirection(int direction);

    int getDirection();

    /** The call state the direction stands for: RINGING for incoming, OFFHOOK for outgoing. */
    int getCallType();

    void complete(boolean result);

    void onResult(Boolean result);

    /** Ends the current call; true when it was ended. */
    boolean endCall();

    /** Processing ended in an activity of the controller's own choosing (a custom interceptor). */
    void finish();

    /** Adds what the controller knows of the call (its intercept type) to a bundle for the screens. */
    void deliverBundle(Bundle bundle);

    /** True when the controller showed the profile in its own way, so the receiver's path is skipped. */
    boolean tryIntercept(CallEvent event, String url, String phoneNumber, String originalPhoneNumber, boolean isIncomingIntercept, int state);

    /** Shows the profile the bundle describes through the receiver's message flow. */
    void startProfile(AbstractCallReceiver receiver, Bundle bundle, CallEvent event);

    /** Looks the number (bundle "phoneNumber") up where it is not cached yet. */
    void loadProfile(Bundle bundle, CompanyProfileManager manager, ITypedCallback<CallEvent> callback);
}
