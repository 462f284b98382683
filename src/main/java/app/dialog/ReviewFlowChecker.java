package app.dialog;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * Asks Google Play for its in-app review flow over the given activity until one flow has been
 * shown; Play itself decides whether the card appears.
 */
public final class ReviewFlowChecker {
    private static final String REVIEW_FLOW_SHOWN = "REVIEW_FLOW_SHOWN";

    private ReviewFlowChecker() {
    }

    public static void checkReviewFlowStatus(final Activity activity) {
        final PreferencesHolder preferences = new PreferencesHolder(activity);
        if (preferences.getBoolean(REVIEW_FLOW_SHOWN, false)) {
            return;
        }
        final ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (!request.isSuccessful()) {
                BaseApplication.i("review flow unavailable: " + request.getException());
                return;
            }
            ReviewInfo info = request.getResult();
            manager.launchReviewFlow(activity, info).addOnCompleteListener(
                    shown -> preferences.putBoolean(REVIEW_FLOW_SHOWN, true));
        });
    }
}
