package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.api.DMAController;
import org.fenberex.norririx.services.SubsystemFinishedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NorriRixWorker extends Worker {
    CountDownLatch countDownLatch = new CountDownLatch(1);
    WorkerParameters workerParameters;
    private String action = null;

    public NorriRixWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.workerParameters = workerParameters;
    }

    /**
     * Copies only String, Boolean, Double, Integer, Long and String[] values. Other types and null
     * values are dropped, and every input key becomes an extra.
     */
    private static Bundle copyToBundle(Data data) {
        Bundle bundle = new Bundle();
        Map<String, Object> values;

        if (data != null && data.getKeyValueMap() != null && data.getKeyValueMap().keySet() != null) {
            values = data.getKeyValueMap();
            for (String key : values.keySet()) {
                Object value = values.get(key);

                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                }
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                }
                if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                }
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                }
                if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                }
                if (value instanceof String[]) {
                    bundle.putStringArray(key, (String[]) value);
                }
            }
        }
        return bundle;
    }

    private void executeDelayed(Runnable command, long delay, TimeUnit unit) {
        if (InjectingRef.getApplicationInstance(getApplicationContext()) == null) {
            return;
        }
        SharedExecutor executor = InjectingRef.getManager(getApplicationContext()).get(SharedExecutor.class);
        executor.schedule(new Runnable() {
            public void run() {
                executor.executeTask(command);
            }
        }, delay, unit);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // A stopped SDK completes the work as success without handing anything to a subsystem.
        if (DMAController.getStoppedState(getApplicationContext())) {
            return ListenableWorker.Result.success();
        }

        // Gives the worker thread a Looper so that a Handler created on it without an explicit
        // looper does not throw.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        BaseApplication.i("Application defined:" + InjectingRef.ifApplicationDefined(getApplicationContext()));

        BaseApplication.i("WakeUpServiceJob in onRunJob " + workerParameters);

        final BaseApplication application;
        try {
            BaseApplication.i("WakeUpServiceJob  in onRunJob main thread" + workerParameters);

            application = InjectingRef.getApplicationInstance(getApplicationContext());
            if (application == null) {
                BaseApplication.i("WakeUpServiceJob  getApplicationInstance null");
                return ListenableWorker.Result.failure();
            }

            if (workerParameters.getInputData() != null) {
                action = workerParameters.getInputData().getString("action");
            }

            BaseApplication.i("WakeUpServiceJob started WakeUpServiceJob " + action);

            if (action != null) {
                // Cuts at the first "_", so "Sync_17" becomes "Sync". With no "_", or with "_" at
                // index 0, the name is kept as is. onEvent compares against this stripped name.
                int realPostfixIndex = action.indexOf("_");
                // strip the unique suffix after "_" to get the real subsystem name
                if (realPostfixIndex > 0) {
                    action = action.substring(0, realPostfixIndex);
                    BaseApplication.i("WakeUpServiceJob started real action = " + action);
                }

                // An unknown name dispatches nothing, and only the 60-second timer remains.
                final Subsystem subsystem = application.subsystemsByName.get(action);
                if (subsystem != null) {

                    // Registers before handleIntentAsync so that a finish event posted during that
                    // call is not missed.
                    EventBus.getDefault().register(this);
                    Intent intent = new Intent();
                    if (workerParameters.getInputData() != null) {
                        intent.putExtras(copyToBundle(workerParameters.getInputData()));
                    }

                    subsystem.handleIntentAsync(intent);
                }
            }

            executeDelayed(new Runnable() {
                public void run() {
                    countDownLatch.countDown();
                }
            }, 60, TimeUnit.SECONDS);

        } catch (Throwable ex) {
            // Any error while looking up or starting the subsystem fails the work.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            return ListenableWorker.Result.failure();
        }

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            return ListenableWorker.Result.failure();
        }
        // Ended by the 60-second cap (no finish event): the registration goes too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        return ListenableWorker.Result.success();
    }

    @Subscribe(sticky = false)
    public void onEvent(SubsystemFinishedEvent event) {
        try {
            BaseApplication.i("SubsystemFinishedEvent received:" + event.getSubsystemName());

            // The comparison ignores case. Unregistering on the first match keeps later events
            // from reaching a finished worker.
            if (action != null && action.equalsIgnoreCase(event.getSubsystemName())) {
                EventBus.getDefault().unregister(this);
                countDownLatch.countDown();
            }
        } catch (Throwable e) {
            BaseApplication.i("exception in WakeUpServiceJob:" + e);
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Releases the latch when WorkManager stops the work, so doWork does not keep waiting.
        countDownLatch.countDown();
    }
}
