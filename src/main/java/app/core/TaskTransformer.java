package app.core;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import m0.a.h0.e.e.x0;

/**
 * Observable counterpart: it asserts the main thread on subscribe and observes on the main thread.
 */
public final class TaskTransformer implements ObservableTransformer {

    public static final TaskTransformer INSTANCE = new TaskTransformer();

    @Override
    public final ObservableSource apply(Observable upstream) {
        // EventCloser runs on subscribe; x0 moves emissions to the main thread.
        return new x0<>(new m0.a.h0.e.e.m<>(upstream, EventCloser.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION), AndroidSchedulers.mainThread());
    }
}
