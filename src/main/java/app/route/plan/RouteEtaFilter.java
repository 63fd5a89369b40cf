package app.route.plan;

import app.data.Predicate;
import app.data.Predicates;

public final class RouteEtaFilter implements Predicate {
    /**
     * Stateless singleton. Passes PlannedRoute values whose isActive is true. Other types throw
     * ClassCastException.
     */
    public static final RouteEtaFilter INSTANCE = new RouteEtaFilter();

    @Override
    public final boolean test(Object val) {
        PlannedRoute route = (PlannedRoute) val;
        return route.isActive();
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
