package events;

import android.os.Bundle;

/**
 * Posted on the event bus when the phone's call state changes (the code is the new state) and
 * when a call has ended (the code is the after-call type, the extras describe the call).
 */
public class AfterCallEvent {

    private final int code;
    private final Bundle extras;

    public AfterCallEvent(int code) {
        this(code, null);
    }

    public AfterCallEvent(int code, Bundle extras) {
        this.code = code;
        this.extras = extras;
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
