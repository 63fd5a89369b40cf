/*
 * Stateless predicate, shared through INSTANCE, that matches plan states whose isReady is true. It
 * composes with other plan-state predicates through the Predicates helpers.
 */
package app.route.manager;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlanState;

public final class RouteStatePredicate implements Predicate<PlanState> {
    public static final RouteStatePredicate INSTANCE = new RouteStatePredicate();

    @Override
    public boolean test(PlanState planState) {
        // A null plan state throws NullPointerException rather than failing the match.
        return planState.isReady();
    }

    @Override
    public Predicate<PlanState> and(Predicate<PlanState> predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public Predicate<PlanState> not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate<PlanState> or(Predicate<PlanState> predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public Predicate<PlanState> xor(Predicate<PlanState> predicate) {
        return Predicates.xor(this, predicate);
    }
}
