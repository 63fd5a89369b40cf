/*
 * Helpers that walk a list in order with a predicate or mapper and build new ArrayLists for their
 * results. findFirst reports a miss as a failed Result2 rather than null.
 */
package d.a.a.q0.functional;

import app.data.Mapper;
import app.data.Predicate;
import app.data.Result2;
import app.ui.search.AppUtilsKt;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class Lists {
    /**
     * Stops at the first match; an empty list gives false.
     */
    public static <A> boolean anyMatch(List<A> list, Predicate<? super A> predicate) {
        for (A a : list) {
            if (predicate.test(a)) {
                return true;
            }
        }

        return false;
    }

    public static <A> List<A> filter(List<A> list, Predicate<? super A> predicate) {
        // Collects into a list obtained from ArrayListSupplier, which creates a new ArrayList on
        // each get.
        return (List) AppUtilsKt.filterTo(list, ArrayListSupplier.INSTANCE, predicate);
    }

    public static <A> Result2<A> findFirst(List<A> list, Predicate<? super A> predicate) {
        for (A a : list) {
            if (predicate.test(a)) {
                return Result2.success(a);
            }
        }

        // An empty list also ends here, with the same NoSuchElementException failure.
        return Result2.failure(new NoSuchElementException("No element satisfies the given predicate!"));
    }

    public static <A, B> List<B> flatMap(List<A> list, Mapper<? super A, ? extends Iterable<? extends B>> mapper) {

        // list.size() is only an initial capacity; each mapped iterable may add any number of
        // elements, including none.
        ArrayList result = new ArrayList<B>(list.size());

        for (A a : list) {
            result.addAll(Lists.toList(mapper.apply(a)));
        }

        return result;
    }

    public static <B> List<B> toList(Iterable<? extends B> iterable) {
        ArrayList result = new ArrayList();

        Iterator it = iterable.iterator();

        while (it.hasNext()) {
            result.add(it.next());
        }

        return result;
    }

    public static <A> List<A> take(List<A> list, int maxSize) {
        // A negative size is rejected. A maxSize larger than the list returns a copy of the whole
        // list; for example, a list of size 3 with maxSize 5 yields 3 elements.
        Preconditions.checkArgument(maxSize >= 0, "negative max list size supplied");

        int count = Math.min(maxSize, list.size());

        ArrayList result = new ArrayList(count);

        for (int i = 0; i < count; i++) {
            result.add(list.get(i));
        }

        return result;
    }

    public static <A, B> List<B> map(List<A> list, Mapper<A, B> mapper) {
        ArrayList result = new ArrayList<B>(list.size());

        for (A a : list) {
            result.add(mapper.apply(a));
        }

        return result;
    }
}
