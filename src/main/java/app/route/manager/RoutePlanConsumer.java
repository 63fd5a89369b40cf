/*
 * Turns a list of resolved locations into a route planning call on the navigation manager. The
 * first two entries are origin and destination, and any further ones are via points. The manager
 * reorders the via points when the waypoint order is HAMILTONIAN_PATH. If any location maps to an
 * invalid coordinate, planning is reported as failed with code 3 instead. Every location is
 * released at the end on both paths.
 */
package app.route.manager;

import app.core.Location2;
import app.core.value.PlanningResult;
import app.core.value.RoutePlanner;
import app.data.Maybe;
import app.ui.search.SearchUi;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import m0.a.g0.f;

public final class RoutePlanConsumer implements f {
    public final NavigationManagerImpl manager;
    public final RoutePlanningTask.WaypointOrder planningMode;
    public final List waypoints;

    @Override
    public final void e(Object list) {
        NavigationManagerImpl manager = this.manager;
        RoutePlanningTask.WaypointOrder planningMode = this.planningMode;
        List waypoints = this.waypoints;
        List locations = (List) list;
        // One invalid coordinate anywhere in the list is enough to fail the whole plan.
        if (SearchUi.AppUtilsKt.map(locations, ToCoordinateMapper.INSTANCE)
                .filter(InvalidCoordinatePredicate.INSTANCE).any()) {
            manager.onPlanningFailed(3, EnumSet.noneOf(PlanningResult.Flag.class));
        } else {
            // At least two locations are needed; a shorter list throws IndexOutOfBoundsException
            // here.
            Location2 origin = (Location2) locations.get(0);
            Location2 destination = (Location2) locations.get(1);
            List viaPoints = Collections.emptyList();
            if (locations.size() > 2) {
                // subList is a view backed by the input list; with five locations it covers
                // indices 2 to 4, the three via points.
                viaPoints = locations.subList(2, locations.size());
                if (planningMode == RoutePlanningTask.WaypointOrder.HAMILTONIAN_PATH) {
                    // Only the via points are reordered; origin and destination stay fixed.
                    viaPoints = manager.optimizeWaypointOrder(origin, viaPoints);
                }
            }
            // The waypoints list given at construction is passed alongside the via points taken
            // from this emission.
            manager.planRoute(RoutePlanner.PlanReason.PLAN, Maybe.NOTHING, origin, destination, waypoints,
                    viaPoints);
        }
        // Release happens only after planRoute or onPlanningFailed has returned.
        Iterator iterator = locations.iterator();
        while (iterator.hasNext()) {
            ((Location2) iterator.next()).release();
        }
    }

    public RoutePlanConsumer(NavigationManagerImpl navigationManager, RoutePlanningTask.WaypointOrder waypointOrder,
                      List list) {
        this.manager = navigationManager;
        this.planningMode = waypointOrder;
        this.waypoints = list;
    }
}
