/*
 * Predicate that passes when the input is non-null and its runtime class is the stored type or a
 * subtype of it.
 */
package app.data;

public final class IsInstancePredicate implements Predicate {
    @Override
    public final boolean test(final Object o) {
        Class type = this.type;
        // Null is rejected first, so it never passes. Example: with type Number, an Integer passes
        // and a String fails.
        return o != null && type.isAssignableFrom(o.getClass());
    }

    public final Class type;

    public IsInstancePredicate(Class type) {
        super();
        this.type = type;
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
