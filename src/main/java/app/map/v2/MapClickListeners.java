/*
 * Converts welnenix click callbacks into MapItem objects and queues them in the shared routes list
 * through addRoute. flushRoutes takes a snapshot of that list, sets the field to null and posts
 * one RoutesUpdateTask per NodeListener through the controller's rendererCallback. Position,
 * traffic and POI clicks only add to the queue, so their items wait until a plain map click or a
 * safety-location click flushes it. Marker, route and personal-location clicks go to handler
 * objects. A plain map click also resets and empties routeCache and clears selectedRoute.
 */
package app.map.v2;

import android.annotation.SuppressLint;

import com.obsatro.welnenix.map.Coordinate;
import com.obsatro.welnenix.map.MapClickEvent;
import com.obsatro.welnenix.map.MapClickListener;
import com.obsatro.welnenix.map.Marker;
import com.obsatro.welnenix.map.MarkerClickEvent;
import com.obsatro.welnenix.map.MarkerClickListener;
import com.obsatro.welnenix.map.PositionMarkerClickEvent;
import com.obsatro.welnenix.map.PositionMarkerClickListener;
import com.obsatro.welnenix.map.extension.personallocations.PersonalLocationClickEvent;
import com.obsatro.welnenix.map.extension.personallocations.PersonalLocationClickListener;
import com.obsatro.welnenix.map.extension.poi.PoiClickEvent;
import com.obsatro.welnenix.map.extension.poi.PoiClickListener;
import com.obsatro.welnenix.map.extension.routes.RouteExtensionRouteClickEvent;
import com.obsatro.welnenix.map.extension.routes.RouteExtensionRouteClickListener;
import com.obsatro.welnenix.map.extension.safetylocations.SafetyLocationClickEvent;
import com.obsatro.welnenix.map.extension.safetylocations.SafetyLocationClickListener;
import com.obsatro.welnenix.map.extension.traffic.TrafficClickEvent;
import com.obsatro.welnenix.map.extension.traffic.TrafficClickListener;

import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.map.marker.CategoryPoiItem;
import app.map.marker.CustomMapMarker;
import app.map.marker.LocationItem;
import app.map.marker.MapItemFixedLocation;
import app.map.marker.PlainMapMarker;
import app.map.marker.SafetyLocationItem;
import app.map.marker.TrafficItem;
import app.mapview.MapViewComponent.ListenerSet;
import app.mapview.MapGestures.NodeListener;
import app.route.overlay.MapItem;
import app.route.overlay.RoutePoint.RoutePointType;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns welnenix map click callbacks into map items, batches them in routes and hands each batch to
 * every NodeListener on the main thread.
 */
public class MapClickListeners {

    /**
     * Supplies rendererCallback, the queue that flushRoutes posts each delivery task to.
     */
    public final MapsController controller;

    /**
     * On each flush, every listener gets its own RoutesUpdateTask, and all of them share one
     * unmodifiable snapshot.
     */
    public final List<NodeListener> listeners;

    public final Map<Marker, CustomMapMarker> markerRoutes;

    /**
     * Passed into the fixed-location, POI, plain-marker and safety-location items built from
     * clicks. Traffic items do not take it.
     */
    public ListenerSet mapContext;

    /**
     * A personal-location click listener that knows the MapClickListeners it belongs to.
     */
    public class PersonalLocationListener extends PersonalLocationClickListener {
        /**
         * Gives access to the enclosing instance, because the anonymous subclass passes itself,
         * not MapClickListeners.this, to PersonalLocationClickHandler.
         */
        public final MapClickListeners owner = MapClickListeners.this;
    }

    /**
     * createRouteWithCache uses it to turn the cached RouteRequest into the Location2 style of the
     * new LocationItem.
     */
    public interface RouteFactory {
        Location2 createRouteStyle(RouteRequest route);
    }

    /**
     * Maps a route timestamp to the RouteRequest stored for it first. A plain map click resets
     * every entry and then empties the map.
     */
    @SuppressLint("UseSparseArrays")
    public final Map<Long, RouteRequest> routeCache = new HashMap<>();

    /**
     * A plain map click sets this to null.
     */
    public RouteTask selectedRoute;

    /**
     * The queue of clicked items waiting to be delivered. It is null when nothing is queued:
     * addRoute creates it on demand, and flushRoutes hands it off and sets it back to null.
     */
    public List<MapItem> routes;

    public MapClickListeners(MapsController controller, List<NodeListener> listeners, Map<Marker, CustomMapMarker> markerRoutes, ListenerSet mapContext) {
        this.controller = controller;
        this.listeners = listeners;
        this.markerRoutes = markerRoutes;
        this.mapContext = mapContext;
    }

    /**
     * A new MarkerClickHandler is built for every click. The listener returns false unless the
     * handler throws.
     */
    public final MarkerClickListener markerClickListener = new MarkerClickListener() {
        @Override
        public boolean onMarkerClick(MarkerClickEvent markerClickEvent) {
            MarkerClickHandler markerClickHandler = new MarkerClickHandler(MapClickListeners.this);
            try {
                markerClickHandler.accept(markerClickEvent);
                return false;
            } catch (Throwable e) {
                // Every listener prints the stack trace and rethrows the same Throwable, so the
                // SDK caller still receives the failure.
                String message = "Caught exception: " + e + ". Exception stack is: ";
                e.printStackTrace();
                throw e;
            }
        }
    };

    public final PositionMarkerClickListener positionMarkerClickListener = new PositionMarkerClickListener() {
        @Override
        public boolean onPositionMarkerClick(PositionMarkerClickEvent positionMarkerClickEvent) {
            try {
                Coordinate coordinate = positionMarkerClickEvent.getClickCoordinates().getCoordinate();
                double lat = coordinate.getLatitude();
                double lon = coordinate.getLongitude();
                GeoPoint point = new GeoPoint2(lat, lon);
                // The clicked coordinate becomes a fixed-location item. It is only queued here,
                // not flushed.
                addRoute(MapClickListeners.this, new MapItemFixedLocation(MapClickListeners.this.mapContext, point));

                return false;
            } catch (Throwable e) {
                String message = "Caught exception: " + e + ". Exception stack is: ";
                e.printStackTrace();
                throw e;
            }
        }
    };

    public final TrafficClickListener trafficClickListener = new TrafficClickListener() {
        @Override
        public boolean onTrafficClick(TrafficClickEvent trafficClickEvent) {
            try {
                Coordinate coordinate = trafficClickEvent.getClickCoordinates().getCoordinate();
                double lat = coordinate.getLatitude();
                double lon = coordinate.getLongitude();
                if (DebugFlags.DEBUG_LOGGING) {
                    trafficClickEvent.getTrafficEventId();
                }
                GeoPoint point = new GeoPoint2(lat, lon);
                // The item keeps the SDK traffic event id, cast to int, together with the clicked
                // point. It is queued but not delivered yet.
                TrafficItem trafficItem = new TrafficItem((int) trafficClickEvent.getTrafficEventId(), point);
                addRoute(MapClickListeners.this, trafficItem);

                return false;
            } catch (Throwable e) {
                String message = "Caught exception: " + e + ". Exception stack is: ";
                e.printStackTrace();
                throw e;
            }
        }
    };

    public final PersonalLocationClickListener personalLocationClickListener = new PersonalLocationListener() {
        @Override
        public boolean onPersonalLocationClick(PersonalLocationClickEvent personalLocationClickEvent) {
            // Here this is the PersonalLocationListener, whose owner field leads back to
            // MapClickListeners. The handler is built before the try block, so an exception from
            // its constructor bypasses the logging.
            PersonalLocationClickHandler personalLocationClickHandler = new PersonalLocationClickHandler(this, personalLocationClickEvent);
            try {
                personalLocationClickHandler.accept(personalLocationClickEvent);
                return false;
            } catch (Throwable e) {
                String message = "Caught exception: " + e + ". Exception stack is: ";
                e.printStackTrace();
                throw e;
            }
        }
    };

    public final RouteExtensionRouteClickListener routeClickListener = new RouteExtensionRouteClickListener() {
        @Override
        public boolean onRouteClick(RouteExtensionRouteClickEvent routeExtensionRouteClickEvent) {
            // As with markers, each route click gets a new handler bound to this instance.
            RouteClickHandler routeClickHandler = new RouteClickHandler(MapClickListeners.this);
            try {
                routeClickHandler.accept(routeExtensionRouteClickEvent);
                return false;
            } catch (Throwable e) {
                String message = "Caught exception: " + e + ". Exception stack is: ";
                e.printStackTrace();
                throw e;
            }
        }
    };

    public final PoiClickListener poiClickListener = new PoiClickListener() {
        @Override
        public boolean onPoiClick(PoiClickEvent poiClickEvent) {
            try {
                if (DebugFlags.DEBUG_LOGGING) {
                    String message = "PoiClickEvent(), poiClickEvent: " + poiClickEvent;
                }

                Coordinate coordinate = poiClickEvent.getClickCoordinates().getCoordinate();
                double lat = coordinate.getLatitude();
                double lon = coordinate.getLongitude();
                GeoPoint point = new GeoPoint2(lat, lon);

                // The event's UUID, in string form, becomes the POI item's id.
                String id = poiClickEvent.getUuid().toString();

                // The item also carries the SDK POI category id. Like position and traffic items,
                // it waits in the queue for a later flush.
                CategoryPoiItem poiItem = new CategoryPoiItem(id, point, poiClickEvent.getPoiCategoryId(), mapContext);
                addRoute(MapClickListeners.this, poiItem);

                return false;
            } catch (Throwable e) {
                String message = "Caught exception: " + e + ". Exception stack is: ";
                e.printStackTrace();
                throw e;
            }
        }
    };

    public final MapClickListener mapClickListener = new MapClickListener() {
        @Override
        public void onMapClick(MapClickEvent mapClickEvent) {
            try {
                Coordinate coordinate = mapClickEvent.getClickCoordinates().getCoordinate();
                double lat = coordinate.getLatitude();
                double lon = coordinate.getLongitude();
                GeoPoint point = new GeoPoint2(lat, lon);

                PlainMapMarker plainMapMarker = new PlainMapMarker(mapContext, point);
                // Adding before flushing puts this marker last in the batch. For example, a POI
                // click followed by a map click delivers [poiItem, plainMapMarker] to each
                // listener.
                addRoute(MapClickListeners.this, plainMapMarker);
                flushRoutes(MapClickListeners.this);

                // Every cached RouteRequest is reset before the map is emptied. After that, the
                // next createRouteWithCache call for any timestamp stores fresh options taken from
                // its RouteTask.
                if (!routeCache.isEmpty()) {
                    for (RouteRequest value : routeCache.values()) {
                        value.reset();
                    }
                    routeCache.clear();
                }

                selectedRoute = null;
            } catch (Throwable e) {
                String message = "Caught exception: " + e + ". Exception stack is: ";
                e.printStackTrace();
                throw e;
            }
        }
    };

    public final SafetyLocationClickListener safetyLocationClickListener = new SafetyLocationClickListener() {
        @Override
        public boolean onSafetyLocationClick(SafetyLocationClickEvent safetyLocationClickEvent) {
            try {
                if (DebugFlags.DEBUG_UI) {
                    safetyLocationClickEvent.getSafetyLocation().getId();
                }

                Coordinate coordinate = safetyLocationClickEvent.getClickCoordinates().getCoordinate();
                double lat = coordinate.getLatitude();
                double lon = coordinate.getLongitude();
                GeoPoint clickPoint = new GeoPoint2(lat, lon);

                // The item gets two points: the safety location's start point (passed first) and
                // the clicked point (passed second).
                Coordinate startLocation = safetyLocationClickEvent.getSafetyLocation().getStartLocation();
                lat = startLocation.getLatitude();
                lon = startLocation.getLongitude();
                GeoPoint startPoint = new GeoPoint2(lat, lon);

                SafetyLocationItem safetyLocationItem = new SafetyLocationItem(mapContext, startPoint, clickPoint);
                addRoute(MapClickListeners.this, safetyLocationItem);
                // A safety-location click delivers its item together with anything already queued.
                flushRoutes(MapClickListeners.this);

                // Returns true; every other boolean listener in this class returns false.
                return true;
            } catch (Throwable e) {
                String message = "Caught exception: " + e + ". Exception stack is: ";
                e.printStackTrace();
                throw e;
            }
        }
    };

    /**
     * Creates the list on the first add after a flush, so the routes field stays null while
     * nothing is queued.
     */
    public static void addRoute(MapClickListeners mapClickListeners, MapItem s) {
        if (mapClickListeners.routes == null) {
            mapClickListeners.routes = new ArrayList<>();
        }

        mapClickListeners.routes.add(s);
    }

    public static void flushRoutes(MapClickListeners mapClickListeners) {
        // The caller must have queued at least one item, because Collections.unmodifiableList
        // throws on null; both callers call addRoute just before. The snapshot is a view of the
        // old list, and it stays stable because the field is set to null and the next addRoute
        // starts a new list.
        List<MapItem> mapItemsList = Collections.unmodifiableList(mapClickListeners.routes);
        mapClickListeners.routes = null;
        for (NodeListener mapItemsListener : mapClickListeners.listeners) {
            // Each listener's task is posted separately, but all of them receive the same
            // snapshot.
            mapClickListeners.controller.rendererCallback.post(new RoutesUpdateTask(mapItemsListener, mapItemsList));
        }
    }

    public static LocationItem createRoute(RoutePointType type, RouteTask route, Map<Long, RouteRequest> routeCache, GeoPoint2 point, RouteFactory factory) {
        // Shorthand that always passes true as the last LocationItem argument.
        return createRouteWithCache(type, route, routeCache, point, factory, true);
    }

    public static LocationItem createRouteWithCache(RoutePointType type, RouteTask route, Map<Long, RouteRequest> cache, GeoPoint2 point, RouteFactory factory, boolean cache2) {
        // Route options are cached per route timestamp
        long timestamp = route.getTimestamp();
        // Cache lookup example: the first route with timestamp 1000 stores its options, and a
        // later route with the same timestamp reuses them instead of its own. If getRouteOptions
        // returns null, the stored null looks like a miss on the next call, so the options are
        // requested again.
        RouteRequest routeRequest = cache.get(timestamp);
        if (routeRequest == null) {
            routeRequest = route.getRouteOptions();
            cache.put(timestamp, routeRequest);
        }

        Location2 routeStyle = factory.createRouteStyle(routeRequest);
        return new LocationItem(type, route, routeStyle, point, cache2);
    }
}
