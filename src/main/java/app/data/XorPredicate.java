/*
 * Predicate that is true when exactly one of the two wrapped predicates passes.
 */
package app.data;

public final class XorPredicate implements Predicate {
    @Override
    public final boolean test(final Object o) {
        // Both predicates are always tested. The expression needs at least one true but not both:
        // true with false gives true, true with true gives false, and false with false gives
        // false.
        boolean firstResult = this.first.test(o);
        boolean secondResult = this.second.test(o);
        return (firstResult || secondResult) && (!firstResult || !secondResult);
    }

    public final Predicate first;
    public final Predicate second;

    public XorPredicate(Predicate first, Predicate second) {
        super();
        this.first = first;
        this.second = second;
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
