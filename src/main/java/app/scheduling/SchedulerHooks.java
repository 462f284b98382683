/*
 * Builds and optionally replaces Scheduler instances through two globally settable hooks.
 * initScheduler either calls the given Callable directly or hands it to callableHook.
 * decorateScheduler passes an existing Scheduler through schedulerHook when one is set and
 * otherwise returns it unchanged. Both paths reject null input, and failures thrown by a hook are
 * funnelled through ExceptionHelper.wrapOrThrow.
 */
package app.scheduling;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.functions.Function;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

public final class SchedulerHooks {
    /**
     * Read once per call into a local; when it is null, initScheduler calls the Callable itself.
     */
    public static volatile Function<Callable<Scheduler>, Scheduler> callableHook;
    public static volatile Function<Scheduler, Scheduler> schedulerHook;

    /**
     * Any Throwable from the hook, checked ones included, leaves as the exception thrown from
     * ExceptionHelper.wrapOrThrow.
     */
    public static <T, R> R applyHook(Function<T, R> throwingFunction, T t) {
        try {
            return throwingFunction.apply(t);
        } catch (Throwable error) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
    }

    /**
     * The null check sits outside applyHook's try, so a null result surfaces as a plain
     * NullPointerException rather than passing through wrapOrThrow.
     */
    public static Scheduler applyCallableHook(Function<Callable<Scheduler>, Scheduler> throwingFunction,
            Callable<Scheduler> callable) {
        Scheduler scheduler = applyHook(throwingFunction, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    /**
     * The null-result NullPointerException is raised inside the try, so it also goes through
     * ExceptionHelper.wrapOrThrow.
     */
    public static Scheduler callCallable(Callable<Scheduler> callable) {
        try {
            Scheduler scheduler = callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable error) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> callable) {
        Objects.requireNonNull(callable, "scheduler == null");
        // Copying the volatile field to a local means the null check and the call use the same
        // hook, even if another thread changes the field in between.
        Function<Callable<Scheduler>, Scheduler> throwingFunction = callableHook;
        if (throwingFunction == null) {
            return callCallable(callable);
        }
        // With a hook set, the hook alone decides whether and when the Callable runs; its result
        // must still be non-null.
        return applyCallableHook(throwingFunction, callable);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        Function throwingFunction = schedulerHook;
        // The raw Function type needs the cast back to Scheduler, and a hook that returns null
        // passes null through unchanged.
        return throwingFunction == null ? scheduler : (Scheduler) applyHook(throwingFunction, scheduler);
    }
}
