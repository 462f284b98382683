package app.observers;

import io.reactivex.SingleObserver;

/**
 * Observer of a network call's single answer (onSubscribe, then onSuccess or onError).
 */
public interface InterceptCallback<T> extends SingleObserver<T> {
}
