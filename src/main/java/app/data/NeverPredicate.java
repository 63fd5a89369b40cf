/*
 * Predicate that fails for every input, including null; INSTANCE is a shared object. Combined with
 * or, it leaves the other result unchanged: INSTANCE.or(p) gives p's result.
 */
package app.data;

public final class NeverPredicate implements Predicate {
    public static final NeverPredicate INSTANCE = new NeverPredicate();

    @Override
    public final boolean test(final Object o) {
        return false;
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
