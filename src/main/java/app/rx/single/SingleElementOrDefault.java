/*
 * Turns an ObservableSource into a Single that succeeds with the source's only element, or with a
 * fallback when the source completes empty. subscribeActual wraps each downstream SingleObserver
 * in a new ElementObserver and subscribes that observer to the source. The observer keeps the
 * first element, fails on a second one and settles the result in onComplete. Its done flag, shared
 * by every signal method, ensures the downstream gets at most one terminal call.
 */
package app.rx.single;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.NoSuchElementException;

public final class SingleElementOrDefault<T> extends Single<T> {

    public final ObservableSource<? extends T> source;

    /**
     * May be null, in which case an empty source ends with NoSuchElementException instead of a
     * value.
     */
    public final T defaultValue;

    public SingleElementOrDefault(ObservableSource<? extends T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        // Each subscription gets its own observer, so the held element and the done flag are not
        // shared between subscribers.
        source.subscribe(new ElementObserver<T>(observer, defaultValue));
    }

    /**
     * Emits the only element, the default value when the source is empty,
     * or an error when the source has more than one element.
     */
    public static final class ElementObserver<T> implements Observer<T>, Disposable {

        public final SingleObserver<? super T> downstream;

        public final T defaultValue;

        public Disposable upstream;

        public T value;

        public boolean done;

        public ElementObserver(SingleObserver<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe, so upstream is set once before the downstream
            // receives this observer as its Disposable.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }
            // A held value means this is a second element, so upstream is stopped and the Single
            // fails. For example, a source of 1, 2 errors when 2 arrives and never calls
            // onSuccess.
            if (this.value != null) {
                done = true;
                upstream.dispose();
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }
            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            // Downstream has already received its terminal signal, so a late error goes to RxJavaPlugins
            // rather than being dropped.
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            T v = this.value;
            // The field is cleared so the observer stops holding the element once it has
            // completed.
            this.value = null;
            // For a source of just 7 the result is 7. For an empty source it is defaultValue, or
            // NoSuchElementException when defaultValue is null.
            if (v == null) {
                v = defaultValue;
            }
            if (v != null) {
                downstream.onSuccess(v);
            } else {
                downstream.onError(new NoSuchElementException());
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
