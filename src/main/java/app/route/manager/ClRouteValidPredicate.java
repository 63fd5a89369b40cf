/*
 * Matches a plan state when the wrapped manager's isStopValid accepts it, and lets callers combine
 * that check with other plan-state predicates through the Predicates helpers.
 */
package app.route.manager;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlanState;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

public final class ClRouteValidPredicate implements Predicate<PlanState> {
    public final ClRouteManagerImpl manager;

    public ClRouteValidPredicate(ClRouteManagerImpl clRouteManager) {
        this.manager = clRouteManager;
    }

    @Override
    public final boolean test(PlanState planState) {
        // Delegates on each call, so the answer follows the manager's current data rather than a
        // snapshot taken at construction.
        return this.manager.isStopValid(planState);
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
