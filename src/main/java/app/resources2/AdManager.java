package app.resources2;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Ads hook of the screens: the ad network is not part of this build, so this only tracks which
 * activity shows ads and whether they are paused.
 */
public final class AdManager {
    private static WeakReference<Activity> host = new WeakReference<>(null);
    private static boolean paused = true;

    private AdManager() {
    }

    public static void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public static void detach() {
        host = new WeakReference<>(null);
        paused = true;
    }

    public static void resume(Activity activity) {
        attach(activity);
        paused = false;
    }

    public static void pause() {
        paused = true;
    }
}
