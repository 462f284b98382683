package swipe;

/**
 * Told by SwipeButton when the slider is released at the right end (complete) or the left end
 * (cancel).
 */
public interface SwipeListener {
    void onSwipeComplete();

    void onSwipeCancel();
}
