/*
 * Stateless predicate over PlannedRoute values that passes exactly when the route reports
 * isRecalculating(). The combinators wrap this shared instance through Predicates.
 */
package app.route.plan;

import app.data.Predicate;
import app.data.Predicates;

public final class CompletedRouteFilter implements Predicate {
    public static final CompletedRouteFilter INSTANCE = new CompletedRouteFilter();

    @Override
    public final boolean test(Object val) {
        // A value that is not a PlannedRoute throws ClassCastException, and null throws
        // NullPointerException at isRecalculating().
        PlannedRoute route = (PlannedRoute) val;
        return route.isRecalculating();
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
