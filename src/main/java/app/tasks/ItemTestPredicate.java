/*
 * Stateless predicate that accepts an item when it is a RouteTask reporting isBlocked. The and, or
 * and xor methods build combined predicates through Predicates with this one as the first operand,
 * and not negates it the same way.
 */
package app.tasks;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.data.Predicates;

/** Test for routes that are currently blocked. */
public final class ItemTestPredicate implements Predicate {
    public static final ItemTestPredicate INSTANCE = new ItemTestPredicate();

    @Override
    public final boolean test(final Object item) {
        // Any other item type throws ClassCastException, and a null item throws
        // NullPointerException at isBlocked.
        final RouteTask route = (RouteTask) item;
        return route.isBlocked();
    }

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
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
