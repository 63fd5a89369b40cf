package app.location.cache;

import m0.a.g0.g;
import m0.a.h0.e.e.q;

/**
 * Maps any error to the empty observable.
 */
public final class ErrorToEmpty<T, R> implements g {
    /**
     * Shared stateless instance; the mapping ignores its input, so one object serves every use.
     */
    public static final ErrorToEmpty INSTANCE = new ErrorToEmpty<>();

    @Override
    public Object h(Object error) {
        return q.a;
    }
}
