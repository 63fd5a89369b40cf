package app.route.plan;

import app.data.Predicate;
import app.data.Predicates;

public final class AlternativesFilter implements Predicate {
    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final AlternativesFilter INSTANCE = new AlternativesFilter();

    @Override
    public final boolean test(Object val) {
        // Non-PlanState values throw ClassCastException. The filter passes plans whose isValid is
        // true.
        PlanState plan = (PlanState) val;
        return plan.isValid();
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
