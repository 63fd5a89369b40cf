package app.navigation.sigadas;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.Location2;
import app.core.value.RouteStatus;
import app.data.Maybe;

/**
 * Access to the routing status, the route results and the position
 * source.
 */
public interface RoutingServices {

    /**
     * Current routing status.
     */
    RouteStatus getRoutingTask();

    /**
     * Route results, possibly absent.
     */
    Maybe<Location2> getRouteResults();

    /**
     * Position source task.
     */
    CurrentPositionTask.PositionSourceHandler.PositionSource getPositionTask();
}
