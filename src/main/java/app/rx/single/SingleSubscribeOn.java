package app.rx.single;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the upstream source on the specified scheduler.
 *
 * @param <T> the value type
 */
public final class SingleSubscribeOn<T> extends UpstreamSingle<T, T> {

    /**
     * The scheduler to subscribe on.
     */
    public final Scheduler scheduler;

    /**
     * Constructs an instance by wrapping the upstream source and
     * running the subscription on the given scheduler.
     * @param source the upstream source to wrap
     * @param scheduler the scheduler to subscribe on
     */
    public SingleSubscribeOn(ObservableSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);
        // Downstream receives its Disposable before the task is scheduled, so it can dispose while
        // the upstream subscription has not happened yet.
        observer.onSubscribe(parent);

        // The task's Disposable is stored in parent itself, so disposing parent also cancels a
        // task that has not run.
        parent.setDisposable(scheduler.scheduleDirect(new SubscribeTask(parent)));
    }

    /**
     * Runs the actual subscription to the upstream source.
     */
    public final class SubscribeTask implements Runnable {

        /**
         * The observer wrapping the downstream observer and handling the
         * disposal of the upstream.
         */
        public final SubscribeOnObserver<T> observer;

        public SubscribeTask(SubscribeOnObserver<T> observer) {
            this.observer = observer;
        }

        @Override
        public void run() {
            // Runs where the scheduler executes the task, so the upstream subscription happens
            // there and not on the subscribing thread.
            source.subscribe(observer);
        }
    }

    /**
     * Wraps the actual downstream observer, holds on to the upstream Disposable
     * and takes care of disposing either the Disposable coming from the
     * scheduler or the upstream Disposable when
     * the observer itself gets disposed.
     *
     * @param <T> the value type
     */
    public static final class SubscribeOnObserver<T>
            extends AtomicReference<Disposable>
            implements Observer<T>, Disposable {

        /** The upstream Disposable. */
        public final AtomicReference<Disposable> upstreamDisposable;

        /** The downstream observer. */
        public final Observer<? super T> downstream;

        /**
         * Constructs an instance and holds on the downstream observer to dispatch signals.
         * @param downstream the downstream observer
         */
        public SubscribeOnObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
            this.upstreamDisposable = new AtomicReference<Disposable>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Upstream's Disposable goes in its own reference, because the scheduler's Disposable
            // occupies this AtomicReference itself.
            DisposableHelper.setOnce(upstreamDisposable, d);
        }

        @Override
        public void onNext(T t) {
            // Signals pass through unchanged, on whatever thread upstream emits them.
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Both are disposed: the upstream subscription if it exists, and the scheduled task in
            // case it has not run yet.
            DisposableHelper.dispose(upstreamDisposable);
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Checks only the scheduler-side reference. dispose() always disposes it along with
            // upstream, so this reflects any dispose call.
            return DisposableHelper.isDisposed(get());
        }

        /**
         * Sets the Disposable received from the Scheduler.
         * @param d the Disposable
         */
        public void setDisposable(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }
    }
}
