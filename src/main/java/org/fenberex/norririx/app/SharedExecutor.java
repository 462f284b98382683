/*
 * Runs background work on a shared thread pool, delayed work through a single scheduler thread
 * that hands each task to that pool, and UI work through a main-looper Handler. executeTask,
 * schedule and both UI methods wrap their Runnable in CountedTask, whose constructor raises
 * pendingCount and whose run lowers it, so the count covers each task from submission until it
 * finishes, delays included. awaitIdle polls that count, and destroy waits on it before shutting
 * both executors down.
 */
package org.fenberex.norririx.app;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SharedExecutor extends Subsystem {
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new NamedThread(r);
        }
    };
    /**
     * Static, so every instance feeds the same unbounded queue; with an unbounded queue
     * ThreadPoolExecutor queues tasks once its 8 core threads are busy instead of adding threads
     * up to 128.
     */
    public static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue();
    public final AtomicInteger pendingCount;
    public final Set<CountedTask> activeTasks = Collections.synchronizedSet(new HashSet());
    public final ExecutorService executor = new ThreadPoolExecutor(8, 128, 1, TimeUnit.SECONDS, taskQueue, threadFactory);
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Field initializers run after the Subsystem constructor returns, which is why
     * this.application is already usable here and in the wake-lock line.
     */
    public final Handler mainHandler = new Handler(this.application.getMainLooper());
    public final PowerManager.WakeLock wakeLock = this.application.getPowerManager().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SharedExecutor Lock");

    @Override
    public void destroy() {
        // Waits first so that queued, scheduled and UI-posted wrapped tasks finish before the
        // executors stop taking work.
        awaitIdle();
        this.scheduler.shutdown();
        this.executor.shutdown();
        try {
            this.executor.awaitTermination(1L, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Blocks the caller, checking every 100 ms, until no wrapped task is outstanding; interrupts
     * are swallowed and the loop keeps waiting.
     */
    public void awaitIdle() {
        if (BaseApplication.IS_TEST && this.pendingCount.get() != 0) {
            // Iterating a synchronizedSet needs its lock, or a concurrent add or remove from
            // CountedTask could throw ConcurrentModificationException.
            synchronized (this.activeTasks) {
                for (CountedTask task : this.activeTasks) {
                    i("Await: " + task.task);
                }
            }
        }
        while (this.pendingCount.get() != 0) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        }
    }

    public void executeTask(final Runnable command) {
        this.executor.execute(wrap(command));
    }

    public void schedule(Runnable command, long delay, TimeUnit unit) {
        // Wrapped now rather than when the delay ends, so the count and the wake lock cover the
        // waiting time and awaitIdle waits for this task too.
        final CountedTask task = wrap(command);
        this.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // The scheduler thread only hands the task over; the task itself runs on the pool.
                SharedExecutor.this.executor.execute(task);
            }
        }, delay, unit);
    }

    public CountedTask wrap(Runnable command) {
        // An already wrapped task passes through unchanged, so resubmitting it does not count it
        // twice.
        return command instanceof CountedTask ? (CountedTask) command : new CountedTask(command);
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    @Override
    public void runOnUiThread(Runnable action) {
        this.mainHandler.post(wrap(action));
    }

    @Override
    public void runOnUiThreadDelayed(Runnable action, long time, TimeUnit unit) {
        // A null unit means time is already in milliseconds; with 2 and TimeUnit.SECONDS the post
        // is delayed 2000 ms.
        this.mainHandler.postDelayed(wrap(action), unit != null ? unit.toMillis(time) : time);
    }

    public SharedExecutor(Context context) {
        super(context, "SharedExecutor");
        this.pendingCount = new AtomicInteger();
    }

    public static class NamedThread extends Thread {
        /**
         * Shared by all instances and starting at 1, so threads are named "SharedExecutor #1",
         * "#2" and so on in creation order.
         */
        public static final AtomicInteger threadCounter = new AtomicInteger(1);

        public NamedThread(Runnable r) {
            super(r, "SharedExecutor #" + threadCounter.getAndIncrement());
        }
    }

    // Counts pending work and holds the wake lock while any wrapped task is outstanding.
    public class CountedTask implements Runnable {
        public final Runnable task;

        public CountedTask(Runnable task) {
            int taskCount = SharedExecutor.this.pendingCount.incrementAndGet();
            if (BaseApplication.IS_TEST) {
                SharedExecutor.this.i("SharedExecutor++: " + taskCount + " tasks: " + task);
            }
            // Only the 0-to-1 step takes the wake lock; later increments leave it alone.
            if (taskCount == 1) {
                if (BaseApplication.IS_TEST) {
                    SharedExecutor.this.i("SharedExecutor - not empty");
                }
                SharedExecutor.this.wakeLock.acquire();
            }
            this.task = task;
            SharedExecutor.this.activeTasks.add(this);
        }

        @Override
        public void run() {
            try {
                try {
                    // Throwables are logged and swallowed here, so the finally block runs and the
                    // count drops even for a failing task.
                    this.task.run();
                } catch (Throwable t) {
                    SharedExecutor.this.e("Unhandled in SharedExecutor", t);
                }
            } finally {
                SharedExecutor.this.activeTasks.remove(this);
                int taskCount = SharedExecutor.this.pendingCount.decrementAndGet();
                if (BaseApplication.IS_TEST) {
                    SharedExecutor.this.i("SharedExecutor--: " + taskCount + " tasks: " + this.task);
                }
                // Only the task that brings the count back to zero releases the lock, matching the
                // single acquire at the 0-to-1 step.
                if (taskCount == 0) {
                    SharedExecutor.this.wakeLock.release();
                    if (BaseApplication.IS_TEST) {
                        SharedExecutor.this.i("SharedExecutor - empty");
                    }
                }
            }
        }

        public String toString() {
            return this.task.toString();
        }
    }
}
