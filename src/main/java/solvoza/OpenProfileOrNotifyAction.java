package solvoza;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.services.ActivityStarted;

/**
 * Tries to open the profile and shows the notification if no ActivityStarted event arrives within
 * the delay. done allows at most one notification per execute.
 */
public class OpenProfileOrNotifyAction extends BlockAction {
    public transient volatile boolean done;
    public transient Handler handler;
    public final NotificationAction notifyAction;
    public final OpenProfileAction openProfileAction;

    public static class OpenProfileOrNotifyActionFactory {
        public static OpenProfileOrNotifyAction create(JSONObject json) {
            OpenProfileAction openProfileAction = OpenProfileAction.OpenProfileActionBuilder.create(json);
            // Both sub-actions are parsed from the same JSON.
            OpenProfileOrNotifyAction openProfileOrNotifyAction = new OpenProfileOrNotifyAction(openProfileAction, NotificationAction.NotificationActionFactory.create(json));
            openProfileOrNotifyAction.setOpenAfterFinish(json.optBoolean("executeOnCallFinish", false));
            return openProfileOrNotifyAction;
        }
    }

    public OpenProfileOrNotifyAction(OpenProfileAction openProfileAction, NotificationAction notificationAction) {
        this.openProfileAction = openProfileAction;
        this.notifyAction = notificationAction;
    }

    private void onFallbackTimeout(BaseApplication app) {
        notifyOnce(app);
    }

    @Override // solvoza.BlockAction
    public void execute(final BaseApplication app) {
        // Read on every run. The default is 2000 ms.
        long delay = app.getPreferences().getLong("BLOCKACTION_OPENPROFILE_NOTIFY_FALLBACK_DELAY", 2000L);
        this.done = false;
        // The sub-actions read session, number and call, so these must be copied before either
        // executes.
        copyTo(this.openProfileAction);
        copyTo(this.notifyAction);
        // Registers only when not yet registered; cancelFallback unregisters only when registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // falls back to the notification unless an activity start is reported in time
        this.handler = new Handler(Looper.getMainLooper());
        final OpenProfileOrNotifyAction _this = this;
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                _this.onFallbackTimeout(app);
            }
        }, delay);
        try {
            // Any exception here removes the pending timeout and notifies at once.
            this.openProfileAction.execute(app);
        } catch (Exception e) {
            log("openProfileOrNotify: openProfile exception => immediate notify. ex=" + e);
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            notifyOnce(app);
        }
    }

    /**
     * Setting done makes a late timeout a no-op. The handler is then cleared so nothing stays
     * posted.
     */
    public final void cancelFallback() {
        this.done = true;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * done is set before the notification runs, so a second caller returns early. finally still
     * cancels the fallback if the notification throws.
     */
    public final void notifyOnce(BaseApplication app) {
        if (this.done) {
            return;
        }
        this.done = true;
        try {
            this.notifyAction.execute(app);
        } finally {
            cancelFallback();
        }
    }

    @Subscribe
    public void onEvent(ActivityStarted event) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (!this.done) {
            this.done = true;
        }
        cancelFallback();
    }
}
