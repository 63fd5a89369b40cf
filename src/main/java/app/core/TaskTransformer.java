package app.core;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Observable counterpart: it asserts the main thread on subscribe and observes on the main thread.
 */
public final class TaskTransformer implements ObservableTransformer {

    public static final TaskTransformer INSTANCE = new TaskTransformer();

    @Override
    public final ObservableSource apply(Observable upstream) {
        // EventCloser runs on subscribe; disposal is moved to the main thread.
        return upstream.doOnSubscribe(EventCloser.INSTANCE).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
