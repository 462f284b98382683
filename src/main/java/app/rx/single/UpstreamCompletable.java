package app.rx.single;

import io.reactivex.Completable;
import io.reactivex.ObservableSource;

/**
 * Holds a source {@link ObservableSource} of T
 * for a {@link Completable}.
 *
 * @param <T> the upstream value type
 */
public abstract class UpstreamCompletable<T> extends Completable {

    /**
     * The upstream source of T.
     */
    public final ObservableSource<T> source;

    /**
     * Delegate to an upstream source.
     * @param source the upstream source
     */
    public UpstreamCompletable(ObservableSource<T> source) {
        // The element type T only types the source, since a Completable itself emits no values.
        this.source = source;
    }
}
