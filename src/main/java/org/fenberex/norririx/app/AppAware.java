package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.util.Injectable;

/**
 * A named part of the library bound to the application. Its public fields of injectable types
 * (managers, subsystems, system services) that its own code never sets are filled from the
 * application: at construction, or for a Subsystem when the application registers it.
 */
public class AppAware implements Injectable {
    public final BaseApplication application;
    public final String name;

    public AppAware(Context context, String name) {
        this.application = BaseApplication.of(context);
        this.name = name;
        if (!(this instanceof Subsystem)) {
            this.application.inject(this);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public void i(String msg) {
        BaseApplication.i(name + ": " + msg);
    }

    public void log(String msg) {
        i(msg);
    }

    public void d(String msg) {
        application.d(name + ": " + msg);
    }

    public void e(String msg) {
        BaseApplication.e(name + ": " + msg);
    }

    public void e(Throwable t) {
        e(String.valueOf(t), t);
    }

    public void e(String msg, Throwable t) {
        BaseApplication.e(name + ": " + msg, t);
    }

    public void logError(String msg) {
        e(msg);
    }

    public void logWarning(String msg) {
        BaseApplication.w(name + ": " + msg);
    }

    public void execute(Runnable command) {
        application.execute(command);
    }

    public void executeDelayed(Runnable command, long time, TimeUnit unit) {
        application.executeDelayed(command, time, unit);
    }

    public void runOnUiThread(Runnable action) {
        application.runOnUiThread(action);
    }

    public void runOnUiThreadDelayed(Runnable action, long time, TimeUnit unit) {
        application.runOnUiThreadDelayed(action, time, unit);
    }

    public void startActivity(Intent intent) {
        application.startActivity(intent);
    }

    /** Starts the activity a JSON intent description names (BaseApplication.startActivity). */
    public void startActivity(org.json.JSONObject json) {
        application.startActivity(json);
    }

    /**
     * Called when the application is torn down; parts holding resources override it.
     */
    public void destroy() {
        i("destroy");
    }
}
