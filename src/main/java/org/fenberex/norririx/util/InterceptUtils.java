package org.fenberex.norririx.util;

import android.Manifest;
import android.content.Context;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.profile.CallEvent;

public class InterceptUtils {
    private static void logI(String text) {
        BaseApplication.i("InterceptUtils: " + text);
    }

    /**
     * Returns true (intercept) unless the per-profile limit is reached. Counts are kept per target
     * profile in a fixed window that starts with the first call after the previous window ends.
     * Example with maxCount 2 and interval 60000: calls at 0 s, 10 s and 20 s get counts 1, 2 and
     * 3, so the third is skipped. A call at 61 s resets the count to 1.
     */
    public static boolean shouldDoInterception(Context context, String tag, CallEvent callEvent, int pickAfter, boolean sameCallWithinLastMinutes) {
        boolean result = true;
        Exception exc = null;
        try {
            PreferencesHolder holder = new PreferencesHolder(context);
            int maxCount = callEvent.interceptRule.getMaxCount();
            long intervalMillis = callEvent.interceptRule.getIntervalMillis();
            // When the rule is disabled or pickAfter is set, the call always intercepts and leaves
            // the counters untouched.
            if (maxCount <= 0 || intervalMillis <= 0 || pickAfter != 0) {
                return result;
            }
            holder.putInt("DMA_SAME_CALL_WITHIN_LAST_MINUTES_COUNTER"
                    , 0);
            String targetProfileKey = callEvent.interceptRule.getTargetProfile();
            logI("start checking custom intercept configuration, target profile -> " + targetProfileKey + " , " + tag);
            int currentValue = holder.getInt("dma_count_interceptions_" + targetProfileKey, 0);
            long lastProfileIntercept = holder.getLong("dma_last_profile_intercept_" + targetProfileKey, 0);
            int currentValue1 = ++currentValue;
            if (System.currentTimeMillis() - lastProfileIntercept >= intervalMillis) {
                result = true;
                currentValue = 1;
                lastProfileIntercept = System.currentTimeMillis();
            } else {
                // The count is stored even when the call is skipped, so later calls in the same
                // window stay skipped.
                if (currentValue1 > maxCount) {
                    result = false;
                }
            }
            holder.putInt("dma_count_interceptions_" + targetProfileKey, currentValue);
            holder.putLong("dma_last_profile_intercept_" + targetProfileKey, lastProfileIntercept);
            logI(result ? targetProfileKey + " profile, CONTINUE interception"
                    : "SKIP interception of " + targetProfileKey + " profile due to custom repeating limit");
            return result;
        } catch (Exception e) {
            exc = e;
        }
        BaseApplication.e("InterceptUtils shouldDoInterception err: " + exc.getLocalizedMessage());
        return result;
    }

    /**
     * The requirement labels (as the apps share them: permissions, CAN_DRAW_OVERLAYS or
     * NOTIFICATIONS_ENABLED for a way to show the profile) an app needs to intercept a call of
     * this direction itself.
     */
    public static String[] getRequirements(boolean isIncomingIntercept) {
        return isIncomingIntercept
                ? new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, "CAN_DRAW_OVERLAYS", "NOTIFICATIONS_ENABLED"}
                : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.PROCESS_OUTGOING_CALLS, "CAN_DRAW_OVERLAYS", "NOTIFICATIONS_ENABLED"};
    }
}
