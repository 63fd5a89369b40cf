/*
 * Stateless predicate over PlannedRoute values that passes when the route reports isActive(). The
 * and, or, xor and not combinators delegate to Predicates with this instance.
 */
package app.route.plan;

import app.data.Predicate;
import app.data.Predicates;

public final class RouteEtaFilter implements Predicate {
    public static final RouteEtaFilter INSTANCE = new RouteEtaFilter();

    @Override
    public final boolean test(Object val) {
        // A value that is not a PlannedRoute throws ClassCastException, and null throws
        // NullPointerException at isActive().
        PlannedRoute route = (PlannedRoute) val;
        return route.isActive();
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }
}
