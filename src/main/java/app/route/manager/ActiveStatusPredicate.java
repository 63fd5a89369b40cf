/*
 * Matches a planned route when the wrapped route manager reports its state as ACTIVE. The and, or,
 * xor and not methods wrap this predicate with another through the shared Predicates helpers, so
 * composed predicates still ask the same manager on each test.
 */
package app.route.manager;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlannedRoute;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

public final class ActiveStatusPredicate implements Predicate<PlannedRoute> {
    public final ClRouteManagerImpl manager;

    public ActiveStatusPredicate(ClRouteManagerImpl clRouteManager) {
        this.manager = clRouteManager;
    }

    @Override
    public final boolean test(PlannedRoute plan) {
        // The manager is asked on every call, and the state is compared by identity with the
        // constant, so a null state simply yields false.
        return this.manager.getRouteState(plan) == RouteTask.RouteTaskState.ACTIVE;
    }

    @Override
    public Predicate<PlannedRoute> and(Predicate<PlannedRoute> predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public Predicate<PlannedRoute> not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate<PlannedRoute> or(Predicate<PlannedRoute> predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public Predicate<PlannedRoute> xor(Predicate<PlannedRoute> predicate) {
        return Predicates.xor(this, predicate);
    }
}
