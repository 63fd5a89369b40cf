/*
 * Saves a route planner's selected route as a named itinerary. When a route is selected, its
 * settings are stored under the name. Copies of the origin, waypoints and destination then go to
 * populateItineraryWithLocations together with the create listener, and the name is written into
 * the planner's trip settings. With no selected route nothing happens and the listener is never
 * called.
 */
package app.route.manager;

import app.core.Location2;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItineraryUpdater implements Runnable {
    public final ItineraryManagerImpl manager;
    public final RoutePlanner plan;
    public final String name;
    public final ItineraryStorageView.ItineraryCreateListener callback;

    @Override
    public final void run() {
        ItineraryManagerImpl manager = this.manager;
        RoutePlanner plan = this.plan;
        String name = this.name;
        ItineraryStorageView.ItineraryCreateListener callback = this.callback;
        // orNull turns an empty selection into null, which is the only case that skips the whole
        // save.
        RouteRequest request = (RouteRequest) plan.getSelectedRoute().orNull();
        if (request != null) {
            // The route options are stored under the name before saving.
            manager.mapDataService.storeItinerary(name, request.getSettings());
            ArrayList<Location2> waypoints = new ArrayList<>();
            // Origin, waypoints and destination are copied before being handed to populateItineraryWithLocations.
            Iterator<Location2> iterator = plan.getWaypoints().iterator();
            while (iterator.hasNext()) {
                // Each waypoint is copied one by one, so the list handed on holds new Location2
                // instances and not the planner's own.
                waypoints.add(iterator.next().copy());
            }
            // The name is set on the trip settings only after this call; the casts below need the
            // planner to be a TripPlan whose settings are a TripPlan2, or they throw
            // ClassCastException.
            manager.populateItineraryWithLocations(name, plan.getOrigin().copy(), waypoints, plan.getDestination().copy(), callback);
            ((TripPlan2) ((TripPlan) plan).getSettings()).name = name;
        }
    }

    public ItineraryUpdater(ItineraryManagerImpl itineraryManagerImpl, RoutePlanner routePlanner, String name,
                     ItineraryStorageView.ItineraryCreateListener saveCallback) {
        this.manager = itineraryManagerImpl;
        this.plan = routePlanner;
        this.name = name;
        this.callback = saveCallback;
    }
}
