package com.obsatro.welnenix;

import android.os.Handler;
import android.os.Looper;

import com.obsatro.welnenix.map.RouteObjectClicked;
import com.obsatro.welnenix.map.extension.routes.RouteExtensionRouteClickListener;
import com.obsatro.welnenix.map.extension.routes.TomTomWelneNixMapExtensionRoutesJNI;
import com.obsatro.welnenix.navigation.PlanningReason;
import com.obsatro.welnenix.navigation.Route;
import com.obsatro.welnenix.navigation.Trip;
import com.obsatro.welnenix.navigation.TripEventListener;
import com.obsatro.welnenix.navigation.TripPlanningListener;
import com.obsatro.welnenix.navigation.TripPlanningResultCode;
import com.obsatro.welnenix.navigation.TripProgressListener;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the engine's trip API (NavCL TripApi), the Java side of the native trip functions
 * in stubs/native/trips.c: each of them hands its call on to the static method of the same name
 * here. It keeps what the app builds (coordinates, places, trip builders and the cost models they
 * name) under the handles that the app holds, the trips it creates, and the trip listeners it adds.
 * A trip is planned from what the app sent: one route plan per cost model, each with one route,
 * the straight line through its departure, vias and destination, its length summed along those
 * points and its travel time at a plain speed. Planning started, the route, and planning finished
 * reach the planning and event listeners on the looper of the thread that asked; activating a route
 * changes its status to active, deleting a trip reports its deletion, and updating a trip plans it
 * again from its own stops. The active route (the one the app activated, else the last planned) is
 * kept in {@link #activeRoute}, for the engine's other stand-ins to read. A cost model keeps the
 * planning and vehicle type that its builder was given, for the route plan to give back. A route's
 * properties on the map keep the click listener that the app gives them, and a tap on a stop or on the
 * line of the active route reaches it (RouteExtension_1tap, from the map stand-in).
 */
public final class WelneNixTrips {
    /** A plain speed, in metres a second (50 km/h), for the travel times. */
    public static final double SPEED = 50 / 3.6;

    /** Handles given out here stay clear of the native stand-in's own counter. */
    static final AtomicLong handles = new AtomicLong(1L << 40);

    /** What each handle given out or met here stands for. */
    static final Map<Long, Object> objects = new ConcurrentHashMap<>();

    /** The listeners that the app added, as it added them. */
    public static final List<TripPlanningListener> planningListeners = new CopyOnWriteArrayList<>();
    public static final List<TripEventListener> eventListeners = new CopyOnWriteArrayList<>();
    public static final List<TripProgressListener> progressListeners = new CopyOnWriteArrayList<>();

    /** The trips that live, by handle. */
    public static final Map<Long, TripState> trips = new ConcurrentHashMap<>();

    /** The route that the app activated, else the last one planned; null once its trip is deleted. */
    public static volatile RouteState activeRoute;

    public static final class Point {
        public final double latitude, longitude;

        Point(final double latitude, final double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    static final class PlaceState {
        Point coordinate, navigable;
        String name = "";
        Map<String, String> address = new ConcurrentHashMap<>();
    }

    /** An address builder: the address's fields by name. */
    static final class AddressState {
        final Map<String, String> fields = new ConcurrentHashMap<>();
    }

    static final class BuilderState {
        PlaceState departure, destination;
        final List<PlaceState> waypoints = new ArrayList<>();
        final List<Long> costModels = new ArrayList<>();
        final Map<String, String> metaData = new ConcurrentHashMap<>();
        long trip;
    }

    public static final class TripState {
        public final long handle = handles.incrementAndGet();
        public final String uuid = UUID.randomUUID().toString();
        public final List<RoutePlanState> plans = new CopyOnWriteArrayList<>();
        public final Map<String, String> metaData;
        Handler callbacks;

        TripState(final Map<String, String> metaData) {
            this.metaData = metaData;
        }
    }

    public static final class RoutePlanState {
        public final long handle = handles.incrementAndGet();
        public final String uuid = UUID.randomUUID().toString();
        public final TripState trip;
        public final long costModel;
        final PlaceState departure, destination;
        final List<PlaceState> waypoints;
        public final List<RouteState> routes = new CopyOnWriteArrayList<>();

        RoutePlanState(final TripState trip, final long costModel, final PlaceState departure, final PlaceState destination, final List<PlaceState> waypoints) {
            this.trip = trip;
            this.costModel = costModel;
            this.departure = departure;
            this.destination = destination;
            this.waypoints = Collections.unmodifiableList(new ArrayList<>(waypoints));
        }

        /** Departure, vias, destination. */
        public List<Point> stops() {
            final List<Point> stops = new ArrayList<>();
            stops.add(departure.coordinate);
            for (final PlaceState waypoint : waypoints) {
                stops.add(waypoint.coordinate);
            }
            stops.add(destination.coordinate);
            return stops;
        }
    }

    public static final class RouteState {
        public final long handle = handles.incrementAndGet();
        public final String uuid = UUID.randomUUID().toString();
        /**
         * The engine's legacy handle of the route, as the app's route info and map read it: 32 bits,
         * as the route demo (131) carries it.
         */
        public final long legacyHandle = handles.incrementAndGet() & 0xffffffffL;
        public final RoutePlanState plan;
        public final int planningReason;
        /** The route's points: its stops, joined by straight lines. */
        public final List<Point> points;
        /** Where each leg (stop to stop) ends, from the route's start, in centimetres. */
        public final long[] legEnds;
        public final long lengthInCm;
        public final long travelTimeInSeconds;
        /** Seconds since the epoch, at planning. */
        public final long estimatedTimeOfArrival;
        public volatile boolean active;
        /** The click listener that the app gave the route's properties on the map (route extension). */
        public volatile RouteExtensionRouteClickListener clickListener;

        RouteState(final RoutePlanState plan, final int planningReason) {
            this.plan = plan;
            this.planningReason = planningReason;
            this.points = Collections.unmodifiableList(plan.stops());
            this.legEnds = new long[points.size() - 1];
            long length = 0;
            for (int i = 1; i < points.size(); i++) {
                length += distanceInCm(points.get(i - 1), points.get(i));
                legEnds[i - 1] = length;
            }
            this.lengthInCm = length;
            this.travelTimeInSeconds = travelTime(length);
            this.estimatedTimeOfArrival = System.currentTimeMillis() / 1000 + travelTimeInSeconds;
        }
    }

    static final class LegState {
        final RouteState route;
        final int index;

        LegState(final RouteState route, final int index) {
            this.route = route;
            this.index = index;
        }

        long start() {
            return index == 0 ? 0 : route.legEnds[index - 1];
        }
    }

    private WelneNixTrips() {
    }

    static long travelTime(final long centimetres) {
        return Math.round(centimetres / 100.0 / SPEED);
    }

    /** Great-circle distance, in centimetres. */
    public static long distanceInCm(final Point a, final Point b) {
        final double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        final double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
        final double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return Math.round(2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h))) * 100);
    }

    static long keep(final Object object) {
        final long handle = handles.incrementAndGet();
        objects.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(final long handle, final Class<T> type) {
        final Object object = objects.get(handle);
        return type.isInstance(object) ? (T) object : null;
    }

    /** The state of a native builder, made at its first use (its constructor is the neutral one). */
    static BuilderState builder(final long handle) {
        return (BuilderState) objects.computeIfAbsent(handle, h -> new BuilderState());
    }

    static PlaceState placeBuilder(final long handle) {
        return (PlaceState) objects.computeIfAbsent(handle, h -> new PlaceState());
    }

    // Coordinates (common) and places (interop).

    public static long new_1Coordinates_1_1SWIG_10(final double latitude, final double longitude) {
        return keep(new Point(latitude, longitude));
    }

    public static long new_1Coordinates_1_1SWIG_11(final long other) {
        final Point point = get(other, Point.class);
        return point == null ? 0 : keep(point);
    }

    public static double Coordinates_1getLatitude(final long handle) {
        final Point point = get(handle, Point.class);
        return point == null ? 0 : point.latitude;
    }

    public static double Coordinates_1getLongitude(final long handle) {
        final Point point = get(handle, Point.class);
        return point == null ? 0 : point.longitude;
    }

    public static long PlaceBuilder_1setLocationCoordinate(final long builder, final long coordinates) {
        placeBuilder(builder).coordinate = get(coordinates, Point.class);
        return builder;
    }

    /** A place is its location; its location's coordinate is the point it was built with. */
    public static long PlaceBuilder_1setLocationNavigableCoordinates(final long builder, final long coordinates) {
        placeBuilder(builder).navigable = get(coordinates, Point.class);
        return builder;
    }

    public static long PlaceBuilder_1build(final long builder) {
        final PlaceState place = new PlaceState();
        place.coordinate = placeBuilder(builder).coordinate;
        place.navigable = placeBuilder(builder).navigable;
        place.name = placeBuilder(builder).name;
        place.address = placeBuilder(builder).address;
        return keep(place);
    }

    public static long PlaceBuilder_1setName(final long builder, final String name) {
        placeBuilder(builder).name = name == null ? "" : name;
        return builder;
    }

    public static long PlaceBuilder_1setAddress(final long builder, final long address) {
        final AddressState state = get(address, AddressState.class);
        placeBuilder(builder).address = state == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(state.fields);
        return builder;
    }

    public static long AddressBuilder_1set(final long builder, final String field, final String value) {
        ((AddressState) objects.computeIfAbsent(builder, h -> new AddressState())).fields.put(field, value == null ? "" : value);
        return builder;
    }

    public static long AddressBuilder_1build(final long builder) {
        final AddressState address = new AddressState();
        final AddressState state = get(builder, AddressState.class);
        if (state != null) {
            address.fields.putAll(state.fields);
        }
        return keep(address);
    }

    /** A place's address: the fields it was built with. */
    public static long Place_1getAddress(final long place) {
        final AddressState address = new AddressState();
        final PlaceState state = get(place, PlaceState.class);
        if (state != null) {
            address.fields.putAll(state.address);
        }
        return keep(address);
    }

    public static String Place_1getName(final long place) {
        final PlaceState state = get(place, PlaceState.class);
        return state == null ? "" : state.name;
    }

    public static String Address_1get(final long address, final String field) {
        final AddressState state = get(address, AddressState.class);
        final String value = state == null ? null : state.fields.get(field);
        return value == null ? "" : value;
    }

    public static long Place_1getLocation(final long place) {
        return place;
    }

    public static long Location_1getCoordinate(final long place) {
        final PlaceState state = get(place, PlaceState.class);
        return state == null || state.coordinate == null ? 0 : keep(state.coordinate);
    }

    /** The location's navigable coordinates: the one it was built with, if any. */
    public static long Location_1getNavigableCoordinates(final long place) {
        final PlaceState state = get(place, PlaceState.class);
        return keep(state == null || state.navigable == null ? new ArrayList<Object>() : new ArrayList<Object>(Collections.singletonList(state.navigable)));
    }

    static PlaceState place(final long handle) {
        return get(handle, PlaceState.class);
    }

    static PlaceState place(final Point point) {
        final PlaceState place = new PlaceState();
        place.coordinate = point;
        return point == null ? null : place;
    }

    // The trip builder.

    public static long TripBuilder_1setDeparture_1_1SWIG_10(final long builder, final long place) {
        builder(builder).departure = place(place);
        return builder;
    }

    public static long TripBuilder_1setDestination_1_1SWIG_10(final long builder, final long place) {
        builder(builder).destination = place(place);
        return builder;
    }

    public static long TripBuilder_1addWaypoint_1_1SWIG_10(final long builder, final long place) {
        builder(builder).waypoints.add(place(place));
        return builder;
    }

    public static long TripBuilder_1setDeparture_1_1SWIG_11(final long builder, final long coordinates) {
        builder(builder).departure = place(get(coordinates, Point.class));
        return builder;
    }

    public static long TripBuilder_1setDestination_1_1SWIG_11(final long builder, final long coordinates) {
        builder(builder).destination = place(get(coordinates, Point.class));
        return builder;
    }

    public static long TripBuilder_1addWaypoint_1_1SWIG_11(final long builder, final long coordinates) {
        builder(builder).waypoints.add(place(get(coordinates, Point.class)));
        return builder;
    }

    public static long TripBuilder_1addCostModel(final long builder, final long costModel) {
        builder(builder).costModels.add(costModel);
        return builder;
    }

    /** What a cost model builder was given that the route plan's cost model gives back (its handle is the plan's cost model). */
    static final class CostModelState {
        int planningType, vehicleType;
    }

    static CostModelState costModel(final long handle) {
        return (CostModelState) objects.computeIfAbsent(handle, h -> new CostModelState());
    }

    public static long CostModelBuilder_1setPlanningType(final long builder, final int planningType) {
        costModel(builder).planningType = planningType;
        return builder;
    }

    public static long CostModelBuilder_1setVehicleType(final long builder, final int vehicleType) {
        costModel(builder).vehicleType = vehicleType;
        return builder;
    }

    public static int CostModel_1getPlanningType(final long handle) {
        final CostModelState costModel = get(handle, CostModelState.class);
        return costModel == null ? 0 : costModel.planningType;
    }

    public static int CostModel_1getVehicleType(final long handle) {
        final CostModelState costModel = get(handle, CostModelState.class);
        return costModel == null ? 0 : costModel.vehicleType;
    }

    public static long TripBuilder_1addMetaData(final long builder, final String key, final String value) {
        builder(builder).metaData.put(key, value);
        return builder;
    }

    /** An update of a trip: its new cost models, planned again from the trip's own stops. */
    public static long new_1UpdateTripBuilder_1_1SWIG_10(final long trip) {
        final BuilderState builder = new BuilderState();
        builder.trip = trip;
        return keep(builder);
    }

    public static long UpdateTripBuilder_1addCostModel(final long builder, final long costModel) {
        builder(builder).costModels.add(costModel);
        return builder;
    }

    // The trip API.

    public static void TripApiNative_1addTripPlanningListener(final long api, final TripPlanningListener listener) {
        use(api);
        planningListeners.add(listener);
    }

    public static void TripApiNative_1removeTripPlanningListener(final long api, final TripPlanningListener listener) {
        planningListeners.remove(listener);
    }

    public static void TripApiNative_1addTripEventListener(final long api, final TripEventListener listener) {
        use(api);
        eventListeners.add(listener);
    }

    public static void TripApiNative_1removeTripEventListener(final long api, final TripEventListener listener) {
        eventListeners.remove(listener);
    }

    public static void TripApiNative_1addTripProgressListener(final long api, final TripProgressListener listener) {
        use(api);
        progressListeners.add(listener);
    }

    public static void TripApiNative_1removeTripProgressListener(final long api, final TripProgressListener listener) {
        progressListeners.remove(listener);
    }

    /** The app's trip API whose listeners and trips are kept: a new app's API starts afresh. */
    static long api;

    static synchronized void use(final long handle) {
        if (handle != api) {
            api = handle;
            planningListeners.clear();
            eventListeners.clear();
            progressListeners.clear();
            trips.clear();
            objects.clear();
            activeRoute = null;
        }
    }

    /**
     * Creates the trip with one route plan per cost model, and plans it: the answers follow on the
     * caller's looper. A trip without a departure or a destination gets no route plan and its
     * planning finds no route.
     */
    public static long TripApiNative_1createTrip(final long builderHandle) {
        final BuilderState builder = builder(builderHandle);
        final TripState trip = new TripState(new ConcurrentHashMap<>(builder.metaData));
        trip.callbacks = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        if (builder.departure != null && builder.departure.coordinate != null && builder.destination != null && builder.destination.coordinate != null) {
            for (final long costModel : builder.costModels.isEmpty() ? Collections.singletonList(0L) : builder.costModels) {
                trip.plans.add(new RoutePlanState(trip, costModel, builder.departure, builder.destination, builder.waypoints));
            }
        }
        trips.put(trip.handle, trip);
        objects.put(trip.handle, trip);
        for (final RoutePlanState plan : trip.plans) {
            objects.put(plan.handle, plan);
        }
        plan(trip, trip.plans, PlanningReason.REQUESTED);
        return trip.handle;
    }

    /** Plans the trip's plans again, one new plan per new cost model, from the trip's stops. */
    public static long TripApiNative_1updateTrip(final long builderHandle) {
        final BuilderState builder = builder(builderHandle);
        final TripState trip = trips.get(builder.trip);
        if (trip == null || trip.plans.isEmpty()) {
            return builder.trip;
        }
        final RoutePlanState first = trip.plans.get(0);
        final List<RoutePlanState> added = new ArrayList<>();
        for (final long costModel : builder.costModels) {
            final RoutePlanState plan = new RoutePlanState(trip, costModel, first.departure, first.destination, first.waypoints);
            objects.put(plan.handle, plan);
            trip.plans.add(plan);
            added.add(plan);
        }
        plan(trip, added, PlanningReason.REQUESTED);
        return trip.handle;
    }

    static void plan(final TripState trip, final List<RoutePlanState> plans, final PlanningReason reason) {
        trip.callbacks.post(() -> {
            for (final TripPlanningListener listener : planningListeners) {
                listener.onTripPlanningStarted(new Trip(trip.handle, false), reason);
            }
            for (final RoutePlanState plan : plans) {
                final RouteState route = new RouteState(plan, reason.swigValue());
                objects.put(route.handle, route);
                plan.routes.add(route);
                activeRoute = route;
                for (final TripEventListener listener : eventListeners) {
                    listener.onRoute(new Trip(trip.handle, false), new Route(route.handle, false));
                }
            }
            final TripPlanningResultCode result = plans.isEmpty() ? TripPlanningResultCode.NO_ROUTE_FOUND : TripPlanningResultCode.SUCCESS;
            for (final TripPlanningListener listener : planningListeners) {
                listener.onTripPlanningFinished(new Trip(trip.handle, false), reason, result);
            }
        });
    }

    public static void TripApiNative_1activateRoute(final long routeHandle) {
        final RouteState route = get(routeHandle, RouteState.class);
        if (route == null) {
            return;
        }
        route.active = true;
        activeRoute = route;
        route.plan.trip.callbacks.post(() -> {
            for (final TripEventListener listener : eventListeners) {
                listener.onRouteStatusChanged(new Trip(route.plan.trip.handle, false), new Route(route.handle, false));
            }
        });
    }

    public static void TripApiNative_1deactivateRoute(final long routeHandle) {
        final RouteState route = get(routeHandle, RouteState.class);
        if (route == null || !route.active) {
            return;
        }
        route.active = false;
        route.plan.trip.callbacks.post(() -> {
            for (final TripEventListener listener : eventListeners) {
                listener.onRouteStatusChanged(new Trip(route.plan.trip.handle, false), new Route(route.handle, false));
            }
        });
    }

    public static void TripApiNative_1deleteTrip(final long tripHandle) {
        final TripState trip = trips.remove(tripHandle);
        if (trip == null) {
            return;
        }
        final RouteState active = activeRoute;
        if (active != null && active.plan.trip == trip) {
            activeRoute = null;
        }
        trip.callbacks.post(() -> {
            for (final TripEventListener listener : eventListeners) {
                listener.onTripDeleted(trip.uuid);
            }
        });
    }

    public static void TripApiNative_1deleteRoutePlan(final long planHandle) {
        final RoutePlanState plan = get(planHandle, RoutePlanState.class);
        if (plan == null || !plan.trip.plans.remove(plan)) {
            return;
        }
        plan.trip.callbacks.post(() -> {
            for (final TripEventListener listener : eventListeners) {
                listener.onRoutePlanDeleted(plan.uuid);
            }
        });
    }

    public static long TripApiNative_1getTrips() {
        return keep(new ArrayList<Object>(trips.values()));
    }

    // Trips, route plans, routes and their legs.

    public static String Trip_1getUuid(final long handle) {
        final TripState trip = get(handle, TripState.class);
        return trip == null ? "" : trip.uuid;
    }

    public static boolean Trip_1isValid(final long handle) {
        return trips.containsKey(handle);
    }

    public static String Trip_1getTripMetaData(final long handle, final String key) {
        final TripState trip = get(handle, TripState.class);
        final String value = trip == null ? null : trip.metaData.get(key);
        return value == null ? "" : value;
    }

    public static long Trip_1getRoutePlans(final long handle) {
        final TripState trip = get(handle, TripState.class);
        return keep(trip == null ? new ArrayList<Object>() : new ArrayList<Object>(trip.plans));
    }

    public static long Trip_1getRoutes(final long handle) {
        final List<Object> routes = new ArrayList<>();
        final TripState trip = get(handle, TripState.class);
        if (trip != null) {
            for (final RoutePlanState plan : trip.plans) {
                routes.addAll(plan.routes);
            }
        }
        return keep(routes);
    }

    public static String RoutePlan_1getUuid(final long handle) {
        final RoutePlanState plan = get(handle, RoutePlanState.class);
        return plan == null ? "" : plan.uuid;
    }

    public static boolean RoutePlan_1isValid(final long handle) {
        return get(handle, RoutePlanState.class) != null;
    }

    public static long RoutePlan_1getCostModel(final long handle) {
        final RoutePlanState plan = get(handle, RoutePlanState.class);
        return plan == null ? 0 : plan.costModel;
    }

    public static long RoutePlan_1getDeparture(final long handle) {
        final RoutePlanState plan = get(handle, RoutePlanState.class);
        return plan == null ? 0 : keep(plan.departure);
    }

    public static long RoutePlan_1getDestination(final long handle) {
        final RoutePlanState plan = get(handle, RoutePlanState.class);
        return plan == null ? 0 : keep(plan.destination);
    }

    public static long RoutePlan_1getWaypoints(final long handle) {
        final RoutePlanState plan = get(handle, RoutePlanState.class);
        return keep(plan == null ? new ArrayList<Object>() : new ArrayList<Object>(plan.waypoints));
    }

    public static long RoutePlan_1getRoutes(final long handle) {
        final RoutePlanState plan = get(handle, RoutePlanState.class);
        return keep(plan == null ? new ArrayList<Object>() : new ArrayList<Object>(plan.routes));
    }

    /** The lists (route plans, routes, route legs) that the calls above hand out. */
    public static int List_1doSize(final long handle) {
        final List<?> list = get(handle, List.class);
        return list == null ? 0 : list.size();
    }

    public static long List_1doGet(final long handle, final int index) {
        final Object item = get(handle, List.class).get(index);
        if (item instanceof TripState) {
            return ((TripState) item).handle;
        } else if (item instanceof RoutePlanState) {
            return ((RoutePlanState) item).handle;
        } else if (item instanceof RouteState) {
            return ((RouteState) item).handle;
        }
        return keep(item);
    }

    static RouteState route(final long handle) {
        return get(handle, RouteState.class);
    }

    public static String Route_1getUuid(final long handle) {
        final RouteState route = route(handle);
        return route == null ? "" : route.uuid;
    }

    public static String Route_1getRoutePlanUuid(final long handle) {
        final RouteState route = route(handle);
        return route == null ? "" : route.plan.uuid;
    }

    public static boolean Route_1isValid(final long handle) {
        final RouteState route = route(handle);
        return route != null && trips.containsKey(route.plan.trip.handle);
    }

    public static boolean Route_1isActive(final long handle) {
        final RouteState route = route(handle);
        return route != null && route.active;
    }

    /** RouteStatus: INACTIVE 0, ACTIVE 1. */
    public static int Route_1getStatus(final long handle) {
        return Route_1isActive(handle) ? 1 : 0;
    }

    public static int Route_1getPlanningReason(final long handle) {
        final RouteState route = route(handle);
        return route == null ? 0 : route.planningReason;
    }

    public static long Route_1getLegacyHandle(final long handle) {
        final RouteState route = route(handle);
        return route == null ? 0 : route.legacyHandle;
    }

    public static long Route_1getLengthInCm(final long handle) {
        final RouteState route = route(handle);
        return route == null ? 0 : route.lengthInCm;
    }

    /** The length less the distance travelled along the route (WelneNixGuidance, from the positions on it). */
    public static long Route_1getRemainingTravelDistanceInCm(final long handle) {
        return Math.max(0, Route_1getLengthInCm(handle) - WelneNixGuidance.travelledInCm(handle));
    }

    public static long Route_1getRemainingTravelTimeInSeconds(final long handle) {
        return travelTime(Route_1getRemainingTravelDistanceInCm(handle));
    }

    public static long Route_1getEstimatedTimeOfArrival(final long handle) {
        final RouteState route = route(handle);
        return route == null ? 0 : route.estimatedTimeOfArrival;
    }

    public static long Route_1getRouteLegs(final long handle) {
        final RouteState route = route(handle);
        final List<Object> legs = new ArrayList<>();
        for (int i = 0; route != null && i < route.legEnds.length; i++) {
            legs.add(new LegState(route, i));
        }
        return keep(legs);
    }

    /** The map's properties of a route's line, by the route's legacy handle: none for a route not held. */
    public static long MlgExtension_1getRouteProperties(final long legacyHandle) {
        for (final TripState trip : trips.values()) {
            for (final RoutePlanState plan : trip.plans) {
                for (final RouteState route : plan.routes) {
                    if (route.legacyHandle == legacyHandle) {
                        return keep(route);
                    }
                }
            }
        }
        return 0;
    }

    /** The route's properties on the map (the route extension's, as the route line's): the click listener the app gives them. */
    public static void RoutePropertiesController_1setClickListener(final long handle, final RouteExtensionRouteClickListener listener) {
        final RouteState route = route(handle);
        if (route != null) {
            route.clickListener = listener;
        }
    }

    /** A click on a stop or on the line of a route: the tap's click coordinates (native), the route, what was clicked and which via. */
    static final class RouteClickState {
        final long clickCoordinates;
        final RouteState route;
        final RouteObjectClicked clicked;
        final long waypointIndex;

        RouteClickState(final long clickCoordinates, final RouteState route, final RouteObjectClicked clicked, final long waypointIndex) {
            this.clickCoordinates = clickCoordinates;
            this.route = route;
            this.clicked = clicked;
            this.waypointIndex = waypointIndex;
        }
    }

    /**
     * A tap on the map at the coordinate: the active route's stop nearest to it, within the metres that a
     * marker covers there, reaches the route's click listener as a click on its departure, a via or its
     * destination, else a tap as near its line as a click on the line. True when the listener consumes
     * it; false without a route, a listener or a stop or line there.
     */
    public static boolean RouteExtension_1tap(final long clickCoordinates, final double latitude, final double longitude, final double metres) {
        final RouteState route = activeRoute;
        if (route == null || route.clickListener == null) {
            return false;
        }
        final Point tap = new Point(latitude, longitude);
        int nearest = -1;
        for (int i = 0; i < route.points.size(); i++) {
            if (distanceInCm(tap, route.points.get(i)) <= metres * 100
                    && (nearest < 0 || distanceInCm(tap, route.points.get(i)) < distanceInCm(tap, route.points.get(nearest)))) {
                nearest = i;
            }
        }
        if (nearest < 0 && !onLine(route, latitude, longitude, metres)) {
            return false;
        }
        final RouteObjectClicked clicked = nearest < 0 ? RouteObjectClicked.kRouteTube : nearest == 0 ? RouteObjectClicked.kDeparture
                : nearest == route.points.size() - 1 ? RouteObjectClicked.kDestination : RouteObjectClicked.kWaypoint;
        final long event = keep(new RouteClickState(clickCoordinates, route, clicked, Math.max(0, nearest - 1)));
        try {
            return TomTomWelneNixMapExtensionRoutesJNI.SwigDirector_RouteExtensionRouteClickListener_onRouteClick(route.clickListener, event);
        } finally {
            objects.remove(event);
        }
    }

    /** Whether the route's line (its legs, straight) passes within the metres of the point, on a plane laid at the point. */
    static boolean onLine(final RouteState route, final double latitude, final double longitude, final double metres) {
        final double east = Math.toRadians(1) * 6371008.8 * Math.cos(Math.toRadians(latitude)), north = Math.toRadians(1) * 6371008.8;
        for (int i = 1; i < route.points.size(); i++) {
            final double ax = (route.points.get(i - 1).longitude - longitude) * east, ay = (route.points.get(i - 1).latitude - latitude) * north;
            final double bx = (route.points.get(i).longitude - longitude) * east, by = (route.points.get(i).latitude - latitude) * north;
            final double length = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
            final double t = length == 0 ? 0 : Math.max(0, Math.min(1, -(ax * (bx - ax) + ay * (by - ay)) / length));
            if (Math.hypot(ax + t * (bx - ax), ay + t * (by - ay)) <= metres) {
                return true;
            }
        }
        return false;
    }

    public static long RouteExtensionRouteClickEvent_1clickCoordinates_1get(final long handle) {
        final RouteClickState click = get(handle, RouteClickState.class);
        return click == null ? 0 : click.clickCoordinates;
    }

    public static BigInteger RouteExtensionRouteClickEvent_1routeId_1get(final long handle) {
        final RouteClickState click = get(handle, RouteClickState.class);
        return BigInteger.valueOf(click == null ? 0 : click.route.legacyHandle);
    }

    public static int RouteExtensionRouteClickEvent_1routeObjectClicked_1get(final long handle) {
        final RouteClickState click = get(handle, RouteClickState.class);
        return click == null ? 0 : click.clicked.swigValue();
    }

    public static long RouteExtensionRouteClickEvent_1waypointIndex_1get(final long handle) {
        final RouteClickState click = get(handle, RouteClickState.class);
        return click == null ? 0 : click.waypointIndex;
    }

    static LegState leg(final long handle) {
        return get(handle, LegState.class);
    }

    public static long RouteLeg_1getStartOffsetInCm(final long handle) {
        final LegState leg = leg(handle);
        return leg == null ? 0 : leg.start();
    }

    public static long RouteLeg_1getEndOffsetInCm(final long handle) {
        final LegState leg = leg(handle);
        return leg == null ? 0 : leg.route.legEnds[leg.index];
    }

    public static long RouteLeg_1getLengthInCm(final long handle) {
        final LegState leg = leg(handle);
        return leg == null ? 0 : leg.route.legEnds[leg.index] - leg.start();
    }

    /** From the route's start to the leg's end, as the app reads it. */
    public static long RouteLeg_1getRemainingTravelDistanceInCm(final long handle) {
        return RouteLeg_1getEndOffsetInCm(handle);
    }

    public static long RouteLeg_1getRemainingTravelTimeInSeconds(final long handle) {
        return travelTime(RouteLeg_1getEndOffsetInCm(handle));
    }

    public static long RouteLeg_1getEstimatedTimeOfArrival(final long handle) {
        final LegState leg = leg(handle);
        return leg == null ? 0 : leg.route.estimatedTimeOfArrival - leg.route.travelTimeInSeconds
                + travelTime(leg.route.legEnds[leg.index]);
    }
}
