package app.common.collections;

import app.data.BiMapper;
import app.data.Mapper;
import app.data.ValueConsumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Static collection helpers.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Hands each element to the consumer, in iteration order.
     */
    public static <T> void forEach(Iterable<? extends T> items, ValueConsumer<? super T> consumer) {
        for (T item : items) {
            consumer.accept(item);
        }
    }

    /**
     * A new list with the mapper's result for each element, in iteration order.
     */
    public static <T, R> List<R> map(Collection<? extends T> items, Mapper<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>(items.size());
        for (T item : items) {
            result.add(mapper.apply(item));
        }
        return result;
    }

    /**
     * A new list with the mapper's result for each element that the filter accepts, in iteration
     * order.
     */
    public static <T, R> List<R> filterMap(Collection<? extends T> items, app.data.Predicate<? super T> filter,
            Mapper<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            if (filter.test(item)) {
                result.add(mapper.apply(item));
            }
        }
        return result;
    }

    /**
     * Folds the elements from the first one on; the operation gets the next element first and the
     * value so far second. Throws on an empty collection.
     */
    public static <T> T reduce(Iterable<? extends T> items, BiMapper<? super T, ? super T, ? extends T> operation) {
        Iterator<? extends T> iterator = items.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Empty collection can't be reduced.");
        }
        T accumulator = iterator.next();
        while (iterator.hasNext()) {
            accumulator = operation.apply(iterator.next(), accumulator);
        }
        return accumulator;
    }
}
