/*
 * Stateless predicate over PlanState values that passes when the plan reports isValid(). The and,
 * or, xor and not combinators hand this shared instance to Predicates to build composed filters.
 */
package app.route.plan;

import app.data.Predicate;
import app.data.Predicates;

public final class AlternativesFilter implements Predicate {
    public static final AlternativesFilter INSTANCE = new AlternativesFilter();

    @Override
    public final boolean test(Object val) {
        // A value that is not a PlanState throws ClassCastException, and null throws
        // NullPointerException at isValid().
        PlanState plan = (PlanState) val;
        return plan.isValid();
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
