package app.core;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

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
                        io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.emptyConsumer(),
                        io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.EMPTY_ACTION),
                AndroidSchedulers.mainThread());
    }
}
