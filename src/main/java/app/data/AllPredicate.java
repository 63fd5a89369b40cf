package app.data;

/**
 * True if every predicate passes, checked in array order, stopping at the first that fails. An
 * empty array gives true.
 */
public final class AllPredicate implements Predicate {
    @Override
    public final boolean test(final Object o) {
        for (final Predicate predicate : this.predicates) {
            if (!predicate.test(o)) {
                return false;
            }
        }
        return true;
    }

    public final Predicate[] predicates;

    public AllPredicate(Predicate[] predicates) {
        this.predicates = predicates;
    }
}
