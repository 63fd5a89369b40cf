package app.route.overlay;

import app.core.value.RouteTask;

/**
 * A map item representing a point of a route.
 */
public interface RoutePoint extends MapItem {

    /**
     * Roles a point can take along a route.
     */
    enum RoutePointType {

        DEPARTURE, WAYPOINT, DESTINATION, END_RANGE, DECISION_POINT
    }

    RoutePointType getType();

    RouteTask getStyle();
}
