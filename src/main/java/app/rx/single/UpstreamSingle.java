package app.rx.single;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Base class for operators that turn a source {@link ObservableSource} of T
 * into an {@link Observable} of U.
 *
 * @param <T> the value type of the upstream
 * @param <U> the value type of the output Observable
 */
public abstract class UpstreamSingle<T, U> extends Observable<U> {

    /**
     * The upstream source.
     */
    public final ObservableSource<T> source;

    /**
     * Constructs an UpstreamSingle with the given source.
     * @param source the source of T
     */
    public UpstreamSingle(ObservableSource<T> source) {
        // The source is kept as given; subclasses subscribe to it from their own subscribeActual,
        // as SingleSubscribeOn does.
        this.source = source;
    }
}
