/*
 * WorkManager job that asks SbBloomerManager for an update and returns retry when that request
 * throws.
 */
package com.norririx.bus.dmaforbusiness.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.fenberex.norririx.app.BaseApplication;

public class SbBloomerWorker extends Worker {
    /**
     * Set by handleIntent when the request throws. It is reset at the start of each doWork so an
     * earlier failure cannot force a retry.
     */
    private boolean failed;

    public SbBloomerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private void handleIntent() {
        try {
            SbBloomerManager.Companion.requestBloomerUpdate(getApplicationContext());
            BaseApplication.i("SbBloomerWorker: end handle intent");
        } catch (Exception e) {
            BaseApplication.i("SbBloomerWorker: " + e.getLocalizedMessage());
            failed = true;
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        BaseApplication.i("SbBloomerWorker: in handleIntent");
        // Processing runs on the worker thread; a failure asks WorkManager to retry.
        failed = false;
        handleIntent();

        return failed ? Result.retry() : Result.success();
    }
}
