package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.json.JSONObject;

import org.fenberex.norririx.phone.PhoneUtils;

/**
 * Posts a delayed notification: "executeRunJsonString" (n_title, n_text...) whose tap starts the
 * "clickIntentString" intent URI. StartActivityWorker cancels it (by its class-name tag) once the
 * profile screen has started.
 */
public class PostNotificationWorker extends Worker {
    public PostNotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Intent click = Intent.parseUri(getInputData().getString("clickIntentString"), Intent.URI_INTENT_SCHEME);
            JSONObject data = new JSONObject(getInputData().getString("executeRunJsonString"));
            PhoneUtils.showNotification(click, data, getApplicationContext());
            return Result.success();
        } catch (Exception e) {
            BaseApplication.e("PostNotificationWorker: " + e);
            return Result.failure();
        }
    }
}
