/*
 * Predicate that is true only when both wrapped predicates pass. The second is not tested when the
 * first fails, because && short-circuits.
 */
package app.data;

public final class AndPredicate implements Predicate {
    @Override
    public final boolean test(final Object o) {
        return this.first.test(o) && this.second.test(o);
    }

    public final Predicate first;
    public final Predicate second;

    public AndPredicate(Predicate first, Predicate second) {
        super();
        this.first = first;
        this.second = second;
    }

    /**
     * Each combinator builds a new wrapper around this predicate, so chains nest: a.and(b).and(c)
     * tests (a and b), then c.
     */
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
