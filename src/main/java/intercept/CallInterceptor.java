package intercept;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicBoolean;

import call.intercept.AbstractCallReceiver;
import call.intercept.CallController;
import call.intercept.CallInterceptType;

import org.fenberex.norririx.app.AppReceiver;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.util.ITypedCallback;

import app.profile.CallEvent;

/**
 * The controller of one call event. For a broadcast (AppReceiver) it records whether the event
 * was handled (null until a receiver says) and the context it is handled in; an uncached number's
 * profile is looked up by LoadProfileActivity. The call services make it with their own type and
 * override onCompleted to answer the platform once, and loadProfile to wait for the lookup.
 */
public class CallInterceptor implements CallController {
    private volatile Boolean handled;
    private volatile Context context;
    private volatile int direction;
    private final CallInterceptType interceptType;
    private final AtomicBoolean completed = new AtomicBoolean();

    public CallInterceptor() {
        this(CallInterceptType.BROADCAST_RECEIVER);
    }

    public CallInterceptor(CallInterceptType interceptType) {
        this.interceptType = interceptType;
    }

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

    @Override
    public CallInterceptType getInterceptType() {
        return interceptType;
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public int getCallType() {
        return direction == 2 ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_RINGING;
    }

    @Override
    public void complete(boolean result) {
        onResult(result);
    }

    /** The first result counts; handled becomes the result unless a profile was shown. */
    @Override
    public void onResult(Boolean result) {
        if (handled == null || !handled) setHandled(result);
        if (completed.compareAndSet(false, true)) {
            onCompleted(Boolean.TRUE.equals(result));
        }
    }

    /** The final word on the call: true = end it. Services answer the platform here. */
    protected void onCompleted(boolean endCall) {
    }

    @Override
    public boolean endCall() {
        return context != null && org.fenberex.norririx.app.InjectingRef.getManager(context).get(PhoneManager.class).endCall();
    }

    @Override
    public void finish() {
        setHandled(Boolean.TRUE);
        onResult(Boolean.FALSE);
    }

    @Override
    public void deliverBundle(Bundle bundle) {
        bundle.putInt("typeOfIntercept", interceptType.getCode());
    }

    /** The broadcast and the services show profiles through the receiver's own path. */
    @Override
    public boolean tryIntercept(CallEvent event, String url, String phoneNumber, String originalPhoneNumber, boolean isIncomingIntercept, int state) {
        return false;
    }

    @Override
    public void startProfile(AbstractCallReceiver receiver, Bundle bundle, CallEvent event) {
        deliverBundle(bundle);
        setHandled(Boolean.TRUE);
        receiver.doIntercept(bundle, event, bundle.getBoolean("openAfterFinish"));
    }

    /**
     * Starts LoadProfileActivity with the bundle: it looks the number up, opens the screen the
     * profile asks for and closes. The activity answers nothing back, so the callback stays unused.
     */
    @Override
    public void loadProfile(Bundle bundle, CompanyProfileManager manager, ITypedCallback<CallEvent> callback) {
        deliverBundle(bundle);
        setHandled(Boolean.TRUE);
        Intent intent = new Intent().setClassName(manager.application, "org.fenberex.norririx.activities.LoadProfileActivity").putExtras(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        manager.application.startActivity(intent);
    }
}
