/*
 * Stand-in for ObjectBox (io.objectbox:objectbox-java), whose native library is served for x86-64
 * Linux only: a small pure-Java store written for this project with only the members the app
 * calls. Entities live in memory and in one JSON file per entity in the store directory.
 */
package io.objectbox.reactive;

import java.util.concurrent.Callable;

import io.objectbox.Box;

/**
 * Subscribes an observer to a box's data: it gets the data once at once and again after each
 * change of the box, on the scheduler given (else on the thread that made the change).
 */
public class SubscriptionBuilder<T> {
    private final Box<?> box;
    private final Callable<T> data;
    private Scheduler scheduler;

    public SubscriptionBuilder(Box<?> box, Callable<T> data) {
        this.box = box;
        this.data = data;
    }

    public SubscriptionBuilder<T> on(Scheduler scheduler) {
        this.scheduler = scheduler;
        return this;
    }

    public DataSubscription observer(final DataObserver<T> observer) {
        final boolean[] canceled = {false};
        final Runnable deliver = () -> {
            if (canceled[0]) return;
            try {
                T value = data.call();
                if (scheduler == null) observer.onData(value);
                else scheduler.run(v -> {
                    if (!canceled[0]) observer.onData(v);
                }, value);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        box.addListener(deliver);
        deliver.run();
        return new DataSubscription() {
            @Override
            public void cancel() {
                canceled[0] = true;
                box.removeListener(deliver);
            }

            @Override
            public boolean isCanceled() {
                return canceled[0];
            }
        };
    }
}
