package app.data;

import java.util.NoSuchElementException;

/**
 * Gives the failure for a result whose value a filter turned down, naming that value.
 */
public final class ObservableSource<T> implements DeferredValue<Throwable> {
    public final Result2<T> source;

    public ObservableSource(final Result2<T> source) {
        this.source = source;
    }

    @Override
    public Throwable get() {
        return new NoSuchElementException("Predicate does not hold for " + this.source.orNull());
    }
}
