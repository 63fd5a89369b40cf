package app.route.plan;

import app.data.Predicate;
import app.data.Predicates;

public final class PlanEtaFilter implements Predicate {
    /**
     * Stateless singleton. Passes PlanState values whose isFinished is true. Other types throw
     * ClassCastException.
     */
    public static final PlanEtaFilter INSTANCE = new PlanEtaFilter();

    @Override
    public final boolean test(Object val) {
        PlanState plan = (PlanState) val;
        return plan.isFinished();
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
