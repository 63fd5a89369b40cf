/*
 * Groups a navigation manager, a planning action, start and end points and plan options into one
 * trip state listener. The class declares no methods of its own, so it only carries these values
 * in its public final fields for code that reads them.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location2;
import app.core.value.RoutePlanner;
import app.route.plan.PlanState;
import app.route.TripManager;

public final class RouteRequestHolder implements TripManager.TripStateListener {
    public final NavigationManagerImpl navigationManager;
    public final RoutePlanner.PlanningAction planType;
    public final Location2 startPoint;
    public final Location2 endPoint;
    public final PlanState.PlanOptions routeBuilder;

    public RouteRequestHolder(NavigationManagerImpl navigationManager, RoutePlanner.PlanningAction planType,
            Location2 startPoint, Location2 endPoint, PlanState.PlanOptions routeBuilder) {

        this.navigationManager = navigationManager;
        this.planType = planType;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.routeBuilder = routeBuilder;
    }
}
