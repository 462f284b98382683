package app.rx.single;

import reactive.Completable;
import reactive.ObservableSource;

/**
 * Holds a source {@link ObservableSource} of T
 * for a {@link Completable}.
 *
 * @param <T> the upstream value type
 */
public final class UpstreamCompletable<T> extends Completable {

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
