/*
 * An RxJava predicate that keeps route parameters whose route equals the planned route captured at
 * construction.
 */
package app.route.manager;

import app.route.plan.PlannedRoute;
import app.route.plan.RouteParams;
import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import io.reactivex.functions.Predicate;

public final class RouteIdMatcher implements Predicate {

    public final PlannedRoute plannedRoute;

    @Override
    public final boolean test(final Object obj) {
        PlannedRoute route = this.plannedRoute;
        RouteParams params = (RouteParams) obj;
        RouteManagerBase.ManagerRegistration registration = ClRouteManagerImpl.ROUTE_MANAGER_TYPE;
        // This calls equals on the parameters' route, so a null route there throws
        // NullPointerException.
        return params.route.equals(route);
    }

    public RouteIdMatcher(PlannedRoute plannedRoute) {
        this.plannedRoute = plannedRoute;
    }
}
