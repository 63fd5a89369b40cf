package app.core;

import m0.a.Maybe;
import m0.a.MaybeSource;
import m0.a.MaybeTransformer;
import m0.a.d0.b.AndroidSchedulers;

/**
 * Maybe variant: it asserts the main thread on subscribe and delivers on the main thread.
 */
public final class MaybeSchedulerTransformer implements MaybeTransformer {

    public static final MaybeSchedulerTransformer INSTANCE = new MaybeSchedulerTransformer();

    @Override
    public final MaybeSource apply(Maybe upstream) {
        // Only the subscribe hook does work; the other slots are the library's no-op callbacks.
        return new m0.a.h0.e.c.d0<>(
                new m0.a.h0.e.c.x<>(upstream, EventCloserC.INSTANCE,
                        m0.a.h0.b.a.d_4, m0.a.h0.b.a.d_4,
                        m0.a.h0.b.a.c, m0.a.h0.b.a.c, m0.a.h0.b.a.c),
                AndroidSchedulers.mainThread());
    }
}
