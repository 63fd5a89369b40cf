/*
 * Combines a list of category sources with combineLatest, emitting through ListFlattener once
 * every source has emitted, then again on each change.
 */
package app.poi.category;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public final class Flatten implements Function<List, ObservableSource> {
    public static final Flatten INSTANCE = new Flatten();

    @Override
    public ObservableSource apply(final List generators) {
        return Observable.combineLatest(generators, ListFlattener.INSTANCE);
    }
}
