/*
 * Function that ignores its input, such as an error, and always returns the shared empty RxJava
 * observable, so the stream just completes.
 */
package app.location.cache;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableEmpty;

/**
 * Maps any error to the empty observable.
 */
public final class ErrorToEmpty<T, R> implements Function {
    public static final ErrorToEmpty INSTANCE = new ErrorToEmpty<>();

    @Override
    public Object apply(Object error) {
        return ObservableEmpty.INSTANCE;
    }
}
