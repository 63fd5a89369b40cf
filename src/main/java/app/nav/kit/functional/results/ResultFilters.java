package app.nav.kit.functional.results;

import app.data.Predicate;
import app.data.Result2;

import java.util.NoSuchElementException;

/**
 * Searches that answer with a {@link Result2}.
 */
public final class ResultFilters {

    private ResultFilters() {
    }

    /**
     * The first item, in iteration order, that the predicate accepts; a failure when none does.
     */
    @SuppressWarnings("unchecked")
    public static <T> Result2<T> findFirstMatching(Iterable<? extends T> items, Predicate predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return Result2.success(item);
            }
        }
        return Result2.failure(new NoSuchElementException("No matching element"));
    }
}
