package call.intercept;

/**
 * A receiver of the finished-call state (2) that reports analytics: whether it is the receiver
 * that intercepted the call while it was active.
 */
public interface InterceptorReceiver {
    boolean isActiveReceiver();
}
