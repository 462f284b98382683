package app.transition;

import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

/** Animates the next layout change inside a view group (other views have nothing to animate). */
public final class TransitionUtils {
    private TransitionUtils() {
    }

    public static void beginTransition(View view) {
        if (view instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) view);
        }
    }
}
