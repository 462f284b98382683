package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class BrowserWorker extends Worker {

    public BrowserWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        //get url from input data
        String url = this.getInputData().getString("KEY_URL");
        BaseApplication.i("BrowserWorker.doWork: url=" + url);
        // A missing or blank URL fails at once, before any intent is built.
        if (url == null || url.trim().isEmpty()) {
            BaseApplication.i("BrowserWorker.doWork: empty url, abort");
            return ListenableWorker.Result.failure();
        }

        //intent and attach url to it
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, //intent's action
                    Uri.parse(url) //pass url
            );
            // Needed to start an activity from the application context, which is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            BaseApplication.i("BrowserWorker.doWork: starting browser intent=" + intent);
            getApplicationContext().startActivity(intent);
            BaseApplication.i("BrowserWorker.doWork: SUCCESS");
            return ListenableWorker.Result.success();
        }
        catch (Throwable ex) {
            // Any failure to start, such as no app handling the URI, is logged and reported as
            // failure instead of escaping the worker.
            BaseApplication.i("BrowserWorker.doWork: FAILED " + ex);
            return ListenableWorker.Result.failure();
        }
    }

}
