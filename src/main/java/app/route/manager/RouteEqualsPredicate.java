/*
 * An RxJava filter that passes planned routes equal to the route captured at construction.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.route.plan.PlannedRoute;

import io.reactivex.functions.Predicate;

public final class RouteEqualsPredicate implements Predicate {
    public final PlannedRoute plannedRoute;

    @Override
    public final boolean test(Object t) {
	    PlannedRoute route = this.plannedRoute;
	    PlannedRoute candidate = (PlannedRoute) t;
	    RouteManagerBase.ManagerRegistration type = ClRouteManagerImpl.ROUTE_MANAGER_TYPE;
	    // The candidate's equals decides, so a null candidate throws. With a null captured route,
	    // the result is whatever the candidate's equals returns for null.
	    return candidate.equals(route);
    }

    public RouteEqualsPredicate(PlannedRoute plannedRoute) {
	    this.plannedRoute = plannedRoute;
    }
}
