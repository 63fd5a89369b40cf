package app.core;

import m0.a.Observable;
import m0.a.ObservableSource;
import m0.a.ObservableTransformer;
import m0.a.d0.b.AndroidSchedulers;
import m0.a.h0.e.e.x0;

/**
 * Observable counterpart: it asserts the main thread on subscribe and observes on the main thread.
 */
public final class TaskTransformer implements ObservableTransformer {

    public static final TaskTransformer INSTANCE = new TaskTransformer();

    @Override
    public final ObservableSource apply(Observable upstream) {
        // EventCloser runs on subscribe; x0 moves emissions to the main thread.
        return new x0<>(new m0.a.h0.e.e.m<>(upstream, EventCloser.INSTANCE, m0.a.h0.b.a.c), AndroidSchedulers.mainThread());
    }
}
