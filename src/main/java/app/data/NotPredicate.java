/*
 * Predicate that inverts the wrapped predicate's result for each input.
 */
package app.data;

public final class NotPredicate implements Predicate {
    @Override
    public final boolean test(final Object o) {
        return !predicate.test(o);
    }

    public final Predicate predicate;

    public NotPredicate(Predicate predicate) {
        super();
        this.predicate = predicate;
    }

    @Override
    public Predicate and(final Predicate other) {
        return Predicates.and(this, other);
    }

    /**
     * Negating again adds another wrapper instead of unwrapping, so p.not().not() gives p's result
     * through two NotPredicate layers.
     */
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
