/*
 * Decides when a ReportingSubsystem reports: the interval comes from a server-set preference with
 * the subclass's fallback, each next wake-up is that interval stretched by a random factor, and a
 * change of interval or charging requirement is passed to WakeUpServiceJob.r. A forced trigger
 * wipes the saved data and sets sendPending before tryReport runs.
 */
package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reports on each wake-up when wantToSend has something to send, and always when forced; after a
 * report it schedules its next wake-up. Keeps its interval, last-update time and saved data in
 * preferences, under keys built from its name.
 */
public abstract class ValueReportingSubsystem extends ReportingSubsystem {
    public static Long defaultUpdateInterval = Long.valueOf(TimeUnit.DAYS.toMillis(2));
    public final String lastUpdateKey;
    public final AtomicBoolean sendPending = new AtomicBoolean(false);
    public final String savedDataKey;
    public long updateInterval;

    public ValueReportingSubsystem(Context context, String name, String updateUrl) {
        super(context, name, updateUrl);
        // Runs before the key fields below are assigned and calls the abstract getFallbackInterval
        // while subclass fields are still unset, so implementations must not depend on them.
        loadUpdateInterval();
        this.lastUpdateKey = name + "_lastUpdate";
        this.savedDataKey = name + "_savedData";
    }

    public static Long getDefaultUpdateInterval() {
        return defaultUpdateInterval;
    }

    /**
     * Returns false when less than the stored minimum period (default 3,600,000 ms) has passed
     * since the last accepted call, otherwise stores now and returns true. With a stored 1,000,000
     * and a current time of 2,000,000 the gap is 1,000,000 ms, so it returns false. Its key is
     * separate from lastUpdateKey, so clearSavedData leaves it alone.
     */
    public synchronized boolean checkUpdatePeriod() {
        try {
            long minUpdatePeriod = this.preferences.getLong(this.name + "_minUpdatePeriod", 3600000L).longValue();
            long currentDate = System.currentTimeMillis();
            long lastUpdate = this.preferences.getLong(this.name + "_newlastupdate", 0L).longValue();
            if (currentDate - lastUpdate < minUpdatePeriod) {
                BaseApplication.i(this.name + " update cancel. minimal update period is not passed yet");
                return false;
            }
            this.preferences.putLong(this.name + "_newlastupdate", System.currentTimeMillis());
        } catch (Throwable th) {
            BaseApplication.i("exception in udpatePeriod mechanism " + th.getMessage());
        }
        return true;
    }

    public void updateChargingRequirement(Boolean chargingRequired) {
        boolean oldRequired = isChargingRequired(this.name);
        // Only an actual change rewrites the preference and reschedules; repeating the same value
        // does nothing.
        if (chargingRequired.booleanValue() != oldRequired) {
            setChargingRequired(chargingRequired);
            WakeUpServiceJob.r(this.name, this.updateInterval, new Bundle(), true, this.application);
        }
    }

    public void loadUpdateInterval() {
        this.updateInterval = getUpdateInterval(this.name).longValue();
    }

    public void refreshUpdateInterval() {
        long updateInterval = getUpdateInterval(this.name).longValue();
        if (updateInterval != this.updateInterval) {
            loadUpdateInterval();
            WakeUpServiceJob.r(this.name, this.updateInterval, new Bundle(), true, this.application);
        }
    }

    public void clearSavedData() {
        this.preferences.putString(this.savedDataKey, "");
        this.preferences.putLong(this.lastUpdateKey, 0L);
    }

    public Long getUpdateInterval(String name) {
        // The server-supplied value is used when present; the subclass fallback is the default.
        return this.preferences.getLong("UPDATE_INTERVAL_FROM_SERVER_" + name, getFallbackInterval().longValue());
    }

    public abstract Long getFallbackInterval();

    @Override
    public void handleIntent(Intent intent) {
        i(".handleIntent()");
        triggerReport(intent.getBooleanExtra("force", false));
    }

    public boolean isChargingRequired(String name) {
        return this.preferences.getBoolean(name + "_requires_charging", false).booleanValue();
    }

    @Override
    public void onPackageReplaced() {
        triggerReport(false);
    }

    public void scheduleNextUpdate() {
        // The coefficient defaults to 0.2, putting the delay between 1.0 and 1.2 times the
        // interval. With 86,400,000 ms and Math.random() at 0.5 the factor is 1.1 and the wake-up
        // comes 95,040,000 ms (1584 min) from now.
        float randomPart = this.application.getPreferences().getFloat("DMA_KEY_UPDATE_PERIOD_RANDOM_PART_COEF_VRS", 0.2F).floatValue();
        double percentOfInterval = 1.0d + (randomPart * Math.random());
        long updateIntervalRandomized = (long) (this.updateInterval * percentOfInterval);
        i("Scheduling next update in " + (updateIntervalRandomized / 60000) + " min");
        scheduleWakeup(System.currentTimeMillis() + updateIntervalRandomized, false);
    }

    /**
     * Same randomization as scheduleNextUpdate, but counted from the given update time instead of
     * the current time.
     */
    public void storeReportAndSchedule(String lastDataPost, long updatedLastUpdate) {
        this.preferences.putString(this.savedDataKey, lastDataPost);
        this.preferences.putLong(this.lastUpdateKey, updatedLastUpdate);
        float randomPart = this.application.getPreferences().getFloat("DMA_KEY_UPDATE_PERIOD_RANDOM_PART_COEF_VRS", 0.2F).floatValue();
        double percentOfInterval = 1.0d + (randomPart * Math.random());
        long updateIntervalRandomized = (long) (this.updateInterval * percentOfInterval);
        i("Scheduling next update in " + (updateIntervalRandomized / 60000) + " min");
        scheduleWakeup(updatedLastUpdate + updateIntervalRandomized, false);
    }

    public void setChargingRequired(Boolean charging) {
        this.preferences.putBoolean(this.name + "_requires_charging", charging);
    }

    @Override
    public void onStartup() {
        super.onStartup();
    }

    /**
     * Turns the absolute time into a delay from now; a time already past gives a negative delay.
     */
    public void scheduleWakeup(long timeInMillis, boolean forced) {
        Bundle data = new Bundle();
        data.putBoolean("force", forced);
        // a one-time job of its own ("_" suffix), so the periodic job of the same name stays
        application.scheduleWakeupOnce(name + "_wakeup", timeInMillis - System.currentTimeMillis(), data);
    }

    public void triggerReport(boolean forced) {
        if (forced) {
            i("try send update");
            clearSavedData();
            this.sendPending.set(true);
        }
        tryReport();
    }

    public void setLastUpdate(long lastUpdate) {
        this.preferences.putLong(this.lastUpdateKey, lastUpdate);
    }

    @Override
    public void scheduleUpdateWhenNetworkNotAvailable() {
        // Without a network the next attempt is put off by one randomized interval from now.
        scheduleNextUpdate();
    }
}
