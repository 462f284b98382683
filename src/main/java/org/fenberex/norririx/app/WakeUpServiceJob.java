package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * Wakes subsystems through WorkManager: each job is unique work named after it, whose input
 * "action" names the subsystem (NorriRixWorker strips a "_suffix" and hands the input to that
 * subsystem), or, for a broadcast handled as a job, names the job while intent_* carry the intent
 * (NorriRixIntentWorker).
 */
public final class WakeUpServiceJob {
    private WakeUpServiceJob() {
    }

    public static WorkManager getJobManager(Context context) {
        return WorkManager.getInstance(context.getApplicationContext());
    }

    /** The WorkManager, or null when it cannot be had (not initialised). */
    public static WorkManager g(Context context) {
        try {
            return getJobManager(context);
        } catch (Exception e) {
            BaseApplication.e("WorkManager unavailable: " + e);
            return null;
        }
    }

    private static Data input(String action, Bundle extras) {
        java.util.Map<String, Object> values = new java.util.HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object v = extras.get(key);
                if (v instanceof String || v instanceof Boolean || v instanceof Integer || v instanceof Long
                        || v instanceof Double || v instanceof Float || v instanceof String[]) {
                    values.put(key, v);
                }
            }
        }
        Data.Builder b = new Data.Builder().putAll(values);
        b.putString("action", action);
        return b.build();
    }

    /** Constraints a subsystem asked for (ValueReportingSubsystem's "requires charging"). */
    private static Constraints constraints(String name, Context context) {
        boolean charging = new PreferencesHolder(context).getBoolean(name + "_requires_charging", false);
        return new Constraints.Builder().setRequiresCharging(charging).build();
    }

    /**
     * Runs the job name once after delayMillis; a failed run is retried after retryMillis. A job
     * of the same name still waiting is replaced.
     */
    public static void schedule(String name, long delayMillis, long retryMillis, Bundle extras, Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NorriRixWorker.class)
                .setInitialDelay(Math.max(0, delayMillis), TimeUnit.MILLISECONDS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, Math.max(retryMillis, 10000L), TimeUnit.MILLISECONDS)
                .setInputData(input(name, extras))
                .addTag(name)
                .build();
        getJobManager(context).enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request);
        BaseApplication.i("WakeUpServiceJob scheduled " + name + " in " + delayMillis + " ms");
    }

    public static void schedule(String name, Context context) {
        schedule(name, 0, 10000L, null, context);
    }

    public static void scheduleJob(String name, long delayMillis, long retryMillis, Bundle extras, Context context) {
        schedule(name, delayMillis, retryMillis, extras, context);
    }

    public static void scheduleWork(String name, long delayMillis, long retryMillis, Bundle extras, Context context) {
        schedule(name, delayMillis, retryMillis, extras, context);
    }

    public static void scheduleOneTimeJob(String name, Bundle extras, Context context) {
        schedule(name, 0, 10000L, extras, context);
    }

    /**
     * Hands a received broadcast to a job: NorriRixIntentWorker rebuilds the intent from its
     * action, data, type, package and extras. expedited asks for it to run as soon as possible.
     */
    public static void scheduleJob(String name, Intent intent, Context context, boolean expedited) {
        Bundle extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        extras.putString("intent_action", intent.getAction());
        if (intent.getData() != null) extras.putString("intent_data", intent.getData().toString());
        extras.putString("intent_type", intent.getType());
        extras.putString("intent_package", intent.getPackage());
        OneTimeWorkRequest.Builder b = new OneTimeWorkRequest.Builder(NorriRixIntentWorker.class)
                .setInputData(input(name, extras))
                .addTag(name);
        if (expedited) {
            b.setExpedited(androidx.work.OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }
        getJobManager(context).enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, b.build());
    }

    /** Runs the job name every periodMillis (WorkManager's minimum is 15 min), first after delayMillis. */
    public static void scheduleDelayedPeriodicJob(String name, long delayMillis, long periodMillis, Bundle extras, Context context) {
        periodic(name, delayMillis, periodMillis, extras, context, ExistingPeriodicWorkPolicy.KEEP);
    }

    public static void schedulePeriodicJob(String name, long periodMillis, Bundle extras, Context context) {
        periodic(name, 0, periodMillis, extras, context, ExistingPeriodicWorkPolicy.KEEP);
    }

    /**
     * Re-schedules the periodic job name with a new period and the constraints its subsystem now
     * asks for; replace updates a job already scheduled.
     */
    public static void r(String name, long periodMillis, Bundle extras, boolean replace, Context context) {
        periodic(name, 0, periodMillis, extras, context, replace ? ExistingPeriodicWorkPolicy.UPDATE : ExistingPeriodicWorkPolicy.KEEP);
    }

    private static void periodic(String name, long delayMillis, long periodMillis, Bundle extras, Context context, ExistingPeriodicWorkPolicy policy) {
        long period = Math.max(periodMillis, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS);
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NorriRixWorker.class, period, TimeUnit.MILLISECONDS)
                .setInitialDelay(Math.max(0, delayMillis), TimeUnit.MILLISECONDS)
                .setConstraints(constraints(name, context))
                .setInputData(input(name, extras))
                .addTag(name)
                .build();
        getJobManager(context).enqueueUniquePeriodicWork(name, policy, request);
        BaseApplication.i("WakeUpServiceJob periodic " + name + " every " + period + " ms");
    }

    public static void cancelJob(String name, Context context) {
        WorkManager wm = getJobManager(context);
        wm.cancelUniqueWork(name);
        wm.cancelAllWorkByTag(name);
    }
}
