package org.fenberex.norririx.util;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.BrowserWorker;

/**
 * Schedules one-time WorkManager jobs that run BrowserWorker with the URL under "KEY_URL".
 */
public class BrowserScheduler {

    private final static String TAG_OPEN_BROWSER = "TAG_OPEN_BROWSER";

    /**
     * Cancels every pending job with this tag, so all earlier schedule() calls that have not run
     * yet are dropped.
     */
    public static void cancel(Context context) {
        BaseApplication.i("BrowserScheduler.cancel: cancelAllWorkByTag=" + TAG_OPEN_BROWSER);
        WorkManager.getInstance(context).cancelAllWorkByTag(TAG_OPEN_BROWSER);
    }

    public static void schedule(Context context, String url, long delayMs) {
        BaseApplication.i("BrowserScheduler.schedule: url=" + url + " delayMs=" + delayMs);
        Data data = new Data.Builder()
                .putString("KEY_URL", url)
                .build();
        // Negative delays are clamped to 0. Calls are not deduplicated, so each one enqueues
        // another job.
        WorkRequest request = new OneTimeWorkRequest.Builder(BrowserWorker.class)
                .setInitialDelay(Math.max(0L, delayMs), TimeUnit.MILLISECONDS)
                .setInputData(data)
                .addTag(TAG_OPEN_BROWSER)
                .build();
        BaseApplication.i("BrowserScheduler.schedule: enqueue requestId=" + request.getId());
        WorkManager.getInstance(context)
                .enqueue(request);
    }
}
