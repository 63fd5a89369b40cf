package app.nav.kit.collect.filter;

import app.data.LazySupplier;
import app.data.Predicate;

import java.util.Collection;

/**
 * Filters a collection into a new collection that the given factory creates.
 */
public final class CollectionFilters {

    private CollectionFilters() {
    }

    /**
     * Adds, in iteration order, every element that the predicate accepts to a fresh collection
     * from the factory and returns that collection.
     */
    public static <T, C extends Collection<T>> C filter(Iterable<? extends T> source, LazySupplier<C> factory, Predicate<? super T> predicate) {
        C result = factory.get();
        for (T item : source) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
