package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity callbacks that hand each activity of the application, as it comes to the foreground,
 * to one listener; the other callbacks do nothing.
 */
public class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onActivity(Activity activity);
    }

    private final Listener listener;

    public ActivityLifecycleAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        listener.onActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
