/*
 * Takes the resolved locations for a list of charging waypoints and plans the trip through
 * NavigationManagerImpl. Each input is paired by index with a resolved location and rebuilt as a
 * ChargingWaypoint, taking its power from the station when the station's connectors are known.
 * Planning is then started. Afterwards execute is called on every input's waypoint, on the start
 * and end locations and on each resolved location. Plan options, mode, start, end and planned trip
 * are all fixed at construction.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Access;
import app.core.ChargingProfile;
import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.core.value.ChargingStopInfo;
import app.core.value.ChargingWaypoint;
import app.core.value.RoutePlanner.PlanningAction;
import app.data.Maybe;
import app.poi.detail.ChargingStationDetails;
import app.route.plan.PlanState;
import app.route.plan.TripPlan2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

public final class PlanRouteHandler implements Consumer {
    public final Location2 end;
    public final Location2 start;
    public final List inputs;
    public final PlanState.PlanOptions routeRequest;
    public final NavigationManagerImpl navigationManager;
    public final PlanningAction mode;
    public final Maybe plannedTrip;

    public PlanRouteHandler(NavigationManagerImpl navigationManagerImpl, List inputs, PlanState.PlanOptions options, PlanningAction planningAction, Location2 location2, Location2 location2T, Maybe maybe) {
        this.navigationManager = navigationManagerImpl;
        this.inputs = inputs;
        this.routeRequest = options;
        this.mode = planningAction;
        this.start = location2;
        this.end = location2T;
        this.plannedTrip = maybe;
    }

    @Override
    public void accept(Object obj) {
        NavigationManagerImpl navigationManager = this.navigationManager;
        List inputs = this.inputs;
        List locations = (List) obj;
        ArrayList waypoints = new ArrayList<>(inputs.size());
        // The loop runs over inputs but reads locations by the same index, so locations needs at
        // least as many entries as inputs, or get throws IndexOutOfBoundsException. Extra
        // locations are not paired but still reach the planner.
        for (int i = 0; i < inputs.size(); i++) {
            Location2 location = (Location2) locations.get(i);
            ChargingStopInfo stopInfo = ((ChargingWaypoint) inputs.get(i)).chargingStopInfo;
            Access station;
            List connectors;
            ChargingWaypoint waypoint;
            // Power is adjusted only for a FuelStationWaypoint whose summary is a
            // ChargingStationDetails with at least one connector; any other location keeps its
            // stopInfo unchanged.
            if (location instanceof FuelStationWaypoint && (station = ((FuelStationWaypoint) location).getSummary()) instanceof ChargingStationDetails
                    && !(connectors = ((ChargingStationDetails) station).connectors).isEmpty()) {
                // the stop takes the power of the strongest connector at the station
                double maxPower = Collections.max((List<ChargingProfile>) connectors,
                        (a, b) -> Integer.compare(a.getMaxPower(), b.getMaxPower())).getMaxPower();
                ChargingWaypoint adjusted;
                // All other stopInfo fields are copied as they are; connectors rated 50, 150 and
                // 22 give 150.0 as the new last argument.
                adjusted = new ChargingWaypoint(location, new ChargingStopInfo(stopInfo.targetChargeInkWh, stopInfo.chargingTimeInSeconds,
                        stopInfo.chargingConnections, stopInfo.chargingParkUuid, stopInfo.remainingChargeAtArrivalInkWh, maxPower));
                waypoint = adjusted;
            } else {
                waypoint = new ChargingWaypoint(location, stopInfo);
            }
            waypoints.add(waypoint);
        }
        // With no inputs, the manager's criteria list (created with true) is used; otherwise only
        // the stored route request is, for example a singleton of routeRequest for three charging
        // inputs.
        List planOptions = waypoints.isEmpty() ? navigationManager.createCriteriaList(true) : Collections.singletonList(this.routeRequest);
        // Planning is started before any of the execute calls below.
        startPlanning(navigationManager, planOptions, locations, waypoints);
        Iterator iterator = inputs.iterator();
        while (iterator.hasNext()) {
            ((ChargingWaypoint) iterator.next()).waypoint.execute();
        }
        // start may be null, and startPlanning then picks a departure itself; end is called
        // without a null check.
        if (this.start != null) {
            this.start.execute();
        }
        this.end.execute();
        Iterator iterator1 = locations.iterator();
        while (iterator1.hasNext()) {
            ((Location2) iterator1.next()).execute();
        }
    }

    /**
     * The manager's startTripPlanning with the charging waypoints and remaining charge carried in
     * the trip settings: a charging-stop replan updates the planning trip, anything else plans it
     * anew. Without a departure (none given, no planning trip and no current position) nothing is
     * planned.
     */
    private void startPlanning(NavigationManagerImpl navigationManager, List planOptions, List locations, List waypoints) {
        // The flag is cleared before the departure check, so it is false even when nothing gets
        // planned.
        navigationManager.planningInProgress.set(false);
        Location2 departure = this.start;
        if (departure == null) {
            // With an active route request, the manager's departure location is used; otherwise
            // the current position is.
            departure = navigationManager.routePlanningService.getActiveRouteRequest() != null
                    ? navigationManager.getDepartureLocation() : navigationManager.getCurrentLocation();
        }
        if (departure == null) {
            return;
        }
        // Void listeners are notified only once a departure exists, before the trip is handed to
        // the planning service.
        for (NavigationManager.VoidListener voidListener : navigationManager.voidListeners) {
            voidListener.onEvent();
        }
        // The settings carry the departure, the end, every resolved location, the rebuilt
        // waypoints and the planned trip.
        TripPlan2 settings = new TripPlan2("", departure, this.end, locations, waypoints, this.plannedTrip);
        if (this.mode == PlanningAction.REPLANNING_CHARGING_STOPS) {
            navigationManager.routePlanningService.updateRouteOptions(this.mode, settings, planOptions);
        } else {
            navigationManager.routePlanningService.replanRoute(this.mode, settings, planOptions);
        }
    }

}
