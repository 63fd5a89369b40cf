/*
 * Matches a planned route when the wrapped manager's isLegValid accepts it. The and, or, xor and
 * not methods combine this check with other planned-route predicates through the Predicates
 * helpers.
 */
package app.route.manager;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlannedRoute;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

/**
 * Matches planned routes for which the manager's isLegValid (state ACTIVE) is true.
 */
public final class ClRouteActivePredicate implements Predicate<PlannedRoute> {
    public final ClRouteManagerImpl manager;

    public ClRouteActivePredicate(ClRouteManagerImpl clRouteManager) {
        this.manager = clRouteManager;
    }

    @Override
    public final boolean test(PlannedRoute plannedRoute) {
        // No state comparison happens here; the whole decision belongs to isLegValid, read at test
        // time rather than when the predicate was built.
        return this.manager.isLegValid(plannedRoute);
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
