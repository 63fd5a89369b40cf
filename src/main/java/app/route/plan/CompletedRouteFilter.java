package app.route.plan;

import app.data.Predicate;
import app.data.Predicates;

public final class CompletedRouteFilter implements Predicate {
    /**
     * Stateless singleton. Passes PlannedRoute values whose isRecalculating is true, and throws
     * ClassCastException on other types.
     */
    public static final CompletedRouteFilter INSTANCE = new CompletedRouteFilter();

    @Override
    public final boolean test(Object val) {
        PlannedRoute route = (PlannedRoute) val;
        return route.isRecalculating();
    }

    @Override
    public Predicate and(Predicate var1) {
        return Predicates.and(this, var1);
    }

    @Override
    public Predicate or(Predicate var1) {
        return Predicates.or(this, var1);
    }

    @Override
    public Predicate xor(Predicate var1) {
        return Predicates.xor(this, var1);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }
}
