/*
 * WorkManager worker that rebuilds an Intent from its "activityIntentString" input URI, starts
 * that activity, and then, depending on the intercept type carried in the intent, posts an
 * intercept notification at once or 1.8 s later. doWork registers the worker on the default
 * EventBus first; an ActivityStarted event clears the pending callbacks on its main-thread
 * handler, which drops a delayed notification not yet shown, cancels PostNotificationWorker-tagged
 * work and this work, and unregisters. Without that event a delayed callback unregisters after 1.8
 * s. getForegroundInfo supplies the notification WorkManager uses to run the work in the
 * foreground.
 */
package org.fenberex.norririx.app;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.URISyntaxException;

import org.fenberex.norririx.services.ActivityStarted;
import org.fenberex.norririx.util.OutgoingInterceptNotificationUtil;
import org.fenberex.norririx.util.XiaomiUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.resources2.StringResources;
import app.shell.BooleanConstants;
import app.resources2.DrawableIds;

import call.intercept.CallInterceptType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StartActivityWorker extends Worker {
    public Handler handler;

    public StartActivityWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Main-looper handler, so the posted notification and unregister callbacks run on the main
        // thread after doWork has returned, with the handler and EventBus still referencing this
        // worker.
        this.handler = new Handler(Looper.getMainLooper());
        // Registered before the activity starts so an ActivityStarted event posted during launch
        // is not missed; every path below therefore has to end in an unregister.
        EventBus.getDefault().register(this);
        BaseApplication.i("StartActivityWorker start");
        try {
            String activityIntentString = getInputData().getString("activityIntentString");
            BaseApplication.i("StartActivityWorker, intent=" + activityIntentString);
            if (activityIntentString != null) {
                final Intent intent = Intent.parseUri(activityIntentString, Intent.URI_INTENT_SCHEME);
                getApplicationContext().startActivity(intent);
                // Fallback unregister; onEvent removes this callback if the event comes first, and
                // the isRegistered check skips a second unregister.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (EventBus.getDefault().isRegistered(StartActivityWorker.this)) {
                            EventBus.getDefault().unregister(StartActivityWorker.this);
                        }
                    }
                }, 1800L);
                final PreferencesHolder preferencesHolder = new PreferencesHolder(getApplicationContext());
                // A missing "typeOfIntercept" extra is passed on as -1.
                switch (CallInterceptType.fromCode(intent.getIntExtra("typeOfIntercept", -1))) {
                    case BROADCAST_RECEIVER:
                        // Posted only when "state" is 0; a missing extra reads as -1 and skips the
                        // notification.
                        if (intent.getIntExtra("state", -1) == 0) {
                            this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    OutgoingInterceptNotificationUtil.postPermissionsInterceptNotification(StartActivityWorker.this.getApplicationContext(), intent);
                                }
                            });
                        }
                        break;
                    case SCREENING_SERVICE:
                        // A missing "isIncomingIntercept" extra counts as incoming, so only
                        // intents explicitly marked outgoing get the notification.
                        if (!intent.getBooleanExtra("isIncomingIntercept", true)) {
                            this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    OutgoingInterceptNotificationUtil.postPermissionsInterceptNotification(StartActivityWorker.this.getApplicationContext(), intent);
                                }
                            });
                        }
                        break;
                    case REDIRECTION_SERVICE:
                        // With this preference set, nothing is posted for the redirection type;
                        // its default comes from BooleanConstants.
                        if (!preferencesHolder.getBoolean("STOP_POSTING_NOTIFICATION_ON_XIAOMI_CRS", BooleanConstants.STOP_POSTING_NOTIFICATION_ON_XIAOMI_CRS_DEFAULT)) {
                            // When the vendor check is false the notification waits 1.8 s on the
                            // main thread, where ActivityStarted can still remove it; otherwise it
                            // is posted at once on the worker thread and cannot be withdrawn that
                            // way.
                            if (!XiaomiUtils.isXiaomi()) {
                                this.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        OutgoingInterceptNotificationUtil.postRedirectionInterceptNotification(StartActivityWorker.this.getApplicationContext(), intent);
                                    }
                                }, 1800L);
                                break;
                            } else {
                                OutgoingInterceptNotificationUtil.postRedirectionInterceptNotification(getApplicationContext(), intent);
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // EventBus unregister runs here and in the catch blocks; after a successful start it is
                // left to onEvent or to the delayed unregister posted after the start.
                EventBus.getDefault().unregister(this);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            EventBus.getDefault().unregister(this);
        } catch (Throwable ex) {
            BaseApplication.e("cannot startactivityworker " + ex.toString());
            EventBus.getDefault().unregister(this);
        }
        // Success is returned on every path, parse and start failures included, so WorkManager
        // does not retry this work.
        return ListenableWorker.Result.success();
    }

    @Override
    public ForegroundInfo getForegroundInfo() {
        BaseApplication.i("StartActivityWorker foreground info");
        int i = Build.VERSION.SDK_INT;
        // API 26 and later need a notification channel, so the channel-taking builder is used
        // there.
        Notification.Builder builder = i >= 26 ? new Notification.Builder(getApplicationContext(), "org.fenberex.norririx.app.ringer_channel") : new Notification.Builder(getApplicationContext());
        Notification notification = builder.setContentTitle(getApplicationContext().getString(StringResources.app_name_notification)).setContentText("").setSmallIcon(DrawableIds.dma_transparent_icon).setWhen(System.currentTimeMillis()).build();
        return new ForegroundInfo(1, notification);
    }

    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        BaseApplication.i("StartActivityWorker foreground info async");
        // Builds the info synchronously and wraps it in an already completed future.
        return Futures.immediateFuture(getForegroundInfo());
    }

    @Subscribe
    public void onEvent(ActivityStarted activityStarted) {
        BaseApplication.i("StartActivityWorker open activity event received, stopping");
        // A null token removes every pending callback on this handler, both the delayed
        // notification and the delayed unregister.
        this.handler.removeCallbacksAndMessages(null);
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(PostNotificationWorker.class.getName());
        // Skipped once WorkManager has already stopped this worker.
        if (!isStopped()) {
            WorkManager.getInstance(getApplicationContext()).cancelWorkById(getId());
        }
        EventBus.getDefault().unregister(this);
    }
}
