/*
 * Contract for route planning and navigation. It starts and cancels plans and answers queries
 * about requests and routes. It exposes state in two ways: through callback interfaces, each with
 * a matching add and remove method, and through io.reactivex Observables for the active route,
 * current route, plan state, planning events, segments, tracks and plan locations. Per-request and
 * per-route registrations take the same request or route again on removal.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.PositionSample;
import app.core.value.VehicleRoutingOptions;
import app.core.value.RouteElement;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.data.Maybe;
import app.route.manager.RouteSegmentHolder;
import app.track.details.TrackDetails;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.TimeZone;

public interface NavigationManager extends RoutingComponent {

    /**
     * Callback with a single boolean flag; it is registered through addBooleanListener and dropped
     * through removeBooleanListener.
     */
    public interface BooleanListener {
        void onChanged(boolean z);
    }

    /**
     * DepartureNotifier calls onLocation on each registered RouteListener with the unwrapped
     * location, which is null when no location is present.
     */
    public interface RouteListener {
        void onLocation(Location2 location);
    }

    /**
     * addPlanStateListener registers without a request, while addPlanStateListenerFor and
     * removePlanStateListenerFor also take the request; RoutePlanStateTracker implements this type
     * and keys its map by the request's profile name.
     */
    public interface PlanStateListener {
        void onPlanStateChanged(RouteRequest routeRequest, PlanPhase planPhase);
    }

    public interface RouteEventListener {
        void onRouteEvent(RouteTask routeTask);
    }

    /**
     * Registered against one route via addRouteStateConsumer; removal takes the same route and
     * consumer again.
     */
    public interface RouteStateConsumer {
        void accept(RouteTask routeTask, RouteTask.RouteTaskState routeTaskState);
    }

    public interface RouteConsumer {
        void accept(RouteTask routeTask);
    }

    /**
     * Takes an int and a set of road types; RouteAlertListener pairs the same EnumSet type with a
     * RouteTask.
     */
    public interface RoutePlanProgressListener {
        void onProgress(int i, EnumSet<PositionSample.RoadType> enumSet);
    }

    /**
     * Declares no methods and only nests ProgressState, yet it is the type accepted by
     * addRouteProgressListener and removeRouteProgressListener.
     */
    public interface RouteProgressState {
        /**
         * Constant order fixes the ordinal and compareTo results, so inserting or reordering
         * values changes any code that relies on them.
         */
        public enum ProgressState {
            UPDATED,
            FAR_AWAY,
            APPROACH,
            IMMINENT,
            PASSED
        }
    }

    /**
     * UpdateKind declares only FASTER, so the kind passed to onRouteUpdated is FASTER unless it is
     * null.
     */
    public interface RouteUpdateListener {
        void onRouteUpdated(RouteTask routeTask, UpdateKind updateKind, int i);

        public enum UpdateKind {
            FASTER
        }
    }

    public interface RouteAlertListener {
        void onAlert(RouteTask routeTask, EnumSet<PositionSample.RoadType> enumSet);
    }

    public interface VoidListener {
        void onEvent();
    }

    /**
     * Receives the planner and its planning action; getPlanningAction returns the same action
     * type.
     */
    public interface PlanResultListener {
        void onPlanResult(RoutePlanner routePlanner, RoutePlanner.PlanningAction planningAction);
    }

    /**
     * Takes the same arguments as PlanResultListener but is registered separately, through
     * addPlanResultNotifier and removePlanResultNotifier.
     */
    public interface PlanResultNotifier {
        void notifyPlanResult(RoutePlanner routePlanner, RoutePlanner.PlanningAction planningAction);
    }

    public interface PlanConsumer {
        void accept(RoutePlanner routePlanner);
    }

    /**
     * RoutePlanStateTracker stores a request for INIT, UNDER_PLAN and PLANNING, removes it for
     * ACTIVE through DEAD, and leaves PLANNED and ACTIVATING alone. PlanErrorConsumer sets PLANNED
     * after a planning error. A constant added here falls to the tracker's default branch and
     * changes nothing there.
     */
    public enum PlanPhase {
        INIT,
        UNDER_PLAN,
        PLANNING,
        PLANNED,
        ACTIVATING,
        ACTIVE,
        STARTED,
        ARRIVED,
        PASSED,
        INVALIDATING,
        INVALID,
        DEAD
    }

    void addPlanResultListener(PlanResultListener planResultListener);

    boolean canCancel();

    void addPlanStateListener(PlanStateListener planStateListener);

    /**
     * Deprecated lookup by numeric route id; getRouteByIdLegacy has the same signature and is
     * deprecated too.
     */
    @Deprecated
    RouteTask getRouteByIdDeprecated(long j);

    void activateRequest(RouteRequest routeRequest);

    RoutePlanner getCurrentRoutePlanner();

    void chooseRoute(RouteTask routeTask, RoutePlanningTask.ActivationMode routeChoice);

    void addWaypoint(Location2 location2);

    boolean hasRoutes();

    void addPlanResultNotifier(PlanResultNotifier planResultNotifier);

    boolean canRemoveRoute(RouteTask routeTask);

    boolean isNavigating();

    void removePlanResultNotifier(PlanResultNotifier planResultNotifier);

    /**
     * Takes two locations, a list of further locations and a findAlternatives flag;
     * planRouteBetween offers the same flag without the list.
     */
    void startPlanning(Location2 location2, Location2 location22, List<Location2> list, boolean findAlternatives);

    void cancelPlanning();

    boolean isPlanInProgress();

    /**
     * GeoPoint variant of planning that also takes a RoutePlanningTask.WaypointOrder for the
     * listed points.
     */
    void planBetween(GeoPoint geoPoint, GeoPoint geoPoint2, List<GeoPoint> list,
            RoutePlanningTask.WaypointOrder waypointOrder, boolean z);

    void addCriterion(RouteRequest.RouteOptions.RouteCriterion criterion);

    void addRouteConsumer(RouteConsumer routeConsumer);

    void setDeparture(Location2 location2);

    void addRouteListener(RouteListener routeListener);

    void addProgressListener(RoutePlanProgressListener routePlanProgressListener);

    void removeRouteListener(RouteListener routeListener);

    void invalidateRoute(RouteTask routeTask);

    io.reactivex.Observable<List<Location2>> observePlanLocations(RouteTask routeTask);

    /**
     * Wraps the route in Maybe, so the stream can report that no route is active without emitting
     * null.
     */
    io.reactivex.Observable<Maybe<RouteTask>> observeActiveRoute();

    void planDirectWithCriterion(GeoPoint geoPoint, GeoPoint geoPoint2,
            RouteRequest.RouteOptions.RouteCriterion criterion);

    void planFromTrack(TrackDetails trackDetails, RoutePlanningTask.ActivationMode activationMode);

    io.reactivex.Observable<RouteTask> observeCurrentRoute();

    void addRouteEventListener(RouteEventListener routeEventListener);

    void addPlanConsumer(PlanConsumer planConsumer);

    void cancelPlanningSession();

    /**
     * Returns a TaskContext.Cancelable handle for the calculation started from the given location
     * with the given PlanningListener.
     */
    TaskContext.Cancelable calculateRoute(Location2 location2, RoutePlanningTask.PlanningListener planningListener);

    void planWithOptions(Location2 location2, Location2 location22, List<Location2> list,
            RouteRequest.RouteOptions.Effort effort, RouteRequest.RouteOptions.Preference preference);

    void addRouteStateConsumer(RouteTask routeTask, RouteStateConsumer routeStateConsumer);

    io.reactivex.Observable<RouteSegmentHolder> observeRouteSegments(RouteTask routeTask);

    void clearRoutes();

    void addRouteAlertListener(RouteAlertListener routeAlertListener);

    void removeProgressListener(RoutePlanProgressListener routePlanProgressListener);

    List<RouteTask> getRouteTasks();

    void removePlanConsumer(PlanConsumer planConsumer);

    void addRouteUpdateListener(RouteUpdateListener routeUpdateListener);

    boolean isRouteSelectable(RouteTask routeTask);

    void setAutoReplan(boolean enabled);

    boolean isRecalculating();

    io.reactivex.Observable<RoutePlanState> routePlanState();

    RouteRequest getRequestForRoute(RouteTask routeTask);

    void removeRouteConsumer(RouteConsumer routeConsumer);

    /**
     * The asDeparture flag travels with the location; setDeparture and getDepartureLocation handle
     * the departure on their own.
     */
    void setCurrentLocation(Location2 location2, boolean asDeparture);

    /**
     * The current position, or null while there is none.
     */
    Location2 getCurrentLocation();

    io.reactivex.Observable<RoutePlanner.PlanningEvent> observePlanningEvents();

    void addVoidListener(VoidListener voidListener);

    List<RouteTask> sortRoutes(Comparator<RouteTask> comparator);

    TimeZone getTimeZone(RouteRequest routeRequest);

    void removeRoute(RouteTask routeTask);

    List<Long> getRouteTimestamps(RouteTask routeTask);

    RoutePlanner.PlanningAction getPlanningAction();

    boolean isRouting();

    boolean isRequestActive(RouteRequest routeRequest);

    /** Whether the request is of a kind whose route-dependent menu flags are published. */
    boolean isSupported(RouteRequest routeRequest);

    /** Whether the request no longer describes a usable route. */
    boolean isInvalid(RouteRequest routeRequest);

    void addRouteProgressListener(RouteProgressState routeProgressState);

    void setTripId(String tripId);

    void refreshRoutes();

    /**
     * Per-request counterpart of addPlanStateListener; removePlanStateListenerFor takes the same
     * request and listener.
     */
    void addPlanStateListenerFor(RouteRequest request, PlanStateListener planStateListener);

    void removePlanResultListener(PlanResultListener planResultListener);

    RouteTask getCurrentRoute();

    void resetPlanning();

    /**
     * Gives the PlanPhase for one request; isRequestActive, isInvalid and isSupported answer
     * narrower questions about a request.
     */
    PlanPhase getPlanPhase(RouteRequest request);

    RouteTask getRouteForRequest(RouteRequest routeRequest);

    RouteRequest getCurrentRequest();

    void selectRouteRequest(RouteRequest routeRequest);

    void planWithStops(Location2 location2, Location2 location22, List<GeoPoint> list, int i);

    void removeRouteProgressListener(RouteProgressState routeProgressState);

    /**
     * Builds the road-type set from route options and vehicle routing options; this is the same
     * EnumSet type that progress and alert callbacks carry.
     */
    EnumSet<PositionSample.RoadType> getRoadTypes(RouteRequest.RouteOptions routeOptions,
            VehicleRoutingOptions routeConstraints);

    void planWithCriterion(Location2 location2, Location2 location22,
            RouteRequest.RouteOptions.RouteCriterion criterion);

    RouteRequest getLastRequest();

    void removePlanStateListenerFor(RouteRequest request, PlanStateListener planStateListener);

    RouteTask getPendingRoute();

    Location2 getDepartureLocation();

    void removeRouteStateConsumer(RouteTask routeTask, RouteStateConsumer routeStateConsumer);

    boolean canRemoveRequest(RouteRequest request);

    RoutePlanner getPlanner();

    void resetState();

    boolean containsRouteElement(RouteElement routeElement);

    RouteRequest.RouteOptions getRouteOptions();

    void removeRouteUpdateListener(RouteUpdateListener routeUpdateListener);

    boolean isRouteStarted(RouteTask routeTask);

    void setDestinationLocation(Location2 location2);

    void removeRouteAlertListener(RouteAlertListener routeAlertListener);

    void planRouteBetween(Location2 location2, Location2 location22, boolean findAlternatives);

    io.reactivex.Observable<TrackTask.Track> observeRouteTrack(RouteTask routeTask);

    boolean isRouteValid(RouteTask routeTask);

    int getRequestIndex(RouteRequest request);

    TimeZone getDestinationTimeZone(RouteRequest routeRequest);

    void setRouteOptions(RouteRequest.RouteOptions routeOptions);

    void setLocationActive(Location2 location2, boolean z);

    void removePlanStateListener(PlanStateListener planStateListener);

    boolean isTripActive();

    void planWithWaypoints(Location2 location2, Location2 location22, List<Location2> list);

    void removeVoidListener(VoidListener voidListener);

    void addBooleanListener(BooleanListener booleanListener);

    @Deprecated
    RouteTask getRouteByIdLegacy(long j);

    void removeBooleanListener(BooleanListener booleanListener);

    void planDirect(GeoPoint geoPoint, GeoPoint geoPoint2);

    long getRouteTimestamp(RouteTask routeTask);

    void removeRouteEventListener(RouteEventListener routeEventListener);

    /** Turns the sharing of the trip on or off; the task context hands its flag on once active. */
    void setSharingEnabled(boolean enabled);

    /** Removes one waypoint from the current trip and replans. */
    void removeWaypoint(Location2 location2);

    /** Replans the current trip around a blocked stretch ahead; false when there is no current trip. */
    boolean avoidBlockedRoad();

    /** Asks for alternatives to the current trip's route; false when there is no current trip. */
    boolean findAlternatives();
}
