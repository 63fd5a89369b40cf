/*
 * Predicate that is true when at least one predicate in the array passes, testing them in array
 * order.
 */
package app.data;

public final class AnyPredicate implements Predicate {
    @Override
    public final boolean test(final Object o) {
        // Testing stops at the first pass, so later predicates are not tested, and an empty array
        // yields false. Example: for [IsNullPredicate, NeverPredicate] and input null, only the
        // first is tested and the result is true.
        boolean satisfied = false;
        for (final Predicate predicate : this.predicates) {
            if (predicate.test(o)) {
                satisfied = true;
                break;
            }
        }
        return satisfied;
    }

    public final Predicate[] predicates;

    public AnyPredicate(Predicate[] predicates) {
        super();
        this.predicates = predicates;
    }

    @Override
    public Predicate and(final Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(final Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(final Predicate other) {
        return Predicates.xor(this, other);
    }
}
