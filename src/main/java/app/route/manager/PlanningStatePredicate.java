/*
 * Predicate that asks the route manager for the phase of a PlanState and accepts the state only
 * when that phase is PLANNING. The and, not, or and xor methods combine it with other predicates
 * through the Predicates helpers.
 */
package app.route.manager;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlanState;
import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

/** Matches state when a route is in the 'planning' phase. */
public final class PlanningStatePredicate implements Predicate {
    public final ClRouteManagerImpl routeManager;

    public PlanningStatePredicate(ClRouteManagerImpl routeManager) {this.routeManager = routeManager;}

    @Override public boolean test(Object planState) {
        // An argument that is not a PlanState fails the cast with a ClassCastException.
        return routeManager.getRoutePlanState((PlanState) planState) == NavigationManager.PlanPhase.PLANNING;
    }

    @Override public Predicate and(Predicate predicate) { return Predicates.and(this, predicate); }
    @Override public Predicate not() { return Predicates.not(this); }
    @Override public Predicate or(Predicate predicate) { return Predicates.or(this, predicate); }
    @Override public Predicate xor(Predicate predicate) { return Predicates.xor(this, predicate); }
}
