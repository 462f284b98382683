package org.fenberex.norririx.app;

import android.os.Build;

/**
 * Checked before notification channels are made: they exist only from API 26, and below it
 * prepare throws, which the callers' catch turns into a logged "could not create".
 */
public final class ChannelSupport {
    private ChannelSupport() {
    }

    public static void prepare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new UnsupportedOperationException("notification channels need API 26, have " + Build.VERSION.SDK_INT);
        }
    }
}
