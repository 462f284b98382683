package call.intercept;

/**
 * A receiver of the finished-call state (2) that reports analytics: whether the finished call
 * was active (went off the hook).
 */
public interface InterceptorReceiver {
    boolean isActiveReceiver();
}
