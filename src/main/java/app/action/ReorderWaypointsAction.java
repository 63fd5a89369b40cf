/*
 * Applies a reordered list of stops to the active route. The constructor reads the is_atob and
 * use_original_destination= query parameters, both required, and keeps the storage as resolver.
 * execute resolves the two persist-key lists into locations. Only when they differ does it split
 * the selected list into start, waypoints and end, replace the route's waypoints through
 * UpdateRouteTask and rerun route planning. Both location lists are deleted at the end whether or
 * not anything changed.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ReorderStopsAction;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.RoutePlanner;

import java.util.ArrayList;
import java.util.List;

import app.support.Log2;
import app.util.DebugFlags;

public class ReorderWaypointsAction extends ActionHandlerBase implements ReorderStopsAction
{
    public final List<Location2> oldStops;
    public final List<Location2> newStops;
    public final boolean         isAtoB;
    public final boolean         useOriginalDestination;
    public final TaskContext     resolver;

    public ReorderWaypointsAction(AppContext appContext, Uri uri)
    {
        super(appContext, uri);

        this.oldStops = new ArrayList<>();
        this.newStops = new ArrayList<>();

        // A missing is_atob throws before the second parameter is read, so the first missing
        // parameter decides the message.
        String isAToBParam = uri.getQueryParameter("is_atob");
        if (isAToBParam != null)
        {
            String useOriginalDestinationParam =
                    uri.getQueryParameter("use_original_destination=");
            if (useOriginalDestinationParam != null)
            {
                // parseBoolean yields true only for a case-insensitive "true"; any other value
                // gives false.
                isAtoB = Boolean.parseBoolean(isAToBParam);
                useOriginalDestination = Boolean.parseBoolean(useOriginalDestinationParam);
            } else
            {
                throw new IllegalArgumentException(
                        "Action created without specifying 'use_original_destination=' parameter");
            }
        } else
        {
            throw new IllegalArgumentException("Action created without specifying 'is_atob' parameter");
        }

        resolver = this.appContext.getStorage();
    }

    @Override
    public boolean execute()
    {
        // The selected list fills oldStops and the original list fills newStops. The order of
        // oldStops is the one used to build the route.
        List<String> persistKeys = (List<String>) ReorderStopsAction.selectedListKey.resolve(parameters).get();
        List<String> originalPersistKeys = (List<String>) originalListKey.resolve(parameters).get();

        for (String key : persistKeys)
        {
            oldStops.add(resolver.getTask(key));
        }

        for (String key : originalPersistKeys)
        {
            newStops.add(resolver.getTask(key));
        }

        // The lists are compared element by element in order through Location2.equals, so the same
        // stops in the same order skip the replan.
        if (!oldStops.equals(newStops))
        {
            RoutePlanningTask planningTask = resolver.getService(RoutePlanningTask.class);
            Location2 start = null;
            List<Location2> waypoints = new ArrayList<>();
            Location2 end = null;

            // maxIndex decides where the waypoints stop. When the original destination is kept,
            // every stop after the start is a waypoint; otherwise the last stop becomes the end.
            int maxIndex = useOriginalDestination ? oldStops.size() : oldStops.size() - 1;

            if (DebugFlags.DEBUG_UI)
            {
            }

            // Example with four stops, isAtoB true and useOriginalDestination false: maxIndex is
            // 3, index 0 is the start, 1 and 2 are waypoints and 3 is the end. With
            // useOriginalDestination true, maxIndex is 4, indices 1 to 3 are waypoints, and end
            // stays null until the route request fills it.
            for (int i = 0; i < oldStops.size(); i++)
            {
                Location2 location = oldStops.get(i);
                if (i == 0 && isAtoB)
                {
                    if (DebugFlags.DEBUG_UI)
                    {
                        Log2.concat("    departure: ", location);
                    }

                    start = location;
                } else if (i < maxIndex)
                {
                    if (DebugFlags.DEBUG_UI)
                    {
                        Log2.concat("    waypoint: ", location);
                    }

                    waypoints.add(location);
                } else
                {
                    if (DebugFlags.DEBUG_UI)
                    {
                        Log2.concat("    destination: ", location);
                    }

                    end = location;
                }
            }

            RoutePlanner routeRequest = planningTask.getRouteRequest();
            // Without a route request neither override happens. start stays null when isAtoB is
            // false, and end stays null when the original destination was asked for.
            if (routeRequest != null)
            {
                if (!isAtoB)
                {
                    start = routeRequest.getDestination();
                }
                if (useOriginalDestination)
                {
                    end = routeRequest.getOrigin();
                }
            }

            // A null end aborts with IllegalStateException before any route update is sent.
            if (end == null)
            {
                throw new IllegalStateException("End location can not be null while re-ordering waypoints.");
            }

            // Waypoints are replaced and the update task is run first; the planning task is run
            // after it.
            UpdateRouteTask updateTask = resolver.getService(UpdateRouteTask.class);
            updateTask.replaceWaypoints(start, end, waypoints);
            updateTask.execute();

            planningTask.execute();
        }

        // Runs whether or not the stops changed.
        NavTextUtils.deleteLocations(oldStops);
        NavTextUtils.deleteLocations(newStops);

        return true;
    }
}
