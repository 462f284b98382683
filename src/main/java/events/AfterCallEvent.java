package events;

import android.os.Bundle;

/**
 * Posted on the app's EventBus by PhoneBroadcastReceiver and ProcessCallStateService. The code is
 * the call state (-2 idle, -3 ringing, -4 in call, -5 second ringing call) or, after a call, the
 * after-call type; the extras carry "phoneNumber" and "extraType".
 */
public class AfterCallEvent {
    /** Initial widget types: an incoming call is the normal type, an outgoing one the business type. */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BUSINESS = 1;
    public static final int INCOMING_CALL = TYPE_NORMAL;
    public static final int OUTGOING_CALL = TYPE_BUSINESS;
    public static final int ANSWERED_CALL = 2;

    private final int code;
    private final Bundle extras;

    public AfterCallEvent(int code) {
        this(code, new Bundle());
    }

    public AfterCallEvent(int code, Bundle extras) {
        this.code = code;
        this.extras = extras != null ? extras : new Bundle();
    }

    public int getCode() {
        return code;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "AfterCallEvent{code=" + code + ", extras=" + extras + "}";
    }
}
