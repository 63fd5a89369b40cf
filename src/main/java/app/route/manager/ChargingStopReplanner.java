/*
 * Handles a location update for a route with charging stops. It finds the last via point that is
 * not an alternative. Unless the location lies within 100, as measured by
 * NavUtils.calculateDistance, of that point, it asks the navigation manager to replan charging
 * stops from the request's start location.
 */
package app.route.manager;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.screen.NavUtils;
import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import java.util.List;

public final class ChargingStopReplanner implements ValueConsumer {

    public final NavigationManagerImpl manager;
    public final RouteTask task;

    public ChargingStopReplanner(NavigationManagerImpl manager, RouteTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public final void accept(final Object obj) {
        NavigationManagerImpl manager = this.manager;
        RouteTask task = this.task;
        Location2 loc = (Location2) obj;
        Boolean nearLastViaPoint = Boolean.valueOf(false);
        RouteRequest request = task.getRouteOptions();
        List<Location2> viaPoints = request.getViaPoints();
        List<Location2> alternatives = request.getAlternatives();
        // Alternatives sit at the end of the via-point list, so the last real via point is at size
        // minus alternatives minus one. For example, 5 via points and 2 alternatives give index 2.
        // A negative index means no real via point exists, which counts as not near.
        int lastViaIndex = viaPoints.size() - alternatives.size() - 1;
        if (lastViaIndex >= 0) {
            GeoPoint point = loc.getPosition();
            GeoPoint destination = viaPoints.get(lastViaIndex).getPosition();
            // Being within 100 of the last via point suppresses replanning. The request is reset
            // on every branch, whichever way the check goes.
            if (Math.abs(NavUtils.calculateDistance(point, destination)) <= 100) {
                request.reset();
                nearLastViaPoint = true;
            } else {
                request.reset();
                nearLastViaPoint = false;
            }
        } else {
            request.reset();
            nearLastViaPoint = false;
        }
        if (!nearLastViaPoint) {
            RouteRequest options = task.getRouteOptions();
            // Replanning takes the start location from the task's route options and plan options
            // from the settings provider; the options are reset again after the call.
            manager.planRoute(null, options.getStartLocation(), RoutePlanner.PlanningAction.REPLANNING_CHARGING_STOPS,
                    (PlanState.PlanOptions) manager.settingsProvider.getPlanOptions());
            options.reset();
        }
    }
}
