/*
 * Runs one scheduled call reminder as a WorkManager job. doWork reads an item id and a demo flag
 * from the input data, then posts the real work to the main thread. For a demo it only deletes the
 * item from the ObjectBox store. Otherwise it loads the item and, if the phone is in airplane mode
 * or a call, pushes it back five minutes through rescheduleReminder. If neither holds, it shows a
 * Toast and opens FakeRingerActivity with the item's details. getForegroundInfo supplies the
 * notification WorkManager shows when the job runs in the foreground.
 */
package com.norririx.bus.dmaforbusiness.workers;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norririx.bus.dmaforbusiness.activities.FakeRingerActivity;
import com.norririx.bus.dmaforbusiness.data.CallListItem;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.XiaomiUtils;

import app.core.AppBootstrap;

import app.ui3.CallUtils;

import app.resources2.DrawableIds;
import app.resources2.StringResources;

import io.objectbox.Box;

public class CallListWorker extends Worker {
    public CallListWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A missing id falls back to 0, and a missing demo flag to false.
        final long item_id = getInputData().getLong("CALL_LIST_ITEM_ID", 0);
        final boolean isDemo = getInputData().getBoolean("IS_DEMO", false);
        if (isDemo) deleteTutorialReminder(item_id); else handleReminder(item_id);
        // Success is returned as soon as the job is posted, before the main-thread work has run,
        // so nothing that happens there reaches WorkManager.
        return Result.success();
    }

    public final void handleReminder(final long item_id) {
        // The body runs on the main looper, where the Toast is shown and the activity is started.
        // Any exception is only logged, so a reminder that fails here is neither retried nor
        // rescheduled.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    final Box<CallListItem> callListrDao = AppBootstrap.getBoxStore().boxFor(CallListItem.class);
                    final CallListItem item = callListrDao.get(item_id);

                    if (CallUtils.isAirplaneModeOn(getApplicationContext())) {
                        rescheduleReminder("reschedule reminder on 5 minutes due to phone is in Airplane mode", item, callListrDao);
                        return;
                    }

                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(StringResources.reminder_reminder_for) + " " + item.getPhoneNumber(), Toast.LENGTH_SHORT).show();

                    final TelephonyManager mTelephonyManager = (TelephonyManager) getApplicationContext().getSystemService(
                            Context.TELEPHONY_SERVICE);

                    // A state other than 0 (CALL_STATE_IDLE) means ringing or off-hook, so the
                    // fake ringer would collide with a real call.
                    if (mTelephonyManager.getCallState() != 0) {
                        rescheduleReminder("reschedule reminder on 5 minutes due to phone is busy", item, callListrDao);
                        return;
                    }

                    final XiaomiUtils xiaomiUtils = XiaomiUtils.newInstance(getApplicationContext());

                    // When XiaomiUtils is available, its check gets a callback that reschedules
                    // the item and shows the restriction notice. The ringer is still launched on
                    // the next line without waiting for that check.
                    if (xiaomiUtils != null) {
                        xiaomiUtils.startCheckingWithAttempts(getApplicationContext(), () -> {rescheduleReminder("reschedule reminder on 5 minutes due to Xiaomi start activity restrictions", item, callListrDao); xiaomiUtils.showNotificationXiaomiRestriction(getApplicationContext(), true);});
                    }
                    launchFakeRinger(getApplicationContext(), item, false);

                } catch (Exception e) {
                    BaseApplication.e("exception" + e);
                }
            }});
    }

    public final void deleteTutorialReminder(final long item_id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    final Box<CallListItem> callListrDao = AppBootstrap.getBoxStore().boxFor(CallListItem.class);
                    // Demo items are only removed, never shown as a ringer.
                    callListrDao.remove(item_id);
                    BaseApplication.e("handleDeleteTutorialReminder: done");
                } catch (Exception e) {
                    BaseApplication.e("handleDeleteTutorialReminder: " + e);
                }
            }});
    }

    /**
     * Builds the FakeRingerActivity intent from the item's name, number, image, note and id.
     * Duration and hangUpAfter are fixed at 0 and 20 for every call.
     */
    public static void launchFakeRinger(final Context context, final CallListItem item, final boolean isDemo) {
        final Intent i = new Intent(context, FakeRingerActivity.class);
        i.putExtra("name", item.getDisplayName());
        i.putExtra("number", item.getPhoneNumber());
        i.putExtra("duration", 0);
        i.putExtra("hangUpAfter", 20);
        i.putExtra("contactImage", item.getImageUriStr());
        i.putExtra("note", item.getNote());
        i.putExtra("id", item.getId());
        i.putExtra("FakeRingerActivity_demo", isDemo);
        // Real reminders come from the application context, which needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity. Demo launches add no flags, so their caller must pass a context that
        // can start an activity directly.
        if (!isDemo) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(i);
    }

    public final void rescheduleReminder(final String reason, final CallListItem item, final Box<CallListItem> callListrDao) {
        // Example: a stored time of 1,000,000 ms with now at 1,200,000 gives 1,500,000, while a
        // stored time of 2,000,000 gives 2,300,000.
        BaseApplication.i(reason);
        // Five minutes (300000 ms) after the stored time, or after now when the run came later,
        // so the new time is always ahead and saveItem schedules it.
        item.setDateTime(Math.max(item.getDateTime(), System.currentTimeMillis()) + 5 * 60 * 1000);
        CallListItem.saveItem(getApplicationContext(), callListrDao, item);
    }

    @NonNull
    @Override
    public ForegroundInfo getForegroundInfo() {
        final String NOTIFICATION_CHANNEL_ID = "org.fenberex.norririx.app.ringer_channel";

        final Notification.Builder builder;
        // Notification channels exist only from API 26, so older versions use the builder without
        // a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        final Notification notification = builder
                .setContentTitle(getApplicationContext().getString(StringResources.foreground_service_da_notification))
                .setContentText("")
                .setSmallIcon(DrawableIds.da_transparent_icon)
                .setWhen(System.currentTimeMillis())
                .build();

        // The notification id is 1 for every run of this worker.
        return new ForegroundInfo(1, notification);
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        // The notification is built synchronously and wrapped in an already-completed future, so
        // the async and sync paths give the same notification.
        return Futures.immediateFuture(getForegroundInfo());
    }
}
