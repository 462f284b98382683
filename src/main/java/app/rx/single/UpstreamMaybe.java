package app.rx.single;

import io.reactivex.Maybe;
import io.reactivex.ObservableSource;

/**
 * Holds a source {@link ObservableSource} of T
 * for a {@link Maybe}.
 *
 * @param <T> the upstream value type
 */
public abstract class UpstreamMaybe<T> extends Maybe<T> {

    /**
     * The upstream source of T.
     */
    public final ObservableSource<T> source;

    /**
     * The source is stored as given, with no null check here.
     */
    public UpstreamMaybe(ObservableSource<T> source) {
        this.source = source;
    }
}
