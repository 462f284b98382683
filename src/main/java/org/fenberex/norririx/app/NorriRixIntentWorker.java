package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import intercept.CallInterceptor;

public class NorriRixIntentWorker extends Worker {
    public CountDownLatch latch = new CountDownLatch(1);
    public WorkerParameters workerParameters;
    public String action = null;

    public NorriRixIntentWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.workerParameters = workerParameters;
    }

    /**
     * Copies only String, Boolean, Double, Integer, Long and String[] values. Other types and null
     * values are dropped. Every input key, including "action" and the intent_* keys, ends up as an
     * extra.
     */
    public static Bundle copyToBundle(Data data) {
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

    @Override
    public ListenableWorker.Result doWork() {

        // A stopped SDK completes the work as success without dispatching anything.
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

        try {

            BaseApplication.i("WakeUpServiceJob  in onRunJob main thread" + workerParameters);

            if (InjectingRef.getApplicationInstance(getApplicationContext()) == null) {
                BaseApplication.i("WakeUpServiceJob  getApplicationInstance null");
                return ListenableWorker.Result.failure();
            }

            // "action" only gates dispatch. The rebuilt Intent takes its own action from
            // "intent_action".
            if (workerParameters.getInputData() != null) {
                action = workerParameters.getInputData().getString("action");
            }

            BaseApplication.i("WakeUpServiceJob before started WakeUpServiceJob " + action);

            if (action != null) {
                // Registers before dispatching so that a finish event posted meanwhile is not missed.
                EventBus.getDefault().register(this);
                AppReceiver con = new AppReceiver();
                Intent intent = new Intent();
                intent.setAction(workerParameters.getInputData().getString("intent_action"));
                try {
                    // A data string that fails to parse is logged, and the intent goes on without
                    // data.
                    if (workerParameters.getInputData().getString("intent_data") != null) {
                        intent.setData(Uri.parse((workerParameters.getInputData().getString("intent_data"))));
                    }
                } catch (Throwable e) {
                    BaseApplication.i("error parsing uri" + e);
                }
                intent.setType(workerParameters.getInputData().getString("intent_type"));
                intent.setPackage(workerParameters.getInputData().getString("intent_package"));
                intent.putExtras(copyToBundle(workerParameters.getInputData()));
                // A fresh CallInterceptor is used here, so no call state from the original
                // broadcast is carried over.
                con.processReceive(getApplicationContext(), intent, new CallInterceptor());
                BaseApplication.i("WakeUpServiceJob finish WakeUpServiceJob " + action);
            }

            // Counts the latch down after 60 seconds, capping how long doWork waits for a finish
            // event.
            executeDelayed(new Runnable() {
                public void run() {
                    latch.countDown();
                }
            }, 60, TimeUnit.SECONDS);

        } catch (Throwable ex) {
            // Any error while rebuilding or dispatching the intent fails the work.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            return ListenableWorker.Result.failure();
        }

        try {
            latch.await();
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

    /**
     * Schedules nothing, silently, when no application instance exists.
     */
    public final void executeDelayed(Runnable command, long delay, TimeUnit unit) {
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

    @Subscribe(sticky = false)
    public void onEvent(SubsystemFinishedEvent event) {
        try {
            BaseApplication.i("SubsystemFinishedEvent received:" + event.getSubsystemName());

            // Only an event whose subsystem name matches this worker's action, ignoring case,
            // releases the latch.
            if (action != null && action.equalsIgnoreCase(event.getSubsystemName())) {
                EventBus.getDefault().unregister(this);
                latch.countDown();
            }
        } catch (Throwable e) {
            BaseApplication.i("exception in WakeUpServiceJob:" + e);
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Releases the latch when WorkManager stops the work, so doWork does not keep waiting.
        latch.countDown();
    }
}
