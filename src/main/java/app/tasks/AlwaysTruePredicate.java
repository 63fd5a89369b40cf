/*
 * Shared, stateless predicate that accepts a RouteTask exactly when its isActive() is true. The
 * not, and, or and xor methods build combined predicates through Predicates, with this predicate
 * as the first operand.
 */
package app.tasks;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.data.Predicates;

public final class AlwaysTruePredicate implements Predicate {

    public static final AlwaysTruePredicate INSTANCE = new AlwaysTruePredicate();

    @Override
    public final boolean test(final Object e) {
        // The cast is unchecked. A non-RouteTask argument throws ClassCastException, and null
        // throws NullPointerException when isActive is called.
        return ((RouteTask) e).isActive();
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate and(final Predicate p) {
        return Predicates.and(this, p);
    }

    @Override
    public Predicate or(final Predicate p) {
        return Predicates.or(this, p);
    }

    @Override
    public Predicate xor(final Predicate p) {
        return Predicates.xor(this, p);
    }
}
