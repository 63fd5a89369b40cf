/*
 * Predicate that passes only for null input. INSTANCE is a shared object, and combining it with
 * other predicates wraps it like any other predicate, e.g. INSTANCE.not() passes every non-null
 * input.
 */
package app.data;

public final class IsNullPredicate implements Predicate {
    public static final IsNullPredicate INSTANCE = new IsNullPredicate();

    @Override
    public final boolean test(final Object o) {
        return o == null;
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
