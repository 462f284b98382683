package org.fenberex.norririx.util;

import android.app.PendingIntent;
import android.os.Build;

public final class Utils {
    private Utils() {
    }

    /** Flags for PendingIntents the app creates: immutable where the platform asks for it. */
    public static int getPendingIntentFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
