package app.collect;

import app.data.Predicate;

/**
 * Tests the items of a collection against a predicate.
 */
public final class Matching {

    private Matching() {
    }

    /**
     * True when every item passes the predicate; an empty collection passes.
     */
    public static <A> boolean all(final Iterable<? extends A> items, final Predicate<? super A> predicate) {
        for (final A item : items) {
            if (!predicate.test(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one item passes the predicate; an empty collection fails.
     */
    public static <A> boolean any(final Iterable<? extends A> items, final Predicate<? super A> predicate) {
        for (final A item : items) {
            if (predicate.test(item)) {
                return true;
            }
        }
        return false;
    }
}
