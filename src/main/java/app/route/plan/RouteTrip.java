/*
 * Represents one planned route built from a RouteBuilder, whose required fields the constructor
 * checks so a new RouteTrip has no null uuid, reason, query, plan, summary, route, ETA list or
 * waypoint list. Plan-wide facts such as track type, request kind and blocking come from its
 * PlanState, live leg checks from the RouteQuery, and the rest from its own fields. Identity is
 * the uuid: equals, hashCode and getId all derive from it.
 */
package app.route.plan;

import com.obsatro.welnenix.navigation.Route;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.core.Location2;
import app.core.value.PositionSample;
import app.core.value.RouteMarker;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.data.Maybe;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class RouteTrip implements PlannedRoute {

    public final String uuid;
    public final RouteTask.ReplanReason planningReason;
    public final RouteQuery tripState;
    public final long departureTime;
    public final boolean fastest;
    public final boolean ecoMode;
    public final boolean avoidHighways;
    public RouteMarker summary;
    public final PlanState routePlan;
    public Integer remainingStops;

    public List<Long> legEtas;

    public final Route clRoute;

    public final List<Location2> initialWaypoints;

    public final List<Location2> waypoints = new ArrayList<>();

    /**
     * Plain mutable holder: fill the fields, then pass it to the RouteTrip constructor, which
     * takes over the references.
     */
    public static class RouteBuilder {
        public String uuid;
        public RouteTask.ReplanReason reason;
        public RouteQuery tripState;
        public long departureTime;
        public boolean fastest;
        public boolean ecoMode;
        public boolean avoidHighways;
        public RouteMarker summary;
        public PlanState plan;
        public Route route;
        public List<Long> etas;
        public List<Location2> waypoints;
        public Integer remainingStops;
    }

    /**
     * Checks run in field order, so the first missing field names the exception; fastest, ecoMode,
     * avoidHighways, departureTime and remainingStops are taken as given.
     */
    public RouteTrip(final RouteBuilder builder) {
        if (null == (this.uuid = builder.uuid)) {
            throw new IllegalArgumentException("Route uuId cannot be null");
        }
        if (null == (this.planningReason = builder.reason)) {
            throw new IllegalArgumentException("Route planning reason cannot be null");
        }
        if (null == (this.tripState = builder.tripState)) {
            throw new IllegalArgumentException("Trip State Provider cannot be null");
        }
        if (null == (this.routePlan = builder.plan)) {
            throw new IllegalArgumentException("RoutePlan cannot be null");
        }
        if (null == (this.summary = builder.summary)) {
            throw new IllegalArgumentException("Builder doesn't contain a route summary");
        }
        if (null == (this.clRoute = builder.route)) {
            throw new IllegalArgumentException("Builder doesn't contain a CL route snapshot");
        }
        if (null == (this.legEtas = builder.etas)) {
            throw new IllegalArgumentException("Builder doesn't contain a leg ETA list snapshot");
        }
        if (null == (this.initialWaypoints = builder.waypoints)) {
            throw new IllegalArgumentException("Builder doesn't contain visible way-points");
        }
        this.fastest = builder.fastest;
        this.ecoMode = builder.ecoMode;
        this.avoidHighways = builder.avoidHighways;
        this.departureTime = builder.departureTime;
        this.remainingStops = builder.remainingStops;
        // waypoints starts as a separate copy of the builder's list, so later setWaypoints calls
        // leave initialWaypoints as built.
        waypoints.clear();
        waypoints.addAll(initialWaypoints);

    }

    @Override
    public TrackTask.Track getTrack() {
        return this.routePlan.getOptions().getTrackType();
    }

    @Override
    public Maybe<Integer> getSpeedLimits() {
        return Maybe.of(this.remainingStops);
    }

    @Override
    public boolean isTracking() {
        return this.ecoMode;
    }

    @Override
    public void setPriority(final Integer priority) {
        this.remainingStops = priority;
    }

    @Override
    public void setRouteIds(List<Long> ids) {
        this.legEtas = ids;
    }

    @Override public List<Long> getRouteIds() {
        return this.legEtas;
    }

    @Override
    public void setWaypoints(List<Location2> waypoints) {
        this.waypoints.clear();
        this.waypoints.addAll(waypoints);
    }

    @Override
    public List<Location2> getWaypoints() {
        // Returns the list as built, not the one setWaypoints changes; getStops returns that one.
        return this.initialWaypoints;
    }


    @Override
    public void setStatus(final RouteMarker status) {
        this.summary = status;
    }

    @Override
    public PlanState getPlan() {
        return this.routePlan;
    }

    @Override
    public Route getRoute() {
        return this.clRoute;
    }

    @Override
    public long getId() {
        // The uuid's int hash widened to long, so routes with equal uuids share an id.
        return this.hashCode();
    }

    @Override public boolean isOnRoute() {
        return this.tripState.isNameValid(this.routePlan.getTrip().getName());
    }

    @Override
    public int getProgress() {
        return -1;
    }

    @Override
    public Integer getDeviationDistance() {
        final RouteTask current = this.tripState.getCurrentLeg();
        // Null when the RouteQuery has no current leg; otherwise the current leg's travelTime
        // minus this route's, for example 900 and 600 give 300. Both guidances must be
        // RouteSummary or the cast throws.
        return null == current ? null
            : ((RouteSummary) current.getGuidance()).travelTime - ((RouteSummary) this.summary).travelTime;
    }

    @Override
    public Integer getSegmentIndex() {
        final RouteTask current = this.tripState.getCurrentLeg();
        // Same pattern with departureDelay: a current 120 and this route's 45 give 75.
        return null == current ? null
            : ((RouteSummary) current.getGuidance()).departureDelay - ((RouteSummary) this.summary).departureDelay;
    }

    @Override
    public boolean isRecalculating() {
        return this.tripState.isLegPassed(this);
    }

    @Override
    public boolean isActive() {
        return this.tripState.isLegValid(this);
    }

    @Override
    public boolean isReplanning() {
        return this.routePlan.getOptions().isRefined();
    }

    @Override
    public boolean isFinished() {
        return this.fastest;
    }

    @Override
    public boolean isValid() {
        return this.avoidHighways;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isSameAs(final RouteTask task) {
        return this.planningReason.isDeviationRecovery();
    }

    @Override
    public boolean equals(final Object another) {
        if (this == another) {
            return true;
        } else if (!(another instanceof RouteTrip)) {
            return false;
        }
        final RouteTrip routeTask = (RouteTrip) another;
        // Routes are equal when their uuids match, whatever their other fields hold.
        return this.uuid.equals(routeTask.uuid);
    }

    @Override
    public int hashCode() {
        return this.uuid.hashCode();
    }

    @Override
    public EnumSet<PositionSample.RoadType> getAvoidances() {
        // A blocked plan and a summary without road types both give null rather than an empty set.
        if (isBlocked()) {
            return null;
        }
        final EnumSet<PositionSample.RoadType> roadTypes = ((RouteSummary) this.summary).roadTypes;
        if (null == roadTypes) {
            return null;
        }
        // Cloned so the filtering below leaves the summary's own set unchanged.
        final EnumSet<PositionSample.RoadType> evalRoads = roadTypes.clone();

        final int vehicleClass = this.routePlan.getOptions().getVehicleClass().ordinal();
        // Vehicle class ordinals 5 and 6 keep only OTHER_ROAD_TYPES; every other class keeps only
        // DEFAULT_ROAD_TYPES. Example: road types {A, B} with only A in the default set give {A}
        // for ordinal 2.
        if (vehicleClass != 5 && vehicleClass != 6) {
            evalRoads.retainAll(PositionSample.DEFAULT_ROAD_TYPES);
        } else {
            evalRoads.retainAll(PositionSample.OTHER_ROAD_TYPES);
        }
        return evalRoads;
    }

    @Override
    public long getTimestamp() {
        return this.departureTime;
    }

    @Override
    public RouteTask.ReplanReason getReplanReason() {
        return this.planningReason;
    }

    @Override
    public RouteMarker getGuidance() {
        return this.summary;
    }

    @Override
    public String getDescription() {
        return this.uuid;
    }

    @Override
    public RouteTask.RouteTaskState getState() {
        return this.tripState.getLegStyle(this);
    }

    @Override
    public RouteRequest.RouteRequestKind getRequestType() {
        return this.routePlan.getRequestKind();
    }

    @Override
    public boolean isBlocked() {
        return this.routePlan.isBlocked();
    }

    @Override
    public List<Location2> getStops() {
        return this.waypoints;
    }

    @Override
    public RouteRequest getRouteOptions() {
        // Each call returns a new request from routePlan.copy(); for a RouteSession that copy
        // shares its route map.
        return this.routePlan.copy();
    }
}
