/*
 * Stateless predicate over PlanState values that passes when the plan reports isFinished(). The
 * combinators build composed predicates through Predicates.
 */
package app.route.plan;

import app.data.Predicate;
import app.data.Predicates;

public final class PlanEtaFilter implements Predicate {
    public static final PlanEtaFilter INSTANCE = new PlanEtaFilter();

    @Override
    public final boolean test(Object val) {
        // A value that is not a PlanState throws ClassCastException, and null throws
        // NullPointerException at isFinished().
        PlanState plan = (PlanState) val;
        return plan.isFinished();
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
