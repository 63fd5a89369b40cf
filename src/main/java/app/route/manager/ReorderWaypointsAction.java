/*
 * Given a trip plan, requests a waypoint reorder through the navigation manager for the captured
 * waypoint list and two locations. When the manager requires a start location, the first location
 * becomes the planning service's active location, or StartLocationRequiredAction runs when
 * Maybe.of yields an empty value. It then calls planTripUpdate with REORDER_WAYPOINTS, the trip's
 * settings name and adjusted options. Lists over the limit skip planning and report failure code 6
 * with an empty road-type set.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location2;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public final class ReorderWaypointsAction implements ValueConsumer {
    public final NavigationManagerImpl manager;
    public final Location2 routeA;
    public final Location2 routeB;
    public final List<Location2> waypoints;

    public ReorderWaypointsAction(NavigationManagerImpl navigationManagerImpl, List<Location2> waypoints, Location2 location, Location2 location2) {
        this.manager = navigationManagerImpl;
        this.waypoints = waypoints;
        this.routeA = location;
        this.routeB = location2;
    }

    @Override
    public final void accept(Object obj) {
        NavigationManagerImpl navigationManagerImpl = this.manager;
        List<Location2> list = this.waypoints;
        Location2 location = this.routeA;
        Location2 location2 = this.routeB;
        TripPlan tripPlan = (TripPlan) obj;
        // Reordering is limited to 255 waypoints; larger lists are reported as a planning failure.
        if (list.size() <= 255) {
            if (navigationManagerImpl.requiresStartLocation()) {
                // This runs before planTripUpdate, so the active location is in place when the
                // reorder is planned.
                Maybe.of(location).peek(navigationManagerImpl.routePlanningService::setActiveLocation).ifEmpty(StartLocationRequiredAction.INSTANCE);
            }
            // The primary route's options are copied so that the detour can be set to zero. That
            // one options object is then passed as a one-element list.
            RouteRequest.RouteOptions copy = tripPlan.getPrimaryRoute().get().getOptions().copy();
            copy.setMaxDetour(0);
            List singletonList = Collections.singletonList(copy);
            // The cast requires the trip's settings to be a TripPlan2. Its name is wrapped as a
            // present Maybe.
            navigationManagerImpl.planTripUpdate(RoutePlanner.PlanningAction.REORDER_WAYPOINTS, new Maybe.Something<>(((TripPlan2) tripPlan.getSettings()).name), location, location2, singletonList, list);
            return;
        }
        navigationManagerImpl.notifyPlanFailed(6, EnumSet.noneOf(PositionSample.RoadType.class));
    }
}
