package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.ChargingStation;
import app.core.Connector;
import app.core.EvLocation;
import app.core.Location2;
import app.core.value.ChargingStopInfo;
import app.core.value.ChargingWaypoint;
import app.core.value.PlanningAction;
import app.data.Maybe;
import app.poi.detail.ChargingStationDetails;
import app.route.plan.PlanState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Builds charging waypoints from resolved locations, starts planning, then releases every location
 * it used.
 */
public final class PlanRouteHandler implements Consumer {
    public final Location2 end;
    public final Location2 start;
    public final List inputs;
    public final PlanState.Options routeRequest;
    public final NavigationManagerImpl navigationManager;
    public final PlanningAction mode;
    public final Maybe plannedTrip;

    public PlanRouteHandler(NavigationManagerImpl navigationManagerImpl, List list, PlanState.Options options, PlanningAction planningAction, Location2 location2, Location2 location2T, Maybe maybe) {
        this.navigationManager = navigationManagerImpl;
        this.inputs = list;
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
        // locations must hold at least as many entries as inputs; it is indexed by the same
        // position.
        ArrayList waypoints = new ArrayList<>(inputs.size());
        for (int i = 0; i < inputs.size(); i++) {
            Location2 location = (Location2) locations.get(i);
            ChargingStopInfo stopInfo = ((ChargingWaypoint) inputs.get(i)).stopInfo;
            ChargingStation station;
            List connectors;
            ChargingWaypoint waypoint;
            // Only an EV location with a station and at least one connector gets adjusted power;
            // the other stop details are carried over.
            if (location instanceof EvLocation && (station = ((EvLocation) location).getChargingStation()) != null
                    && !(connectors = ((ChargingStationDetails) station).connectors).isEmpty()) {
                // the stop takes the power of the strongest connector at the station
                double maxPower = ((Connector) Collections.max(connectors, ConnectorPowerComparator.INSTANCE)).getPower();
                ChargingWaypoint adjusted;
                adjusted = new ChargingWaypoint(location, new ChargingStopInfo(stopInfo.arrivalCharge, stopInfo.departureCharge,
                        stopInfo.chargingDuration, stopInfo.chargeLimit, stopInfo.stationId, maxPower));
                waypoint = adjusted;
            } else {
                waypoint = new ChargingWaypoint(location, stopInfo);
            }
            waypoints.add(waypoint);
        }
        // With no waypoints the manager's default plan options are used instead of the request.
        List planOptions = waypoints.isEmpty() ? navigationManager.getDefaultPlanOptions(true) : Collections.singletonList(this.routeRequest);
        navigationManager.startRoutePlanning(this.mode, Maybe.EMPTY, this.end, planOptions, locations, waypoints, this.plannedTrip, this.start,
                this.mode == PlanningAction.REPLANNING_CHARGING_STOPS ? navigationManager.routeEngine::replanChargingStops : navigationManager.routeEngine::planRoute);
        // Releasing happens after planning has been started, so the planner receives live
        // locations.
        Iterator iterator = inputs.iterator();
        while (iterator.hasNext()) {
            ((ChargingWaypoint) iterator.next()).waypoint.execute();
        }
        this.start.execute();
        this.end.execute();
        Iterator iterator1 = locations.iterator();
        while (iterator1.hasNext()) {
            ((Location2) iterator1.next()).execute();
        }
    }

}
