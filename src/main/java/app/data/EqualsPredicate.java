/*
 * Predicate that compares each input with one fixed value. The input is passed first and the
 * stored value second.
 */
package app.data;

import app.screen.NavUtils;

/**
 * Passes when the input equals the stored value, using NavUtils.equalsNullable.
 */
public final class EqualsPredicate implements Predicate {
    @Override
    public final boolean test(final Object o) {
        return NavUtils.equalsNullable(o, this.value);
    }

    /**
     * Fixed comparison value, set at construction; the constructor accepts null.
     */
    public final Object value;

    public EqualsPredicate(Object value) {
        super();
        this.value = value;
    }

    /**
     * Each combinator wraps this predicate in a new AndPredicate, NotPredicate, OrPredicate or
     * XorPredicate through Predicates.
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
