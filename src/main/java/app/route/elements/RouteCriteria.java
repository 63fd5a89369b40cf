/*
 * Mutable set of route-planning options behind PlanState.PlanOptions. Road-type levels live in two
 * EnumSets, avoids and forbids, which setAvoidance keeps disjoint, and each per-road getter and
 * setter maps one fixed RoadType onto getAvoidance or setAvoidance. setRouteType hands off to
 * applyRouteType, which picks the vehicle type and clears both sets, so the route type must be set
 * before any road-type avoidances or those are lost. The copy constructor behind copy and copy2
 * clones the two sets, shares waypoints, track and route, and resets both indices to -1. Many
 * interface methods read fields under other names; for example, isCompleted returns
 * considerTraffic.
 */
package app.route.elements;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.CoordinatesList;
import com.obsatro.welnenix.common.Polyline;
import com.obsatro.navui.taskkit.route.TrackTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

import app.core.GeoPoint;
import app.core.value.PositionSample;
import app.core.value.RouteRequest;
import app.core.value.RouteRequest.RouteOptions.Avoidance;
import app.core.value.RouteRequest.RouteOptions.Effort;
import app.core.value.RouteRequest.RouteOptions.Preference;
import app.core.value.RouteRequest.RouteOptions.RouteCriterion;
import app.core.value.RouteRequest.RouteOptions.RoutingMode;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.util.DebugFlags;

import java.util.EnumSet;
import java.util.List;

/**
 * Summary of route options.
 */
public class RouteCriteria implements PlanState.PlanOptions
{
    /**
     * Returned by getRoute; copies made by the copy constructor hold the same object.
     */
    public PlannedRoute routeRequest;
    /**
     * Input to getPolyline, which returns null while this is null. Copies share the same list
     * object.
     */
    public List<GeoPoint> waypoints;

    /**
     * Assigning this directly, instead of through setRouteType, leaves vehicleType and the
     * avoid/forbid sets unchanged.
     */
    public RouteRequest.RouteOptions.RouteCriterion
            routeType = RouteRequest.RouteOptions.RouteCriterion.FASTEST;


    /**
     * Reported by getStatus.
     */
    public RouteRequest.RouteOptions.RoutingMode onlineRoutingMode =
            RouteRequest.RouteOptions.RoutingMode.ONBOARD_ONLY;

    /**
     * Tunnel and border levels are plain fields, unlike the road-type levels in avoids and
     * forbids, so applyRouteType leaves them as they are.
     */
    public RouteRequest.RouteOptions.Avoidance tunnelPreference =
            RouteRequest.RouteOptions.Avoidance.DISABLED;
    public RouteRequest.RouteOptions.Avoidance borderPreference =
            RouteRequest.RouteOptions.Avoidance.DISABLED;
    /**
     * windiness is reported by getEffortLevel and set by setOptimization. hilliness is reported by
     * getRoutingPreference and set by setAvoid.
     */
    public RouteRequest.RouteOptions.Effort windiness =
            RouteRequest.RouteOptions.Effort.MEDIUM;
    public RouteRequest.RouteOptions.Preference hilliness =
            RouteRequest.RouteOptions.Preference.IGNORE;
    /**
     * A road type in avoids reads back as AVOID, one in forbids as FORBID, and one in neither as
     * DISABLED. setAvoidance keeps a type in at most one of the two sets.
     */
    public EnumSet<PositionSample.RoadType> avoids =
            EnumSet.noneOf(PositionSample.RoadType.class);
    public EnumSet<PositionSample.RoadType> forbids =
            EnumSet.noneOf(PositionSample.RoadType.class);
    public TrackTask.Track track;
    /**
     * considerTraffic is exposed as isCompleted, and iqr as isValidated.
     */
    public boolean considerTraffic = true;
    public boolean iqr = true;
    /**
     * Null until set. isRefined reads its ordinal and throws NullPointerException while it is
     * null.
     */
    public VehicleProfileTask.VehicleProfile.VehicleType vehicleType;

    /**
     * Exposed through getMaxDetour and setMaxDetour.
     */
    public int nrAlternatives;
    /**
     * startIndex is reported by getCount and endIndex by getMode; -1 marks an index that has not
     * been given.
     */
    public int startIndex = -1;
    public int endIndex = -1;

    /**
     * Read by getTimestamp and written by setTimeout.
     */
    public long vehicleProfileId = -1;
    /**
     * preferLiveData backs isEcoMode and setEnabledOnly. ignoreTimeRestrictions backs
     * isTollsAvoided and setEnabled. disallowReuseOfLegs backs isTimeDependent and setFlag.
     */
    public boolean preferLiveData;
    public boolean ignoreTimeRestrictions;
    public boolean disallowReuseOfLegs;
    /**
     * No method of this class reads it; the copy constructor carries it over.
     */
    public int alternativeLimit = -1;

    /**
     * Returned by getAlternativesMode.
     */
    public PlanState.PlanOptions.AlternativesMode navigationMode =
            PlanState.PlanOptions.AlternativesMode.NONE;

    /**
     * Leaves every field at its initializer, so vehicleType, track, waypoints and routeRequest
     * stay null.
     */
    public RouteCriteria() {
    }

    @Override
    public RouteCriterion getRouteType() { return routeType; }
    @Override
    public boolean isCompleted() { return considerTraffic; }
    @Override
    public boolean isValidated() { return iqr; }

    @Override
    public boolean isAlternative() {
        // True unless FREEWAY is in forbids; merely avoiding freeways still returns true.
        return !forbids.contains(PositionSample.RoadType.FREEWAY);
    }

    /**
     * Checks avoids before forbids. The order matters only if a caller puts the same type into
     * both live sets through getAvoids or getForbids.
     */
    public final Avoidance getAvoidance(PositionSample.RoadType roadType) {
        if (avoids.contains(roadType )) {
            return Avoidance.AVOID;
        } else if (forbids.contains(roadType)) {
            return Avoidance.FORBID;
        } else {
            return Avoidance.DISABLED;
        }
    }

    /**
     * Each case puts the type into at most one set and removes it from the other. Changing FERRY
     * from FORBID to AVOID moves it from forbids to avoids, after which getFerryPreference reports
     * AVOID. A null criteria makes the switch throw NullPointerException.
     */
    public final void setAvoidance(PositionSample.RoadType roadType, final Avoidance criteria) {
        switch (criteria) {
            case AVOID:
                avoids.add(roadType);
                forbids.remove(roadType);
                break;
            case DISABLED:
                avoids.remove(roadType);
                forbids.remove(roadType);
                break;
            case FORBID:
                forbids.add(roadType);
                avoids.remove(roadType);
                break;
            // Reached only by an Avoidance value not listed above; the sets are not changed.
            default:
                throw new IllegalArgumentException("Unknown AvoidCriteriaLevel: " + criteria);
        }
    }

    @Override
    public int getMaxDetour() {
        return nrAlternatives;
    }
    /**
     * Both return the live sets, so edits through them bypass setAvoidance and its disjointness.
     */
    public EnumSet<PositionSample.RoadType> getAvoids() { return avoids; }
    public EnumSet<PositionSample.RoadType> getForbids() { return forbids; }
    @Override
    public Effort getEffortLevel() { return windiness; }
    @Override
    public Preference getRoutingPreference() { return hilliness; }
    @Override
    public Avoidance getMotorwayPreference() {
        return getAvoidance(PositionSample.RoadType.FREEWAY);
    }
    @Override
    public Avoidance getTollPreference() {
        return getAvoidance(PositionSample.RoadType.TOLL_ROAD);
    }
    @Override
    public Avoidance getPedestrianPreference() {
        // Reads ETC_TRANSPONDER_ONLY_TOLL_ROAD, the same road type setPedestrianPreference writes,
        // so the two must change together.
        return getAvoidance(PositionSample.RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD);
    }
    @Override
    public Avoidance getDirtRoadPreference() {
        return getAvoidance(PositionSample.RoadType.UNPAVED);
    }
    @Override
    public Avoidance getCarpoolPreference() {
        return getAvoidance(PositionSample.RoadType.HOV);
    }
    @Override
    public Avoidance getBorderPreference() {
        return borderPreference;
    }

    @Override
    public void setBorderPreference(Avoidance borderPreference) {
        this.borderPreference = borderPreference;
    }

    @Override
    public Avoidance getFerryPreference() {
        return getAvoidance(PositionSample.RoadType.FERRY);
    }

    @Override
    public Avoidance getTunnelPreference() {
        return tunnelPreference;
    }

    @Override
    public VehicleType getVehicleClass() {
        return vehicleType;
    }

    @Override
    public RoutingMode getStatus() {
        return onlineRoutingMode;
    }

    @Override
    public void setCarpoolPreference(Avoidance criteria) {
        setAvoidance(PositionSample.RoadType.HOV, criteria);
    }

    @Override
    public void setDirtRoadPreference(Avoidance criteria) {
        setAvoidance(PositionSample.RoadType.UNPAVED, criteria);
    }

    @Override
    public void setFerryPreference(Avoidance criteria) {
        setAvoidance(PositionSample.RoadType.FERRY, criteria);
    }

    @Override
    public void setPedestrianPreference(Avoidance criteria) {
        setAvoidance(PositionSample.RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD, criteria);
    }

    @Override
    public void setTollPreference(Avoidance criteria) {
        setAvoidance(PositionSample.RoadType.TOLL_ROAD, criteria);
    }

    @Override
    public void setMotorwayPreference(Avoidance criteria) {
        setAvoidance(PositionSample.RoadType.FREEWAY, criteria);
    }

    @Override
    public Polyline getPolyline() {
        // Returns null when no waypoints are set. Otherwise it copies each GeoPoint's latitude and
        // longitude, in list order, into a new Coordinates array: three waypoints give a
        // three-point polyline, and an empty list gives one with no points.
        Polyline p = null;
        if (waypoints != null) {
            Coordinates[] lc = new Coordinates[waypoints.size()];
            for (int i = 0; i < waypoints.size(); i++) {
                double lat = (waypoints.get(i)).getLatitude();
                double lon = (waypoints.get(i)).getLongitude();
                lc[i] = new Coordinates(lat, lon);
            }
            CoordinatesList coordinatesList = new CoordinatesList(lc);
            p = new Polyline(coordinatesList);
        }
        return p;
    }

    /**
     * Copy constructor used by copy2. The avoid and forbid sets are cloned, so the copy's
     * road-type levels change independently, while waypoints, track and routeRequest are the same
     * objects as in the source. Passing null throws NullPointerException.
     */
    public RouteCriteria(RouteCriteria criteria) {

        routeType = criteria.routeType;

        windiness = criteria.windiness;
        hilliness = criteria.hilliness;
        tunnelPreference = criteria.tunnelPreference;
        borderPreference = criteria.borderPreference;
        considerTraffic = criteria.considerTraffic;
        iqr = criteria.iqr;
        nrAlternatives = criteria.nrAlternatives;

        vehicleType = criteria.vehicleType;
        vehicleProfileId = criteria.vehicleProfileId;
        avoids = criteria.avoids.clone();
        forbids = criteria.forbids.clone();

        track = criteria.track;
        // Indices are reset rather than copied, so a copy starts with no start or end index.
        startIndex = -1;
        endIndex = -1;

        preferLiveData = criteria.preferLiveData;

        this.onlineRoutingMode = criteria.onlineRoutingMode;
        this.waypoints = criteria.waypoints;
        this.ignoreTimeRestrictions = criteria.ignoreTimeRestrictions;
        this.disallowReuseOfLegs = criteria.disallowReuseOfLegs;
        this.alternativeLimit = criteria.alternativeLimit;
        this.navigationMode = criteria.navigationMode;
        this.routeRequest = criteria.routeRequest;
    }

    /**
     * The motor-vehicle route types swap PEDESTRIAN or BICYCLE for CAR and keep any other vehicle,
     * null included; for example, BICYCLE with FASTEST gives CAR. SHORTEST keeps the vehicle as
     * given, and the walking and bicycle types force PEDESTRIAN or BICYCLE.
     */
    public final void applyRouteType(
            final VehicleType vehicle, final RouteCriterion type) {

        switch (type)
        {
            case FASTEST:
            case MOST_ECONOMICAL:
            case WINDING:
            case PURE_FASTEST:
            case COMPROMISE:
                if (vehicle == VehicleType.PEDESTRIAN
                        || vehicle == VehicleType.BICYCLE)
                {
                    this.vehicleType = VehicleType.CAR;
                } else
                {
                    this.vehicleType = vehicle;
                }
                break;
            case SHORTEST:
                this.vehicleType = vehicle;
                break;
            case WALKING_ROUTE:
                this.vehicleType = VehicleType.PEDESTRIAN;
                break;
            case BICYCLE_ROUTE:
                this.vehicleType = VehicleType.BICYCLE;
                break;
            default:
                throw new IllegalArgumentException("Unknown RouteType: " + type);
        }
        // Runs after the switch, so an unlisted type throws before any state changes. Clearing
        // both sets returns every road-type level to DISABLED.
        this.routeType = type;
        avoids.clear();
        forbids.clear();
    }

    /**
     * Assigns routeType first, then lets applyRouteType pick the vehicle: walking and bicycle
     * types pass their fixed vehicle, and the others pass the current vehicleType.
     */
    @Override
    public void setRouteType(final RouteCriterion routeType) {
        this.routeType = routeType;
        switch (routeType) {
            case SHORTEST:
                applyRouteType(vehicleType, RouteCriterion.SHORTEST);
                break;
            case FASTEST:
                applyRouteType(vehicleType, RouteCriterion.FASTEST);
                break;
            case WINDING:
                applyRouteType(vehicleType, RouteCriterion.WINDING);
                break;
            case MOST_ECONOMICAL:
                applyRouteType(vehicleType, RouteCriterion.MOST_ECONOMICAL);
                break;
            case PURE_FASTEST:
                applyRouteType(vehicleType, RouteCriterion.PURE_FASTEST);
                break;
            case COMPROMISE:
                applyRouteType(vehicleType, RouteCriterion.COMPROMISE);
                break;
            case WALKING_ROUTE:
                applyRouteType(VehicleType.PEDESTRIAN, RouteCriterion.WALKING_ROUTE);
                break;
            case BICYCLE_ROUTE:
                applyRouteType(VehicleType.BICYCLE, RouteCriterion.BICYCLE_ROUTE);
                break;
            // For an unlisted value, routeType keeps the new value, but vehicleType and the
            // avoid/forbid sets stay unchanged.
            default:
                if ( DebugFlags.DEBUG ) {
                    String message = "unknown route type: " + routeType;
                }
                break;
        }
    }

    @Override
    public void setOptimization(final Effort level) {
        this.windiness = level;
    }

    @Override
    public void setAvoid(final Preference preference) {
        this.hilliness = preference;
    }

    @Override
    public void setTunnelPreference(final Avoidance criteria) {
        this.tunnelPreference = criteria;
    }

    @Override
    public boolean isTimeDependent() {
        return disallowReuseOfLegs;
    }

    @Override
    public void setFlag(boolean disallowReuseOfLegs) {
        this.disallowReuseOfLegs = disallowReuseOfLegs;
    }

    @Override
    public void setTrackType(final TrackTask.Track track) {
        this.track = track;
    }

    @Override
    public TrackTask.Track getTrackType() {
        return this.track;
    }

    @Override
    public int getCount() {
        return startIndex;
    }

    @Override
    public int getMode() {
        return endIndex;
    }

    @Override
    public PlannedRoute getRoute() {
        return this.routeRequest;
    }

    /**
     * Sets startIndex back to -1 and stores finish as endIndex, which getMode reads back.
     */
    @Override
    public void setRouteAt(
            final PlannedRoute route, final int finish) {
        this.routeRequest = null;
        this.startIndex = -1;
        this.endIndex = finish;
    }

    /**
     * start and end are stored as given and read back by getCount and getMode.
     */
    @Override
    public void updateRoute(
            final PlannedRoute route, final int start, final int end) {
        this.routeRequest = null;
        this.startIndex = start;
        this.endIndex = end;
    }

    @Override
    public void setEnabledOnly(boolean preferLiveData) {
        this.preferLiveData = preferLiveData;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.ignoreTimeRestrictions = enabled;
    }

    /**
     * Returns a new RouteCriteria built by the copy constructor, so edits to the copy's
     * avoid/forbid sets do not reach this one.
     */
    @Override
    public PlanState.PlanOptions copy2() {
        return new RouteCriteria(this);
    }

    /** Same independent copy as copy2. */
    @Override
    public PlanState.PlanOptions copy() {
        return copy2();
    }

    @Override
    public boolean isEcoMode() {
        return preferLiveData;
    }

    @Override
    public boolean isTollsAvoided() {
        return ignoreTimeRestrictions;
    }

    @Override
    public long getTimestamp() {
        return vehicleProfileId;
    }

    @Override
    public void setTimeout(long ms) {
        this.vehicleProfileId = ms;
    }

    @Override
    public boolean isRefined() {
        // Depends on enum declaration order: true only for the VehicleType constants at ordinals 1
        // and 2, so reordering VehicleType changes the result. Throws NullPointerException while
        // vehicleType is null.
        final int ordinal = vehicleType.ordinal();
        return ordinal == 1
                || ordinal == 2;
    }

    @Override
    public PlanState.PlanOptions.AlternativesMode getAlternativesMode() {
        return navigationMode;
    }

    @Override
    public void setWaypointsList(final List<GeoPoint> waypoints) {
        this.waypoints = waypoints;
    }

    @Override
    public void setVehicleProfile(final VehicleType vehicleType) {
        this.vehicleType = vehicleType;
    }

    @Override
    public void setMaxDetour(int nrAlternatives) {
        this.nrAlternatives = nrAlternatives;
    }

    /**
     * Builds its text from the getters, so each field appears under its accessor's value. The
     * track part is added only when a track is set and prints its getName and getSize.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        sb.append("CRITERIA(");
        sb.append(getRouteType());
        sb.append(", consider_traffic=")
                .append(isCompleted())
                .append(", nr_alternatives=")
                .append(getMaxDetour())
                .append(", iqr=").append(isValidated())
                .append(", vehicleProfileId=").append(getTimestamp())
                .append(", vehicleType=").append(getVehicleClass())
                .append(", avoids=").append(getAvoids())
                .append(", forbids=").append(getForbids())
                .append(", windiness_level=").append(getEffortLevel())
                .append(", hilliness level=").append(getRoutingPreference())
                .append(", avoid_tunnels=").append(getTunnelPreference())
                .append(", avoid_border_crossings=").append(getBorderPreference());

        if (getTrackType() != null) {
            sb.append(", track_name=").append(getTrackType().getName())
                    .append(",track_id=").append(getTrackType().getSize());
        }

        sb.append(",disallow_reuse_of_legs=").append(isTimeDependent());

        sb.append(", online_routing_mode=").append(getStatus());

        return sb.append(")").toString();
    }
}
