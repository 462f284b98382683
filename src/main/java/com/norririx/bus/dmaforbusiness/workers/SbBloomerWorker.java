package com.norririx.bus.dmaforbusiness.workers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.fenberex.norririx.app.BaseApplication;

public class SbBloomerWorker extends Worker {
    public SbBloomerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private void handleIntent() {
        try {
            SbBloomerManager.Companion.requestBloomerUpdate(getApplicationContext());
            BaseApplication.i("SbBloomerWorker: end handle intent");
        } catch (Exception e) {
            BaseApplication.i("SbBloomerWorker: " + e.getLocalizedMessage());
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        BaseApplication.i("SbBloomerWorker: in handleIntent");
        // Processing is posted to the main thread and doWork returns at once, so the result never
        // reflects it. Failures are only logged at info level.
        new Handler(Looper.getMainLooper()).post(() -> handleIntent());

        return Result.success();
    }
}
