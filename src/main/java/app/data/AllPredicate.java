package app.data;

/**
 * True if every predicate passes, checked in array order, stopping at the first that fails. An
 * empty array gives true.
 */
public final class AllPredicate<T> implements Predicate<T> {
    @Override
    public final boolean test(final T o) {
        for (final Predicate<T> predicate : this.predicates) {
            if (!predicate.test(o)) {
                return false;
            }
        }
        return true;
    }

    public final Predicate<T>[] predicates;

    public AllPredicate(Predicate<T>[] predicates) {
        this.predicates = predicates;
    }
}
