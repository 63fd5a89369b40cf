/*
 * Singleton predicate that accepts an item when its visible flag is set. Each combinator hands the
 * shared Predicates helpers this instance as the left operand.
 */
package app.navui.stock;

import app.focus.FocusableItem;
import app.data.Predicate;
import app.data.Predicates;

/**
 * A {@link Predicate} that only accepts items whose {@link FocusableItem#isVisible()}
 * is true.
 */
public final class ActiveStatePredicate implements Predicate {

    public static final ActiveStatePredicate INSTANCE = new ActiveStatePredicate();

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public final boolean test(Object item) {
        // The cast is unchecked, so an argument that is not a FocusableItem raises
        // ClassCastException and null raises NullPointerException.
        return ((FocusableItem) item).isVisible();
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
