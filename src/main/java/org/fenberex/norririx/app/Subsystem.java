/*
 * Base class for app subsystems: it holds the application's preferences, offers lifecycle hooks
 * that only log, and passes wake-up scheduling and broadcasts to the application keyed by the
 * subsystem's name. handleIntent throws unless a subclass overrides it, so handleIntentAsync is
 * only useful on subclasses that handle intents.
 */
package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.fenberex.norririx.services.SubsystemFinishedEvent;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

public class Subsystem extends AppAware {
    public static final String FIRST_LAUNCH = "firstLaunch";
    protected final PreferencesHolder preferences;

    public Subsystem(Context context, String name) {
        super(context, name);
        // Uses the application's own PreferencesHolder object, so writes here and through the
        // application reach the same holder.
        this.preferences = this.application.preferences;
    }

    public void configure() {
        i("configure");
    }

    public void postConfigure() {
        i("postConfigure");
    }

    public void onStartup() {
        i("onStartup");
    }

    public boolean checkIfNewWakeupSetup() {
        return false;
    }

    public void onMessage(JSONObject msg) {
        // Subsystems that receive messages override this; the default only logs the message as an
        // error.
        e("Unexpected Message:\t" + msg.toString());
    }

    public void handleIntent(Intent intent) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns before the intent is handled; once it is, SubsystemFinishedEvent(name) goes out on
     * the EventBus (a worker waiting for this subsystem stops waiting).
     */
    public void handleIntentAsync(final Intent intent) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Subsystem.this.handleIntent(intent);
                } finally {
                    // Inside finally, so the finished event goes out even when handleIntent
                    // throws, the default UnsupportedOperationException included.
                    EventBus.getDefault().post(new SubsystemFinishedEvent(name));
                }
            }
        });
    }

    public void scheduleRepeatingWakeup(long delay, long period, Bundle extras) {
        this.application.scheduleRepeatingWakeup(this.name, delay, period, extras);
    }

    public void scheduleWakeupOnce(long delay, Bundle extras) {
        this.application.scheduleWakeupOnce(this.name, delay, extras);
    }

    public void localBroadcast(Intent intent) {
        this.application.localBroadcast(intent);
    }

    public void debugBroadcast(String... args) {
        this.application.debugBroadcast(args);
    }

    public boolean isFirstLaunch() {
        // With nothing stored the flag reads as true until setFirstLaunch(false) is called.
        return this.preferences.getBoolean(FIRST_LAUNCH, true).booleanValue();
    }

    public void setFirstLaunch(boolean value) {
        this.preferences.putBoolean(FIRST_LAUNCH, value);
    }
}
