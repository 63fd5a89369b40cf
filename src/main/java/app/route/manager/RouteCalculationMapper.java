/*
 * Mapper that turns an incoming Location2 into the result of the routing service's
 * calculateRouteBetween. The incoming location is the first point, the stored routeRequest
 * location is the second, and the stored PlanningListener is passed along.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.Location2;
import app.data.Mapper;

import java.io.Serializable;

public final class RouteCalculationMapper implements Mapper, Serializable {
    public final NavigationManagerImpl navigationManager;
    public final Location2 routeRequest;
    public final RoutePlanningTask.PlanningListener planningMode;

    public RouteCalculationMapper(final NavigationManagerImpl navigationManager,
                           final Location2 routeRequest,
                           final RoutePlanningTask.PlanningListener planningMode) {
        this.navigationManager = navigationManager;
        this.routeRequest = routeRequest;
        this.planningMode = planningMode;
    }

    @Override
    public final Object apply(final Object o) {
        // Any input that is not a Location2 fails this cast; a null input reaches
        // calculateRouteBetween as null.
        final Location2 currentLocation = (Location2) o;
        return this.navigationManager.routePlanningService.calculateRouteBetween(
                currentLocation, this.routeRequest, this.planningMode);
    }
}
