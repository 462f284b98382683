package org.fenberex.norririx.util;

import android.content.Context;
import android.os.PowerManager;

/** Wake locks for the screens that must show over a locked or dark screen. */
public class PowerUtils {
    public static final PowerUtils instance = new PowerUtils();

    public static PowerUtils getInstance() {
        return instance;
    }

    /** A held wake lock of the given level (up to ten minutes), or null without a PowerManager. */
    public PowerManager.WakeLock acquireWakeLock(Context context, int levelAndFlags, String tag) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return null;
        }
        PowerManager.WakeLock wl = pm.newWakeLock(levelAndFlags | PowerManager.ACQUIRE_CAUSES_WAKEUP, "lucy.me:" + tag);
        wl.acquire(10 * 60 * 1000L);
        return wl;
    }
}
