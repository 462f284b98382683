package display;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** Reads the safe insets of the display cutout (notch) of an activity's window. */
public final class DisplayCutoutHelper {
    private DisplayCutoutHelper() {
    }

    /** The cutout's insets, all 0 when the display has none or the window is not attached. */
    public static Rect getDisplayCutout(Activity activity) {
        Rect rect = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                rect.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                        cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
            }
        }
        return rect;
    }
}
