package app.map.defaultmap;

import app.context.RouteDisplay;
import app.context.RouteInfo;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.TaskContext;
import app.location.LocationData;
import d.a.a.k.safety.SafetyCamera;
import app.traffic.event.TrafficInfo;
import app.core.value.ChargingWaypoint;
import app.core.value.RouteElement;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.horizon.HorizonPoint;
import app.route.overlay.Highlightable;
import app.route.overlay.MapItem;
import app.model.Point2;
import app.util.DebugFlags;
import com.obsatro.navui.taskkit.traffic.TrafficInfoTask;

/**
 * Helper class to be able to handle different types of "map elements" that can be located at
 * specific geographic location.
 */

public class MapElement {
    /**
     * Exit data for HIGHWAY_EXIT_INFO elements; null for every other constructor except the
     * general one. resolveItem() checks it after mapItem and safetyLocation.
     */
    public final LocationData highwayExitInfo;

    /**
     * Listener interface to be notified of changes on a {@code MapElement}.
     */
    public interface MapElementLocationListener {

        /**
         * Callback for when location of a {@code MapElement} has changed.
         *
         * @param element  The {@code MapElement} whose location has changed.
         * @param location The new location.
         */
        void onLocationChanged(MapElement element, Location2 location);
    }

    /**
     * Types of supported on-map elements.
     */
    public enum MapElementType {
        /**
         * Constructors fix the type for most kinds. Only the general constructor and the two
         * type-taking location constructors accept an arbitrary value.
         */
        CUSTOM_PUSH_PIN, LOCATION, POI, ROUTE, ALTERNATIVE_ROUTE, TRAFFIC, AVOIDABLE_TRAFFIC_SEGMENT,
        FAVORITE, DEPARTURE, DESTINATION, ITEM, HOME, WORK, ROUTE_VIA, RECENT_DESTINATION,
        CURRENT_LOCATION, SAFETY_LOCATION, HIGHWAY_EXIT_INFO, VEHICLE_RESTRICTION, LOW_EMISSION_ZONE,
        TURN, ROAD_INTERSECTION, MARKED_LOCATION, FROZEN_LOCATION, SDK_ITEM, TRACK_PREVIEW, TRACK_IS_CURRENT_ROUTE,
        TRACK_PART_OF_CURRENT_ROUTE, TRACK_START, TRACK_DESTINATION, DECISION_POINT,
        DECISION_POINT_3D, ROUTE_SEGMENT, ROUTE_END_RANGE, AVOIDABLE_POI, LDEVR_CHARGING_STOP
    }

    /**
     * Tracks a traffic incident of a MapElement through a {@link TrafficInfoTask}.
     */
    public static class TrafficIncidentHandler implements TrafficInfoTask.TrafficFilter {
        /**
         * Obtained from the context on construction; release() of the owning element clears its
         * filter and releases it.
         */
        public final TrafficInfoTask trafficInfoTask;
        public ElementOwner owner;
        public MapElement element;
        public TrafficInfo incident;

        /**
         * Registers this handler with a TrafficInfoTask for the given incident.
         *
         * @param incidentId ID of the incident we want to track.
         * @param context    Reference to context-model.
         */
        public TrafficIncidentHandler(final int incidentId, final TaskContext context) {
            // Only the second constructor stores the incident, so resolveItem() can only use a
            // handler built from a TrafficInfo.
            if (DebugFlags.DEBUG_LOGGING) {
            }
            trafficInfoTask = context.getService(TrafficInfoTask.class);
            // Registration happens inside the constructor, so the task can call back into this
            // handler before the caller sets owner or element.
            trafficInfoTask.setFilter(incidentId, this);
        }

        /**
         * Registers this handler with a TrafficInfoTask for the given incident.
         *
         * @param incident Reference to incident we want to track.
         * @param context  Reference to context-model.
         */
        public TrafficIncidentHandler(final TrafficInfo incident, final TaskContext context) {
            // A null incident throws here, before any registration takes place.
            final int incidentId = incident.getId();
            trafficInfoTask = context.getService(TrafficInfoTask.class);
            trafficInfoTask.setFilter(incidentId, this);
            // Set after registration, so a filter callback during setFilter would still see a null
            // incident.
            this.incident = incident;
        }
    }

    /**
     * Owner of the tracked traffic incident element.
     */
    public interface ElementOwner {
    }

    /**
     * Source of the map element.
     */
    public interface ElementSource {
    }

    /**
     * Listener for changes on the associated MapItem.
     */
    public final MapItem.MapItemListener mapItemListener = new MapItem.MapItemListener() {
        @Override
        public void onItemChanged(final MapItem item, final Location2 location) {
            if (DebugFlags.DEBUG_LOGGING) {
                final String message = "onMapItemLocation(), mapItem: " + item + ", location: " + location;
            }
            // The listener only expects events from this element's own MapItem; any other item
            // means it was attached elsewhere.
            if (item != mapItem) {
                throw new IllegalStateException("Unexpected MapItem");
            }
            // locationListener is assigned before mapItemListener is added in setLocationListener,
            // so it is non-null here for that path.
            locationListener.onLocationChanged(MapElement.this, location);
        }
    };

    /**
     * Highlight listener of this element.
     */
    public final Highlightable.HighlightListener itemCallback = new Highlightable.HighlightListener() {
    };


    /**
     * MapItem represented as a MapElement. May be null.
     */
    public final MapItem mapItem;

    /**
     * The source of this element.
     */
    public ElementSource elementSource;

    /**
     * The type of this element.
     */
    public MapElementType type;

    /**
     * Listener for location changes.
     */
    public MapElementLocationListener locationListener;

    /**
     * Location of the element, if it was constructed with one.
     */
    public Location2 location;

    /**
     * Cached point of the element, resolved from its geographic position.
     */
    public Point2 geoPoint;

    /**
     * Cached geographic position of the element.
     */
    public GeoPoint resolvedItem;

    /**
     * Reference to the route segment of a MapElement.
     */
    public RouteElement routeSegment;

    /**
     * Source that resolves points and positions of the element.
     */
    public final RouteDisplay locationSource;

    /**
     * Route from which the element is derived (can be null).
     */
    public RouteTask route;

    /**
     * Safety location (can be null).
     */
    public SafetyCamera safetyLocation;

    /**
     * Route request derived from the route (can be null).
     */
    public RouteRequest routeInfo;

    /**
     * Vehicle restriction (can be null).
     */
    public final HorizonPoint vehicleRestriction;

    /**
     * The TrafficIncidentHandler which holds a reference to the updated incident info.
     */
    public final TrafficIncidentHandler trafficHandler;

    /**
     * Avoidable POI data; its route options serve as the resolved position in resolveItem().
     */
    public final RouteInfo avoidablePoi;

    /**
     * Charging waypoint data, set only by the general constructor and the charging-stop
     * constructor.
     */
    public final ChargingWaypoint chargingWaypoint;


    /**
     * General constructor: stores every reference as given with no null checks or copies. location
     * and safetyLocation stay null.
     */
    public MapElement(final MapElementType type, final MapItem mapItem, final RouteDisplay locationSource,
                      final RouteTask route, final RouteElement routeSegment, final LocationData highwayExitInfo,
                      final HorizonPoint vehicleRestriction,
                      final TrafficIncidentHandler trafficHandler, final RouteInfo avoidablePoi,
                      final ChargingWaypoint chargingWaypoint) {
        this.type = type;
        this.mapItem = mapItem;
        this.locationSource = locationSource;
        this.route = route;
        this.routeSegment = routeSegment;
        this.highwayExitInfo = highwayExitInfo;
        this.vehicleRestriction = vehicleRestriction;
        this.trafficHandler = trafficHandler;
        this.avoidablePoi = avoidablePoi;
        this.chargingWaypoint = chargingWaypoint;

    }

    /**
     * Constructor used with TrafficIncidents.
     *
     * @param trafficIncident the incident this element represents
     * @param locationSource  source that resolves the location of the element
     * @param context         context used to obtain the traffic info task
     */
    public MapElement(final TrafficInfo trafficIncident, final RouteDisplay locationSource, final TaskContext context) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "MapElement(), trafficIncident: " + trafficIncident;
        }
        // The context is not checked; a null context fails inside TrafficIncidentHandler.
        if (trafficIncident == null || locationSource == null) {
            throw new IllegalArgumentException("Null parameter");
        }
        mapItem = null;
        this.locationSource = locationSource;
        location = null;
        trafficHandler = new TrafficIncidentHandler(trafficIncident, context);
        // Back-reference set after the handler has already registered its filter.
        trafficHandler.element = this;
        // Incidents with a path are avoidable segments.
        routeSegment = trafficIncident.getPath();
        // For example, an incident whose path is null becomes TRAFFIC, and one with a path becomes
        // AVOIDABLE_TRAFFIC_SEGMENT.
        type = routeSegment == null ? MapElementType.TRAFFIC : MapElementType.AVOIDABLE_TRAFFIC_SEGMENT;
        highwayExitInfo = null;
        vehicleRestriction = null;
        avoidablePoi = null;
        chargingWaypoint = null;
    }

    /**
     * Constructor used for via points of a route.
     *
     * @param route          route from which the element is derived
     * @param location       location of the element represented
     * @param locationSource source that resolves the location of the element
     */
    public MapElement(final RouteTask route, final Location2 location, final RouteDisplay locationSource) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "MapElement(), route: " + route + ", location: " + location;
        }
        if (route == null || location == null || locationSource == null) {
            throw new IllegalArgumentException("Null parameter");
        }
        mapItem = null;
        this.locationSource = locationSource;
        type = MapElementType.ROUTE_VIA;
        this.route = route;
        // The location is copied, so release() only releases this element's own copy.
        this.location = location.copy();
        trafficHandler = null;
        routeSegment = null;
        highwayExitInfo = null;
        vehicleRestriction = null;
        avoidablePoi = null;
        chargingWaypoint = null;
    }

    /**
     * Instantiate map element representing a SafetyLocation
     *
     * @param safetyLocation Safety location.
     * @param locationSource The source that resolves the location.
     */
    public MapElement(final SafetyCamera safetyLocation, final RouteDisplay locationSource) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "MapElement(), safetyLocation: " + safetyLocation;
        }
        // A SafetyCamera and a non-null source are required, since resolveItem() relies on
        // safetyLocation for the position.
        if (safetyLocation == null || locationSource == null) {
            throw new IllegalArgumentException("Null parameter");
        }
        mapItem = null;
        this.locationSource = locationSource;
        type = MapElementType.SAFETY_LOCATION;
        location = null;
        trafficHandler = null;
        this.safetyLocation = safetyLocation;
        routeSegment = null;
        highwayExitInfo = null;
        vehicleRestriction = null;
        avoidablePoi = null;
        chargingWaypoint = null;
    }

    /**
     * Constructor used for route segments.
     */
    public MapElement(final RouteElement routeSegment, final Location2 location, final RouteDisplay locationSource) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "MapElement(), routeSegment: " + routeSegment;
        }
        if (routeSegment == null || locationSource == null) {
            throw new IllegalArgumentException("Null parameter");
        }
        mapItem = null;
        this.locationSource = locationSource;
        type = MapElementType.ROUTE_SEGMENT;
        // Unlike the other location constructors, this one stores the location as passed. It may
        // be null, and release() will release the caller's instance.
        this.location = location;
        trafficHandler = null;
        this.routeSegment = routeSegment;
        highwayExitInfo = null;
        vehicleRestriction = null;
        avoidablePoi = null;
        chargingWaypoint = null;
    }

    /**
     * Constructor used with a location.
     *
     * @param type           type of the element represented
     * @param location       location of the element represented
     * @param locationSource source that resolves the location of the element
     */
    public MapElement(final MapElementType type, final Location2 location, final RouteDisplay locationSource) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "MapElement(), type: " + type + ", location: " + location;
        }
        if (type == null || location == null || locationSource == null) {
            throw new IllegalArgumentException("Null parameter");
        }
        mapItem = null;
        this.locationSource = locationSource;
        this.type = type;
        this.location = location.copy();
        trafficHandler = null;
        routeSegment = null;
        highwayExitInfo = null;
        vehicleRestriction = null;
        avoidablePoi = null;
        chargingWaypoint = null;
    }

    /**
     * Instantiate map element representing a Highway exit info.
     *
     * @param locationSource The source that resolves the location.
     */
    public MapElement(final LocationData highwayExitInfo, final RouteDisplay locationSource) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "MapElement(), highwayExitInfo: " + highwayExitInfo;
        }
        // Nothing is checked here; a null highwayExitInfo makes resolveItem() fall through to
        // location, which is null.
        mapItem = null;
        this.locationSource = locationSource;
        type = MapElementType.HIGHWAY_EXIT_INFO;
        location = null;
        trafficHandler = null;
        routeSegment = null;
        this.highwayExitInfo = highwayExitInfo;
        vehicleRestriction = null;
        avoidablePoi = null;
        chargingWaypoint = null;
    }

    /**
     * Instantiate map element representing a Avoidable POI.
     *
     * @param locationSource The source that resolves the location.
     */
    public MapElement(final RouteInfo avoidablePoi, final RouteDisplay locationSource) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "MapElement(), avoidablePoiWrapper: " + avoidablePoi;
        }

        // No null checks; a null avoidablePoi leaves resolveItem() dereferencing a null location.
        mapItem = null;
        this.locationSource = locationSource;
        location = null;
        type = MapElementType.AVOIDABLE_POI;
        trafficHandler = null;
        routeSegment = null;
        highwayExitInfo = null;
        vehicleRestriction = null;
        this.avoidablePoi = avoidablePoi;
        chargingWaypoint = null;
    }

    /**
     * Instantiate a map element representing a vehicle restriction.
     */
    public MapElement(final HorizonPoint vehicleRestriction, final RouteDisplay locationSource) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "MapElement(), vehicleRestriction: " + vehicleRestriction;
        }
        mapItem = null;
        this.locationSource = locationSource;
        // The LowEmissionZonePoint subtype selects its own type. Every other HorizonPoint,
        // including null, becomes VEHICLE_RESTRICTION.
        if (vehicleRestriction instanceof HorizonPoint.LowEmissionZonePoint) {
            type = MapElementType.LOW_EMISSION_ZONE;
        } else {
            type = MapElementType.VEHICLE_RESTRICTION;
        }
        location = null;
        trafficHandler = null;
        routeSegment = null;
        highwayExitInfo = null;
        this.vehicleRestriction = vehicleRestriction;
        avoidablePoi = null;
        chargingWaypoint = null;
    }

    /**
     * Constructor used with location and chargingWaypoint.
     *
     * @param type             type of the element represented
     * @param location         location of the element represented
     * @param locationSource   source that resolves the location of the element
     * @param chargingWaypoint waypoint data if element is charging stop waypoint
     */
    public MapElement(final MapElementType type, final Location2 location, final RouteDisplay locationSource, final ChargingWaypoint chargingWaypoint) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "MapElement(), type: " + type + ", location: " + location + ", chargingWaypoint: " + chargingWaypoint;
        }
        // No null checks, but location.copy() throws on a null location.
        mapItem = null;
        this.locationSource = locationSource;
        this.type = type;
        this.location = location.copy();
        trafficHandler = null;
        routeSegment = null;
        highwayExitInfo = null;
        vehicleRestriction = null;
        avoidablePoi = null;
        this.chargingWaypoint = chargingWaypoint;
    }

    /**
     * Resolves and caches the geographic position from whatever the element was built with.
     */
    public final GeoPoint resolveItem() {
        // The first non-null source wins and is cached, so later changes to the fields do not
        // affect the result. If every source is null and location is null, this throws.
        return resolvedItem != null ? resolvedItem
                : mapItem != null ? (resolvedItem = mapItem.getBounds())
                : safetyLocation != null ? (resolvedItem = safetyLocation.getLocation())
                : highwayExitInfo != null ? (resolvedItem = highwayExitInfo.getLocation())
                : vehicleRestriction != null ? (resolvedItem = vehicleRestriction.getCoordinates())
                : trafficHandler != null ? (resolvedItem = trafficHandler.incident.getLocation())
                : avoidablePoi != null ? (resolvedItem = avoidablePoi.getRouteOptions())
                : (resolvedItem = location.getCoordinate());
    }

    /**
     * Get the resolved position, or compute it from the point of the element.
     *
     * @return {@code GeoPoint} object representing a gps coordinate of the object or {@code null} if this could not be resolved.
     */
    public GeoPoint getOrFetchItem() {
        GeoPoint item = resolveItem();

        // The fallback projects the cached screen point back to a GeoPoint. getGeoPoint() calls
        // resolveItem() again, so it only helps once geoPoint is already cached.
        if (item == null) {
            final Point2 point = getGeoPoint();

            if (point != null) {
                item = locationSource.getRouteLayer().toGeoPoint(point.x, point.y);
                resolvedItem = item;
            }
        }

        return item;
    }

    /**
     * Get the best currently available position for this element.
     * If no position is currently available, then this will return null.
     * To be able to track the actual position of the element, use {@code setLocationListener}.
     *
     * @return Location of this element if currently known.
     */
    public Location2 getLocation() {
        // A MapItem's live position takes precedence over the stored location.
        return mapItem != null ? mapItem.getPosition() : location;
    }


    /**
     * Set the location listener for this element. Only one listener is supported, any older listener will be overwritten.
     * Without a MapItem, the listener is called at once with the current location.
     *
     * @param listener MapElement location listener.
     */
    public void setLocationListener(final MapElementLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("MapElementLocationListener can't be null");
        }
        locationListener = listener;
        // Without a MapItem there is no later update, so the listener gets exactly one immediate
        // call, possibly with null.
        if (mapItem != null) {
            mapItem.addListener(mapItemListener);
        } else {
            listener.onLocationChanged(this, location);
        }
    }

    /**
     * Return the route request derived from the route of this element.
     *
     * @return route information if set, {@code null} if not.
     */
    public RouteRequest getRouteInfo() {
        // Re-fetched on each call while a route exists, overwriting the previous request without
        // resetting it.
        if (route != null) {
            routeInfo = route.getRouteOptions();
        }
        return routeInfo;
    }

    /**
     * Resolve the point of this element from its geographic position.
     *
     * @return {@code Point2} - representing the map element location.
     */
    public Point2 getGeoPoint() {
        // Cached after the first successful resolution; a null result is retried on the next call.
        if (geoPoint == null) {
            final GeoPoint item = resolveItem();
            if (item != null) {
                geoPoint = locationSource.getRouteLayer().toPoint(item.getLatitudeE6(), item.getLongitudeE6());
            }
        }
        return geoPoint;
    }

    /**
     * Release resources held by this element.
     */
    public void release() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        if (mapItem != null) {
            mapItem.activate();
        }
        // Cleared after release so a second call does not release it again.
        if (location != null) {
            location.release();
            location = null;
        }
        if (routeInfo != null) {
            routeInfo.reset();
            routeInfo = null;
        }
        // The handler's filter is cleared and its task released. element and incident still
        // reference this element.
        if (trafficHandler != null) {
            trafficHandler.owner = null;
            trafficHandler.trafficInfoTask.setFilter(0, null);
            trafficHandler.trafficInfoTask.release();
        }
    }
}
