package call.intercept;

import android.content.Context;

/**
 * Goes with one received call event through the receivers: where it came from, whether a
 * receiver handled it, and the application context it is handled in.
 */
public interface CallController {
    /** The component the event came from. */
    Class<?> getSource();

    void setHandled(Boolean handled);

    void setContext(Context context);
}
