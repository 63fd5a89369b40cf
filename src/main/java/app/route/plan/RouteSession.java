/*
 * Adapts a TripPlan, its options and a RoutePlan into the PlanState view used for route requests,
 * and keeps the planned routes made for it keyed by RouteTrip uuid. The location, via and label
 * getters read the trip's settings, which must be a TripPlan2 or the cast throws. Readiness,
 * finish and validity checks are passed to the RouteQuery together with this session. The copy
 * constructor shares the route map, and equality and hashing use only the profile name.
 */
package app.route.plan;

import com.obsatro.welnenix.navigation.RoutePlan;

import app.core.Location2;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.screen.NavUtils;
import app.util.BoundingBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteSession implements PlanState {

    public final String routeId;
    public final TripPlan trip;
    public final PlanOptions planListener;
    public final RoutePlan routePlan;
    public final RouteQuery tripState;

    public RouteSession(
            final RouteQuery tripState,
            final RoutePlan routePlan,
            final String profile,
            final TripPlan trip,
            final PlanOptions listener) {
        this.tripState = tripState;
        this.routePlan = routePlan;
        this.routeId = profile;
        this.trip = trip;
        this.planListener = listener;
        this.routesById = new HashMap<>();
    }

    public final Map<String, PlannedRoute> routesById;

    @Override
    public RoutePlan getRoutePlan() {
        return this.routePlan;
    }

    @Override
    public RouteRequest.RouteOptions getSettings() {
        // Settings and options are the same PlanOptions object.
        return this.planListener;
    }

    @Override
    public TripPlan getTrip() {
        return this.trip;
    }

    @Override
    public PlanOptions getOptions() {
        return this.planListener;
    }

    @Override
    public void setRoute(final PlannedRoute planTrip) {
        // Any PlannedRoute other than a RouteTrip fails the cast; a route whose uuid is already
        // present replaces the earlier entry.
        this.routesById.put(((RouteTrip) planTrip).uuid, planTrip);
    }

    @Override
    public List<PlannedRoute> getRoutes() {
        // A new list each call, so callers can change it without touching the map; its order
        // follows the HashMap and is not stable.
        return new ArrayList<>(this.routesById.values());
    }

    @Override
    public void setName(String name) {
        // Removes the route whose uuid equals name; an unknown name changes nothing.
        this.routesById.remove(name);
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isBlocked() {
        final RouteRequest.RouteRequestKind kind = this.getRequestKind();
        return this.planListener.getTrackType() != null
                && kind != RouteRequest.RouteRequestKind.FROM_CURRENT_LOCATION_TO_TRACK;
    }

    @Override
    public Location2 getEndLocation() {
        return ((TripPlan2) this.trip.getSettings()).destination;
    }

    @Override
    public RouteRequest.RouteRequestKind getRequestKind() {
        // Example: a trip name accepted by isNameValid gives FROM_A_TO_B, and any other name gives
        // FROM_CURRENT_LOCATION.
        return this.tripState.isNameValid(this.trip.getName()) ? RouteRequest.RouteRequestKind.FROM_A_TO_B
                : RouteRequest.RouteRequestKind.FROM_CURRENT_LOCATION;
    }

    @Override
    public Location2 getStartLocation() {
        return ((TripPlan2) this.trip.getSettings()).departure;
    }

    /**
     * A round trip, which starts and ends at the same place.
     */
    @Override
    public boolean isRecalculated() {
        final Location2 start = ((TripPlan2) this.trip.getSettings()).departure;
        final Location2 end = ((TripPlan2) this.trip.getSettings()).destination;
        // Ends are compared by their persistent string form, so two separate objects for the same
        // stored place count as a round trip; a null departure or destination throws.
        return start.toPersistentString().equals(end.toPersistentString());
    }

    /**
     * A request planned along a track.
     */
    @Override
    public boolean isSaved() {
        return this.planListener.getTrackType() != null;
    }

    /**
     * The trip this request belongs to.
     */
    @Override
    public RoutePlanner getVehicleProfile() {
        return this.trip;
    }

    @Override
    public String getProfileName() {
        return this.routeId;
    }

    @Override
    public List<Location2> getWaypoints() {
        return this.trip.getWaypoints();
    }

    @Override
    public RouteRequest.RouteSource getRouteSource() {
        return RouteRequest.RouteSource.CURRENT_CLIENT;
    }

    @Override
    public String getLabel() {
        return ((TripPlan2) this.trip.getSettings()).name;
    }

    @Override
    public boolean isReady() {
        return this.tripState.isStopPassed(this);
    }

    @Override
    public boolean isFinished() {
        return this.tripState.isStopAllowed(this);
    }

    @Override
    public boolean isValid() {
        return this.tripState.isStopValid(this);
    }

    @Override
    public RouteRequest copy() {
        // The copy shares routesById, so routes set or removed through it change this session too,
        // and it is equal to this session since routeId is the same.
        return new RouteSession(this);
    }

    @Override
    public boolean isTemporary() {
        // True whenever the trip settings carry a name with text.
        return NavUtils.hasText(this.getLabel());
    }

    @Override
    public List<Location2> getViaPoints() {
        return ((TripPlan2) this.trip.getSettings()).waypoints;
    }

    @Override
    public List<Location2> getAlternatives() {
        return this.trip.getIntermediateWaypoints();
    }

    @Override
    public BoundingBox getTrafficInfo() {
        // The box spans only the two ends; via points are not included.
        return new BoundingBox(this.getStartLocation().getPosition(), this.getEndLocation().getPosition());
    }

    public RouteSession(RouteSession other) {
        tripState = other.tripState;
        routePlan = other.routePlan;
        routeId = other.routeId;
        trip = other.trip;
        planListener = other.planListener;

        // the route map is shared with the original, not copied
        routesById = other.routesById;
    }

    @Override
    public boolean equals(final Object another) {
        if (this == another) {
            return true;
        } else if (!(another instanceof RouteSession)) {
            return false;
        }
        final RouteSession routeTask = (RouteSession) another;
        // Sessions with the same routeId are equal even with different trips, so they collide as
        // set or map keys; hashCode agrees with this.
        return this.routeId.equals(routeTask.routeId);
    }

    @Override
    public int hashCode() {
        return this.routeId.hashCode();
    }

}
