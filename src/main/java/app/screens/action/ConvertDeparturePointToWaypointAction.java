package app.screens.action;

import android.net.Uri;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.action.ActionHandlerBase;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.RoutePlanner;
import app.screens.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the departure point of the planned route into its first waypoint, so the route is
 * replanned from the current position through the former departure to the same destination.
 */
public class ConvertDeparturePointToWaypointAction extends ActionHandlerBase
        implements com.obsatro.navui.appkit.action.ConvertDeparturePointToWaypointAction {

    public ConvertDeparturePointToWaypointAction(final AppContext context, final Uri uri) {
        super(context, uri);
    }

    /**
     * @return false when there is no planned route or it has no departure point.
     */
    @Override
    public boolean execute() {
        final TaskContext storage = appContext.getStorage();
        final RoutePlanningTask planningTask = storage.getService(RoutePlanningTask.class);
        final RoutePlanner plan = planningTask.getRouteRequest();
        if (plan == null || plan.getOrigin() == null || plan.getDestination() == null) {
            return false;
        }
        final List<Location2> waypoints = new ArrayList<>();
        // The trip gives its departure as getDestination and its destination as getOrigin.
        waypoints.add(plan.getDestination());
        final List<Location2> via = plan.getIntermediateWaypoints();
        if (via != null) {
            waypoints.addAll(via);
        }
        final UpdateRouteTask updateTask = storage.getService(UpdateRouteTask.class);
        // A null departure plans from the current position.
        updateTask.replaceWaypoints(null, plan.getOrigin(), waypoints);
        updateTask.execute();
        planningTask.execute();
        return true;
    }
}
