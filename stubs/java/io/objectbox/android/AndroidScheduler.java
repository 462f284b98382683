/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is served for x86-64
 * Linux only: a small pure-Java store written for this project with only the members the app
 * calls. Entities live in memory and in one JSON file per entity in the store directory.
 */
package io.objectbox.android;

import android.os.Handler;
import android.os.Looper;

import io.objectbox.reactive.RunWithParam;
import io.objectbox.reactive.Scheduler;

/** Calls observers on the main thread. */
public class AndroidScheduler extends Handler implements Scheduler {
    private static AndroidScheduler mainThread;

    public AndroidScheduler(Looper looper) {
        super(looper);
    }

    public static synchronized Scheduler mainThread() {
        if (mainThread == null) mainThread = new AndroidScheduler(Looper.getMainLooper());
        return mainThread;
    }

    @Override
    public <T> void run(final RunWithParam<T> runnable, final T param) {
        post(() -> runnable.run(param));
    }
}
