/*
 * Contract for one route of a plan. It links back to its PlanState, holds stops, waypoints and
 * route ids as lists, and exposes the navigation Route and a status marker setter.
 */
package app.route.plan;

import com.obsatro.welnenix.navigation.Route;

import app.core.Location2;
import app.core.value.RouteMarker;
import app.core.value.RouteTask;

import java.util.List;

/** A planned route. */
public interface PlannedRoute extends RouteTask {
    List<Location2> getStops();

    List<Location2> getWaypoints();

    PlanState getPlan();

    void setPriority(Integer priority);

    void setRouteIds(List<Long> routeIds);

    void setWaypoints(List<Location2> waypoints);

    void setStatus(RouteMarker status);

    List<Long> getRouteIds();

    Route getRoute();
}
