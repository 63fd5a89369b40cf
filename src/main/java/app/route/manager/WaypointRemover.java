/*
 * Replans a trip without one via point. It copies the trip's via points and removes the given
 * location. It then asks the navigation manager for a remove-waypoint trip update that keeps the
 * trip's name and origin and uses the primary route's options, taken through copy2, with max
 * detour set to 0.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location2;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WaypointRemover implements ValueConsumer {
    public final NavigationManagerImpl manager;
    public final Location2 waypoint;

    public WaypointRemover(NavigationManagerImpl navigationManagerImpl, Location2 location) {
        this.manager = navigationManagerImpl;
        this.waypoint = location;
    }

    @Override
    public final void accept(Object object) {

        NavigationManagerImpl navigationManagerImpl = this.manager;
        Location2 location2 = this.waypoint;
        TripPlan tripPlan = (TripPlan) object;
        ArrayList intermediates = new ArrayList<>(navigationManagerImpl.getViaPoints(tripPlan));
        // ArrayList.remove drops only the first equal element. If the location is not among the
        // via points, the list stays as it was and the update still goes ahead.
        intermediates.remove(location2);

        RouteRequest.RouteOptions newOptions = tripPlan.getPrimaryRoute().get().getOptions().copy2();
        newOptions.setMaxDetour(0);
        List options = Collections.singletonList(newOptions);

        String name = ((TripPlan2) tripPlan.getSettings()).name;
        Maybe.Something tripName = new Maybe.Something<>(name);

        navigationManagerImpl.planTripUpdate(RoutePlanner.PlanningAction.REMOVE_WAYPOINT, tripName, null,
                tripPlan.getOrigin(), options, intermediates);
    }
}
