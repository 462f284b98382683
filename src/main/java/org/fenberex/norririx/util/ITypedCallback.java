package org.fenberex.norririx.util;

import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.app.BaseApplication;

/**
 * Callback for one typed result. Errors are routed to onSucceed(null) unless onError is
 * overridden.
 */
public abstract class ITypedCallback<T> {
    public static ITypedCallback NOOP = new ITypedCallback() {
        @Override
        public void onSucceed(Object res) { }
    };

    /**
     * One-shot latch: the first setResult releases all waiters. Later calls still overwrite
     * result, but the latch stays at zero.
     */
    public abstract static class WithResult<T, R> extends ITypedCallback<T> {
        private final CountDownLatch cdl = new CountDownLatch(1);
        private volatile R result;

        /**
         * Blocks until setResult is called. On interrupt it returns def, and the interrupt flag is
         * left cleared.
         */
        public R await(R def) {
            try {
                cdl.await();
                return result;
            } catch (InterruptedException e) {
                return def;
            }
        }

        /**
         * Returns def both on timeout and on interrupt.
         */
        public R await(R def, long timeout, TimeUnit unit) {
            try {
                if (cdl.await(timeout, unit))
                    return result;
                return def;
            } catch (InterruptedException e) {
                return def;
            }
        }

        public WithResult<T, R> setResult(R result) {
            this.result = result;
            cdl.countDown();
            return this;
        }
    }

    public static class Await<T> extends WithResult<T, T> {
        public static final int TIMEOUT_SECONDS = 4;

        @Override
        public void onSucceed(T res) {
            setResult(res);
        }
    }

    public abstract void onSucceed(T res);

    /**
     * onSucceed(null) runs only after runnable completes. An exception from runnable or from
     * onSucceed itself goes to onError with code 0.
     */
    public Runnable asRunnable(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                    onSucceed(null);
                }
                catch(Exception e) {
                    onError(0, e.getMessage());
                }
            }
        };
    }

    /**
     * By default it logs, then reports success with null, so an Await waiter is released with null
     * instead of blocking.
     */
    public void onError(int errorCode, String error) {
        Log.e(BaseApplication.TAG, "code: " + errorCode + "\n" + error);
        onSucceed(null);
    }
}
