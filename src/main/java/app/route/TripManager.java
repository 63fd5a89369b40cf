/*
 * Connects a WelneNix TripApi to the app's trip objects. Trips are created through the API and
 * kept in tripsByUuid by trip uuid. The planning, progress and lifecycle callbacks from the API
 * are resolved against that map and re-published as TripEvents on the events subject. Most
 * handlers first drop trips whose uuid is in deletedTripUuids, and planningStates marks trips
 * still in their first planning, so that a planning failure can release them. When a session id is
 * set, trips the API restores or rebuilds, but this manager does not yet hold, are rebuilt from
 * the API trip and its metadata. Route summaries, ETAs with charging stop times, and per-leg times
 * and distances are recomputed from the API route on each callback.
 */
package app.route;

import com.obsatro.welnenix.common.CostList;
import com.obsatro.welnenix.navigation.AvoidCategory;
import com.obsatro.welnenix.navigation.AvoidCategoryList;
import com.obsatro.welnenix.navigation.ComputationPolicy;
import com.obsatro.welnenix.navigation.CostModelBuilder;
import com.obsatro.welnenix.navigation.GetTollAmountsStatus;
import com.obsatro.welnenix.navigation.HillinessPreference;
import com.obsatro.welnenix.navigation.PlanningReason;
import com.obsatro.welnenix.navigation.PlanningType;
import com.obsatro.welnenix.navigation.RoadCategoryList;
import com.obsatro.welnenix.navigation.RoadClassPreference;
import com.obsatro.welnenix.navigation.Route;
import com.obsatro.welnenix.navigation.RouteLeg;
import com.obsatro.welnenix.navigation.RouteLegList;
import com.obsatro.welnenix.navigation.RouteList;
import com.obsatro.welnenix.navigation.RoutePlan;
import com.obsatro.welnenix.navigation.RoutePlanList;
import com.obsatro.welnenix.navigation.Trip;
import com.obsatro.welnenix.navigation.TripApi;
import com.obsatro.welnenix.navigation.TripBuilder;
import com.obsatro.welnenix.navigation.TripPlanningResultCode;
import com.obsatro.welnenix.navigation.VehicleType;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.TrackTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.common.collections.CollectionUtils;
import app.nav.kit.functional.results.ResultFilters;
import app.core.Location2;
import app.core.value.ChargingStopInfo;
import app.core.value.ChargingWaypoint;
import app.core.value.PositionSample;
import app.core.value.RouteRequest.RouteOptions;
import app.core.value.RouteMarker;
import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.data.Maybe;
import app.data.NotPredicate;
import app.data.Result2;
import d.a.a.q0.functional.Lists;
import app.guidance.instruction.WelneNixMapper;
import app.route.manager.RouteSettingsView;
import app.route.plan.PlanState;
import app.route.plan.PlanState.PlanOptions;
import app.route.plan.PlannedRoute;
import app.route.plan.RoutePlanSettings;
import app.route.plan.RouteQuery;
import app.route.plan.RouteRequest;
import app.route.plan.RouteSession;
import app.route.plan.RouteSummary;
import app.route.plan.RouteTrip;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;
import app.route.plan.TripRoute;
import app.route.poi.PoiRepository;
import app.util.Action;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages high level functionality for trips represented by {@link TripPlan} objects. This class is
 * the core piece of logic behind {@link TripPlan} management, delegating some operations to other
 * parts of the trip package.
 */
public class TripManager implements Action {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Information produced by the trip that may be useful for external observers.
     */
    public static class TripEvent {

        /**
         * Kind of lifecycle change. It is also the only text toString returns, so logs of an event
         * show neither the trip nor the payload.
         */
        public final TripEventType type;

        public final TripPlan trip;

        // Additional payload
        public final TripEventPayload payload;

        /**
         * Event without payload: payload stays null here, so a listener must check it before
         * reading values. TRIP_DELETED and TRIP_PLANNING_FINISHED are published this way.
         */
        public TripEvent(TripEventType eventType, TripPlan tripPlan) {
            type = eventType;
            trip = tripPlan;
            payload = null;
        }

        /**
         * Payload keys used by this class are "route", "route_offset", "route_plan",
         * "planning_result_code" and "start_planning_reason"; a listener reads them through
         * getMetadata or values.
         */
        public TripEvent(TripEventType eventType, TripPlan tripPlan, TripEventPayload eventPayload) {
            type = eventType;
            trip = tripPlan;
            payload = eventPayload;
        }

        /**
         * Only the event type is printed, so two events of the same type for different trips give
         * the same string.
         */
        @Override public String toString() {
            return type.toString();
        }
    }

    public interface TripStateListener {
    }

    /**
     * Narrows the API planning listener to a type this class owns. planningListener is declared
     * with this type, and it is cast back to PendingPlanningListener wherever its pending fields
     * must be reset or its start handler called directly.
     */
    public interface PlanningEventListener extends TripApi.TripPlanningListener {
    }

    /**
     * {@link TripEvent} types
     */
    public enum TripEventType {

        /**
         * {@link TripPlan} is now gone, all objects associated with it should release any
         * references to it.
         */
        TRIP_DELETED,

        /**
         * Trip planning started.
         */
        TRIP_PLANNING_STARTED,

        /**
         * A route has been proposed for a plan of the trip.
         */
        TRIP_PLANNING_ROUTE_PROPOSED,

        /**
         * Trip planning has finished.
         */
        TRIP_PLANNING_FINISHED,

        /**
         * Trip planning has failed.
         */
        TRIP_PLANNING_FAILED,

        /**
         * {@link PlanState} is now gone, all objects associated with it should release any
         * references to it.
         */
        ROUTE_PLAN_DELETED,

        /**
         * A route of the trip has become active.
         */
        ROUTE_ACTIVATED,

        /**
         * A previously active route is not active anymore.
         */
        ROUTE_DEACTIVATED,

        /**
         * A route along with its progress offset.
         */
        ROUTE_PROGRESS,

        /**
         * A route of the trip has been deleted.
         */
        ROUTE_DELETED,

        /**
         * The vehicle has reached the final destination.
         */
        ROUTE_ARRIVAL
    }

    /**
     * Values included in a {@link TripEvent}.
     */
    public static class TripEventPayload {

        /**
         * A mutable map, so notifyRouteProgress can add "route_offset" after construction. The
         * constructor puts exactly one entry.
         */
        public final Map<String, Object> values = new HashMap<>();

        public TripEventPayload(String key, Object value) {
            values.put(key, value);
        }

        /**
         * Returns the stored value for key. It throws IllegalArgumentException both when the key
         * is absent and when it maps to null, because a plain get cannot tell these cases apart.
         */
        public Object getMetadata(String key) {
            final Object value = values.get(key);
            if (value != null) {
                return value;
            }
            throw new IllegalArgumentException("Trip metadata value cannot be null");
        }
    }

    /**
     * Outcome resolved from the result code in onTripPlanningFinished. UNDETERMINED is only the
     * starting value: the switch there either replaces it or throws.
     */
    public enum PlanningOutcome {
        UNDETERMINED,
        SUCCESS,
        NO_ROUTE_FOUND;

    }

    /**
     * Type to distinguish how a {@link TripPlan} has been built.
     */
    public enum PlanningState {
        /**
         * Only PLAN is ever stored in planningStates, by createTrip2 and restoreTripPlanning.
         * onError releases a trip only when the state it removes is PLAN, and finishPlanning
         * removes the state on success.
         */
        PLAN,
        UPDATE
    }

    /**
     * Maps trips to planning state
     */
    public final Map<RoutePlanner, PlanningState> planningStates = new HashMap<>();

    /**
     * API in which trips are created and deleted. The constructor registers the three listeners of
     * this class on it.
     */
    public final TripApi tripApi;

    /**
     * Unique welnenix session ID used to recover trips related to this session.
     */
    public final String sessionId;
    /**
     * Persistence object handed to each RouteSession built in addRoutePlans and
     * restoreTripPlanning, and to each route handle as its tripState.
     */
    public final RouteQuery tripStore;
    /**
     * Turns API places into Location2 values when a trip is restored and when the waypoints of an
     * activated route are updated.
     */
    public final PoiRepository chargingStopResolver;
    /**
     * Source for WelneNixMapper.buildRouteRequest, which rebuilds plan options from the cost model
     * of each API route plan.
     */
    public final RouteSettingsView profileSource;

    /**
     * Subscriptions of the observers of this class.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Publishes all lifecycle events raised by this class.
     */
    public final io.reactivex.subjects.PublishSubject<TripEvent> events = io.reactivex.subjects.PublishSubject.create();

    /**
     * Uuids of active routes whose status changes are ignored.
     */
    public final Set<String> pendingRouteUuids = new HashSet<>();

    /**
     * All {@link RoutePlan} uuids that has been deleted.
     */
    public final Set<String> deletedRoutePlanUuids = new HashSet<>();

    /**
     * All {@link Trip} uuids that has been deleted
     */
    public final Set<String> deletedTripUuids = new HashSet<>();

    /**
     * Planning listener, turns WelneNix planning callbacks into {@link TripEvent}s.
     */
    public final PlanningEventListener planningListener = new PendingPlanningListener();

    /**
     * Keeps a single pending pair of trip uuid and planning reason. A start callback sets the
     * pair, and only a finish callback carrying the same pair is acted on. Because there is one
     * pair, a second start overwrites the first, and the earlier trip's finish is then ignored.
     */
    private class PendingPlanningListener implements PlanningEventListener {

        /**
         * Trip uuid being currently planned. Contains null values if no trip is currently being planned.
         */
        private String pendingTripUuid;

        /**
         * Planning reason being currently planned. Contains null values if no trip is currently being planned.
         */
        private PlanningReason pendingReason;

        /**
         * Matches the finish against the pending pair and clears the pair. On success it publishes
         * TRIP_PLANNING_FINISHED; on a route-not-found code it goes through onError. Restored
         * plannings never complete here: they are completed in onRouteStatusChanged when their
         * route becomes active.
         */
        @Override
        public void onTripPlanningFinished(Trip trip, PlanningReason reason, TripPlanningResultCode tripPlanningResultCode) {
            PlanningOutcome result = PlanningOutcome.UNDETERMINED;
            if (DebugFlags.DEBUG_LOGGING) {
                new StringBuilder("(***)onTripPlanningFinished() ")
                    .append("Trip: ").append(trip.getUuid())
                    .append(", Reason:").append(reason)
                    .append(", tripPlanningResultCode: ").append(tripPlanningResultCode)
                    .toString();
            }
            // Trips deleted through this manager are dropped before any other check, so their
            // finish never clears the pending pair.
            if (isTripDeleted(TripManager.this, "onTripPlanningFinished()", trip.getUuid())) {
                return;
            }

            // Match callback event against pending request
            boolean ignoredEvent = !(!isRestoringReason(reason) &&
                    trip.getUuid().equals(pendingTripUuid)
                    && reason.equals(pendingReason));

            // ignoredEvent is true when the reason is a restoring one, or when the uuid or the
            // reason differs from the pending pair. For example, with trip A pending under reason
            // R, a finish for trip B, or for A under another reason, is dropped and A stays
            // pending.
            if (ignoredEvent) {
                if (DebugFlags.DEBUG_UI) {
                    trip.getUuid();
                }
                return;
            }

            // The trip may have left tripsByUuid between start and finish (onTripDeleted or
            // onError remove it). Returning here leaves the pending pair set.
            final TripPlan session;
            try {
                session = findTripByUuid(trip.getUuid());
            } catch (TripNotFoundException e) {
                // Note: this could be correct if welnenix sends events for deleted trips
                return;
            }

            // Resolve planning request
            pendingTripUuid = null;
            pendingReason = null;
            // The result code is mapped by ordinal position: the first constant gives SUCCESS, the
            // second NO_ROUTE_FOUND, and any other throws. Reordering or extending the API enum
            // changes this mapping. The pair is cleared before the switch, so a throw still leaves
            // nothing pending.
            switch (tripPlanningResultCode.ordinal()) {
            case 0:
                result = PlanningOutcome.SUCCESS;
                break;
            case 1:
                result = PlanningOutcome.NO_ROUTE_FOUND;
                break;
            default:
                throw new IllegalArgumentException("Invalid TripPlanningResultCode");
            }

            // Success publishes TRIP_PLANNING_FINISHED and drops the planning state. Any other
            // outcome publishes TRIP_PLANNING_FAILED, with the outcome under
            // "planning_result_code".
            if (result == PlanningOutcome.SUCCESS) {
                finishPlanning(TripManager.this, session);

            } else {
                onError(session, result);
            }
        }

        /**
         * A regular start records the pending pair and publishes TRIP_PLANNING_STARTED. A
         * restoring start either rebuilds an unknown trip or is discarded while another trip is
         * pending.
         */
        @Override
        public void onTripPlanningStarted(Trip trip, PlanningReason planningReason) {
            if (DebugFlags.DEBUG_LOGGING) {
                new StringBuilder("(***)onTripPlanningStarted() ")
                        .append("Trip: ").append(trip.getUuid())
                        .append(", planningReason: ").append(planningReason)
                        .toString();
            }
            // Deleted trips are ignored here too, so a late start cannot make a deleted trip the
            // pending one.
            if (isTripDeleted(TripManager.this, "onTripPlanningStarted()", trip.getUuid())) {
                return;
            }

            // Discard this planning request if it is being restored
            if (isRestoringReason(planningReason) && pendingTripUuid != null) {
                if (DebugFlags.DEBUG_UI) {
                    trip.getUuid();
                }

                // While a planning is pending, a restored trip with a different uuid is deleted in
                // the API and marked deleted, so its later callbacks are dropped. A restore of the
                // pending trip itself is simply ignored.
                if (!pendingTripUuid.equals(trip.getUuid())) {
                    if (DebugFlags.DEBUG_LOGGING) {
                        trip.getUuid();
                    }
                    tripApi.deleteTrip(trip);
                    deletedTripUuids.add(trip.getUuid());
                }
                return;
            }

            // An unknown trip with a restoring reason is rebuilt by restoreTripPlanning. That
            // method puts the trip into tripsByUuid and calls this handler again, so the second
            // pass finds the trip and takes the regular path below. Unknown trips with other
            // reasons are ignored.
            final TripPlan session;
            try {
                session = findTripByUuid(trip.getUuid());
            } catch (TripNotFoundException e) {
                // Restore an already planned route
                if (isRestoringReason(planningReason)) {
                    restoreTripPlanning(trip, planningReason);
                }
                return;
            }

            // Regular handling of this event
            pendingTripUuid = trip.getUuid();
            // Records the pair that the matching finish must repeat, then publishes the start with
            // the reason converted by toPlanningStartReason.
            pendingReason = planningReason;
            onPlanningStarted(session, trip, toPlanningStartReason(planningReason));
        }

        /**
         * Publishes TRIP_PLANNING_FAILED first, so observers still see the session before it is
         * released. Only a trip still in PLAN state is then released and removed from tripsByUuid.
         * A trip whose state was already cleared, for example a replan after an earlier success,
         * keeps its session.
         */
        private void onError(TripPlan session, PlanningOutcome tripResultCode) {
            if (DebugFlags.DEBUG_LOGGING) {
                new StringBuilder("onError() ")
                        .append("Trip: ").append(session.getTripId())
                        .append(", tripResultCode: ").append(tripResultCode)
                        .toString();
            }
            final TripEventPayload payload = new TripEventPayload("planning_result_code", tripResultCode);
            final TripEvent result = new TripEvent(
                    TripEventType.TRIP_PLANNING_FAILED, session, payload
            );
            events.onNext(result);

            // Abort planning request, release resources
            if (planningStates.remove(session) == PlanningState.PLAN) {
                // Releases the session before it is dropped from the map. Later callbacks for this
                // trip then fail the lookup and return early.
                session.execute();

                // Remove session from collections immediately since
                // the data model is not up to date anymore.
                tripsByUuid.remove(session.getTripId());
            }
        }

        /**
         * Publishes TRIP_PLANNING_STARTED with the converted reason under "start_planning_reason".
         * The caller must already have set the pending pair.
         */
        private void onPlanningStarted(TripPlan session, Trip trip, RouteTask.ReplanReason reason) {
            if (DebugFlags.DEBUG_LOGGING) {
                new StringBuilder("onTripPlanningStarted() ")
                        .append("Trip: ").append(session.getTripId())
                        .append(", planningReason: ").append(reason)
                        .toString();
            }
            final TripEventPayload payload = new TripEventPayload("start_planning_reason", reason);
            final TripEvent event = new TripEvent(TripEventType.TRIP_PLANNING_STARTED, session, payload);
            events.onNext(event);
        }
    }

    /**
     * Map of trips by {@link Trip} uuids.
     */
    public final Map<String, TripPlan> tripsByUuid = new HashMap<>();

    /**
     * Turns arrival and progress callbacks into ROUTE_ARRIVAL and ROUTE_PROGRESS events. Each
     * handler first refreshes the stored route data from the API trip.
     */
    public final TripApi.TripProgressListener progressListener = new TripApi.TripProgressListener() {
        @Override
        public void onTripArrival(Trip trip, Route route) {
            if (DebugFlags.DEBUG_LOGGING) {
                trip.getUuid();
                route.getUuid();
            }
            if (isTripDeleted(TripManager.this, "onTripArrival()", trip.getUuid())) {
                return;
            }

            final TripPlan tripSession;
            try {
                tripSession = findTripByUuid(trip.getUuid());
            } catch (TripNotFoundException e) {
                return;
            }

            // refreshRouteData runs before the route lookup, so the payload route carries the
            // latest summary, ETAs, waypoints and reachable distance.
            refreshRouteData(TripManager.this, trip);
            try {
                // A route unknown to the session is skipped without an event, but the trip data
                // has still been refreshed.
                final RouteTask routeRecord = findRouteByUuid(tripSession, route.getUuid());
                if (DebugFlags.DEBUG_LOGGING) {
                    tripSession.getTripId();
                    routeRecord.getDescription();
                }
                final TripEventPayload payload = new TripEventPayload("route", routeRecord);
                final TripEvent result = new TripEvent(TripEventType.ROUTE_ARRIVAL, tripSession, payload);
                events.onNext(result);
            } catch (RouteNotFoundException ignore) {

            }
        }

        @Override
        public void onTripProgress(Trip trip, RouteList progress) {
            if (DebugFlags.DEBUG_LOGGING) {
                new StringBuilder("onTripProgress() ")
                        .append("Trip: ").append(trip.getUuid())
                        .append(", RouteList: ").append(progress)
                        .toString();
            }
            if (isTripDeleted(TripManager.this, "onTripProgress()", trip.getUuid())) {
                return;
            }

            final TripPlan totalSession;
            try {
                totalSession = findTripByUuid(trip.getUuid());
            } catch (TripNotFoundException e) {
                return;
            }

            refreshRouteData(TripManager.this, trip);
            // One ROUTE_PROGRESS event is published per route in the list that the session knows.
            // Routes it does not know are skipped one by one, without stopping the loop.
            for (Route route : progress) {
                try {
                    final PlannedRoute routeHandle = findRouteByUuid(totalSession, route.getUuid());
                    //Retrieve the route progress
                    final long offset_cm = route.getLengthInCm() - route.getRemainingTravelDistanceInCm();
                    // Distance travelled so far, in whole metres. For example, a length of
                    // 1,250,000 cm with 250,000 cm remaining gives 1,000,000 cm, which is 10,000
                    // m. The integer division drops leftover centimetres.
                    final int offset_m = (int) (offset_cm / 100);

                    notifyRouteProgress(TripManager.this, totalSession, routeHandle, offset_m);
                } catch (RouteNotFoundException ignore) {
                    // In case there is an inconsistency between the Welnenix Trip and the TripPlan
                }
            }
        }

    };

    /**
     * Handles trip and route lifecycle callbacks: trip deletion, route status changes, proposed
     * routes, and deleted routes and route plans. Each is mapped onto the sessions in tripsByUuid.
     */
    public final TripApi.TripEventListener tripEventListener = new TripApi.TripEventListener() {

        // Does not check deletedTripUuids. A trip deleted through deleteTrip is still in the map
        // at this point, and its uuid is removed from that set at the end. Unknown trips are
        // ignored.
        @Override
        public void onTripDeleted(String tripId) {
            final TripPlan session;
            try {
                session = findTripByUuid(tripId);
            } catch (TripNotFoundException e) {
                return;
            }

            if (DebugFlags.DEBUG_LOGGING) {
                session.getTripId();
            }

            // Observers get TRIP_DELETED while the session is still registered and not yet
            // released, so they can still read it.
            final TripEvent result = new TripEvent(TripEventType.TRIP_DELETED, session);
            events.onNext(result);

            // Release all associated resources with this trip session.
            session.execute();

            // Remove session from collections immediately since
            // the data model is not up to date anymore.
            tripsByUuid.remove(session.getTripId());

            // The trip is gone, its uuid does not need to be remembered anymore.
            deletedTripUuids.remove(session.getTripId());
        }

        // Publishes ROUTE_ACTIVATED when a known route first becomes active and ROUTE_DEACTIVATED
        // when an active one stops. An active route of an unknown trip is restored when its reason
        // is a restoring one.
        @Override
        public void onRouteStatusChanged(final Trip trip, final Route route) {
            if (DebugFlags.DEBUG_LOGGING) {
                route.getUuid();
                route.isActive();
            }

            if (isTripDeleted(TripManager.this, "onRouteStatusChanged()", trip.getUuid())) {
                return;
            }

            // Activation callbacks for uuids in pendingRouteUuids are ignored. Deactivations of
            // those routes still pass through.
            if (route.isActive() && pendingRouteUuids.contains(route.getUuid())) {
                return;
            }

            final TripPlan tripPlan;
            try {
                tripPlan = findTripByUuid(trip.getUuid());
            } catch (TripNotFoundException e) {
                // Unknown trip, restore it if WelneNix is restoring it.
                if (isRestoringReason(route.getPlanningReason())) {
                    // Rebuilds the trip and replays this callback for it, since restoreRouteStatus
                    // calls back into this handler once the trip is held.
                    restoreRouteStatus(trip, route);
                }
                return;
            }

            // Refreshing first gives the stored route up-to-date status before isActive is
            // compared below.
            refreshRouteData(TripManager.this, trip);
            try {
                final PlannedRoute plannedRoute = findRouteByUuid(tripPlan, route.getUuid());

                // Waypoints are updated on every activation callback. findRoutePlan throws
                // RoutePlanNotFoundException if the API trip lacks the route's plan uuid.
                if (route.isActive()) {
                    // Update waypoint data
                    WelneNixMapper.updateWaypoints(
                            chargingStopResolver,
                            findRoutePlan(TripManager.this, trip, route.getRoutePlanUuid()),
                            tripPlan.getOrigin(),
                            plannedRoute.getWaypoints()
                    );

                    // Send this event only once
                    if (!plannedRoute.isActive()) {
                        // A restored route becoming active ends its restored planning. The pending
                        // pair is cleared and TRIP_PLANNING_FINISHED is sent before
                        // ROUTE_ACTIVATED, since onTripPlanningFinished ignores restoring reasons.
                        if (isRestoringReason(route.getPlanningReason())) {
                            // Mark this recreated/restored trip planning as completed
                            final PendingPlanningListener planningListener = (PendingPlanningListener) TripManager.this.planningListener;
                            planningListener.pendingTripUuid = null;
                            planningListener.pendingReason = null;
                            finishPlanning(TripManager.this, tripPlan);
                        }

                        if (DebugFlags.DEBUG_LOGGING) {
                            tripPlan.getTripId();
                            plannedRoute.getDescription();
                        }
                        final TripEventPayload payload = new TripEventPayload("route", plannedRoute);
                        final TripEvent result = new TripEvent(TripEventType.ROUTE_ACTIVATED, tripPlan, payload);
                        events.onNext(result);
                    }
                } else if (!route.isActive() && plannedRoute.isActive()) {
                    // Notify when a route has been stopped being navigated on
                    if (DebugFlags.DEBUG_LOGGING) {
                        tripPlan.getTripId();
                        plannedRoute.getDescription();
                    }
                    final TripEventPayload payload = new TripEventPayload("route", plannedRoute);
                    final TripEvent result = new TripEvent(TripEventType.ROUTE_DEACTIVATED, tripPlan, payload);
                    events.onNext(result);
                }
            } catch (RouteNotFoundException ignore) {
                // Note: Welnenix may send events for trips/routes that have been deleted.
                return;
            }
        }

        // Attaches a proposed route to the session plan that owns it and publishes
        // TRIP_PLANNING_ROUTE_PROPOSED. Routes of unknown trips are restored when their reason is
        // a restoring one.
        @Override
        public void onRoute(Trip trip, Route route) {
            if (DebugFlags.DEBUG_LOGGING) {
                new StringBuilder("(*)onRoute() ")
                        .append("Trip: ").append(trip.getUuid())
                        .append(", Route: ").append(route.getUuid())
                        .append(", RoutePlanningReason: ").append(route.getPlanningReason())
                        .toString();
            }
            if (isTripDeleted(TripManager.this, "onRoute()", trip.getUuid())) {
                return;
            }
            final TripPlan tripSession;
            try {
                tripSession = findTripByUuid(trip.getUuid());
            } catch (TripNotFoundException e) {
                // Unknown trip, restore it if WelneNix is restoring it.
                if (isRestoringReason(route.getPlanningReason())) {
                    // Rebuilds the trip and replays onRoute for each of its routes, so each route
                    // is attached and proposed once the trip is held.
                    restoreTripOnRoute(trip, route.getPlanningReason());
                }
                return;
            }

            refreshRouteData(TripManager.this, trip);
            try {
                // The route is attached to whichever plan of the trip session owns it in the
                // WelneNix trip; if that plan is gone, the proposal is dropped.
                final PlanState plan = findRoutePlanForRoute(TripManager.this, tripSession, trip, route.getUuid());
                // Charging stops are the plan waypoints for the route's unfinished legs. The route
                // handle is built with the full summary and ETAs before it is set on the plan.
                final PlannedRoute routeHandle = buildRouteHandle(TripManager.this, route, plan, getChargingStops(tripSession, route));
                plan.setRoute(routeHandle);

                // Send event to all trip listeners
                if (DebugFlags.DEBUG_LOGGING) {
                    tripSession.getTripId();
                }
                final TripEventPayload payload = new TripEventPayload("route", routeHandle);
                final TripEvent result = new TripEvent(TripEventType.TRIP_PLANNING_ROUTE_PROPOSED, tripSession, payload);
                events.onNext(result);
            } catch (RoutePlanNotFoundException ignore) {
                // Trip and Route Plans may have been deleted already.
            }
        }

        // The trip is found by searching the route proposals of every held trip, so the
        // deleted-trip check can only run after that lookup.
        @Override
        public void onRouteDeleted(String routeId) {
            final TripPlan totalSession;
            try {
                totalSession = findTripByRouteUuid(TripManager.this, routeId);
            } catch (TripNotFoundException e) {
                return;
            }

            if (isTripDeleted(TripManager.this, "onRouteDeleted()", totalSession.getTripId())) {
                return;
            }
            try {
                final PlannedRoute findRouteHandle = findRouteByUuid(totalSession, routeId);

                // The plan takes the deleted route's description as its name before ROUTE_DELETED
                // is published.
                findRouteHandle.getPlan().setName(findRouteHandle.getDescription());

                if (DebugFlags.DEBUG_LOGGING) {
                    totalSession.getTripId();
                    findRouteHandle.getDescription();
                }
                final TripEventPayload payload = new TripEventPayload("route", findRouteHandle);
                final TripEvent result = new TripEvent(TripEventType.ROUTE_DELETED, totalSession, payload);
                events.onNext(result);
            } catch (RouteNotFoundException ignore) {
                // Trip and Route Plans may have been deleted already.
                return;
            }
        }

        // Removes the plan from its session, then publishes ROUTE_PLAN_DELETED.
        // notifyRoutePlanDeleted also forgets the value recorded by deleteRoutePlan. Unknown trips
        // and plans are ignored.
        @Override
        public void onRoutePlanDeleted(String deletedRouteStopId) {
            final TripPlan totalSession;
            try {
                totalSession = findTripByRoutePlanUuid(TripManager.this, deletedRouteStopId);
            } catch (TripNotFoundException e) {
                return;
            }
            if (isTripDeleted(TripManager.this, "onRoutePlanDeleted()", totalSession.getTripId())) {
                return;
            }
            try {
                final PlanState plan = findRoutePlanByUuid(TripManager.this, totalSession, deletedRouteStopId);
                totalSession.removePlan(plan);
                notifyRoutePlanDeleted(TripManager.this, totalSession, plan);
                return;
            } catch (RoutePlanNotFoundException e) {

            }
        }

    };

    /**
     * Registers the WelneNix trip listeners.
     * @param sessionId unique welnenix session id used to recover trips. May be null as well.
     */
    public TripManager(TripApi tripApi, RouteQuery tripStore, PoiRepository chargingStopResolver, RouteSettingsView profileSource, String sessionId) {
        // Listeners are registered during construction, so callbacks can arrive from the API as
        // soon as they are added. execute does not remove them.
        this.tripApi = tripApi;
        this.tripStore = tripStore;
        this.chargingStopResolver = chargingStopResolver;
        this.profileSource = profileSource;

        tripApi.addTripEventListener(tripEventListener);
        tripApi.addTripPlanningListener(planningListener);
        tripApi.addTripProgressListener(progressListener);

        // Persistence
        this.sessionId = sessionId;
    }

    /**
     * Starts managing the trip represented by this session.
     */
    public TripPlan createTrip2(RouteRequest request) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder("createTrip()")
                    .append(" departureLocation: ").append(((TripPlan2) request.itinerary).departure)
                    .append(", destinationLocation: ").append(((TripPlan2) request.itinerary).destination)
                    .toString();
        }

        // Trip creation parameters
        final RoutePlanSettings itinerary = request.itinerary;
        // Each criterion becomes one cost model, added in list order. The itinerary must be a
        // TripPlan2, since it is cast here and in the logging above, and a different type throws
        // ClassCastException.
        final List<PlanOptions> criteria = request.criteria;
        final TripPlan2 settings = (TripPlan2) itinerary;

        // Departure and destination
        final TripBuilder tripBuilder = new TripBuilder()
                .setDeparture(WelneNixMapper.toWelneNixPlace(settings.departure))
                .setDestination(WelneNixMapper.toWelneNixPlace(settings.destination));

        // Planning criterias
        for (PlanOptions criterion: criteria) {
            tripBuilder.addCostModel(buildCostModel(criterion));
        }

        // Waypoints
        for (Location2 stop: settings.waypoints) {
            // Waypoints are added in list order. getChargingStops later maps route legs to these
            // by position.
            tripBuilder.addWaypoint(WelneNixMapper.toWelneNixPlace(stop));
        }

        // Track metadata
        if (!criteria.isEmpty()) {
            // Track metadata comes only from the first criterion. Tracks on other criteria still
            // reach their cost models through setTrackUuid in buildCostModel.
            final TrackTask.Track track = criteria.get(0).getTrackType();
            if (track != null) {
                tripBuilder.addMetaData("track_id", String.valueOf(track.getSize()));
                tripBuilder.addMetaData("display_name", track.getLabel());
                tripBuilder.addMetaData("track_name", track.getName());
                tripBuilder.addMetaData("track_uuid", track.getDescription());
                tripBuilder.addMetaData("destination_lat", String.valueOf(track.getStartPoint().getLatitude()));
                tripBuilder.addMetaData("destination_lon", String.valueOf(track.getStartPoint().getLongitude()));
                tripBuilder.addMetaData("departure_lat", String.valueOf(track.getEndPoint().getLatitude()));
                tripBuilder.addMetaData("departure_lon", String.valueOf(track.getEndPoint().getLongitude()));
                tripBuilder.addMetaData("source", String.valueOf(track.getSource()));
                tripBuilder.addMetaData("isTransient", String.valueOf(track.isRecording()));
            }
        }

        // Charging stops
        if (!settings.chargingWaypoints.isEmpty()) {
            // restoreTripPlanning reads this key back as a JSON array. The toString output of this
            // list is what must parse there; on a parse error the restored trip gets no charging
            // waypoints.
            final List<ChargingStopInfo> chargingStopInfos = new ArrayList<>();
            for (ChargingWaypoint waypoint: settings.chargingWaypoints) {
                chargingStopInfos.add(waypoint.chargingStopInfo);
            }
            if (!chargingStopInfos.isEmpty()) {
                tripBuilder.addMetaData("ldevr_chargingStopInfo", chargingStopInfos.toString());
            }
        }

        // Store remaining charge
        settings.fuelLevel
            .peek(new RemainingChargeMetadataConsumer(tripBuilder));

        // The trip uuid comes from the created API trip. The session is registered below, before
        // callbacks for this uuid are matched against tripsByUuid.
        final Trip trip = tripApi.createTrip(tripBuilder);

        // Create trip object
        final TripRoute tripSession = new TripRoute(trip.getUuid(), trip, request.itinerary, request.originTag);
        // Route plans are added, and the trip entered into tripsByUuid with PLAN state, before it
        // is returned. The WelneNix planning callbacks resolve the trip through this map, and
        // onError uses the state to decide on teardown.
        addRoutePlans(tripSession, trip);

        tripsByUuid.put(tripSession.key, tripSession);
        planningStates.put(tripSession, PlanningState.PLAN);
        return tripSession;
    }

    @Override
    public void execute() {
        // Disposes the observer subscriptions made through subscribe. The API listeners stay
        // registered. As with any disposed CompositeDisposable, a later subscribe disposes its new
        // subscription at once.
        disposables.dispose();
    }

    /**
     * Deletes the given route plan in WelneNix and remembers its uuid.
     */
    public void deleteRoutePlan(PlanState plan) {
        // Remembers plan.getProfileName() in deletedRoutePlanUuids. addRoutePlans compares route
        // plan uuids against this set, and notifyRoutePlanDeleted removes the same value when the
        // API confirms the deletion.
        if (DebugFlags.DEBUG_LOGGING) {
            plan.getProfileName();
        }

        tripApi.deleteRoutePlan(plan.getRoutePlan());
        deletedRoutePlanUuids.add(plan.getProfileName());
    }

    /**
     * Marks the uuid deleted right after asking the API, so the planning, progress and status
     * handlers drop its callbacks until onTripDeleted removes both the session and the uuid.
     */
    public void deleteTrip(TripPlan plan) {
        final Trip trip = plan.getTripInfo();
        if (DebugFlags.DEBUG_LOGGING) {
            trip.getUuid();
        }
        tripApi.deleteTrip(trip);
        deletedTripUuids.add(trip.getUuid());
    }

    /**
     * Collects an avoid category for each preference equal to the given avoidance, so the same
     * method builds both the avoid and the forbid lists.
     */
    public final AvoidCategoryList buildAvoidCategories(PlanOptions criteria, RouteOptions.Avoidance avoidance) {
        // Categories are checked in fixed order. For example, with motorway and ferry preferences
        // AVOID and toll FORBID, the AVOID call yields MOTORWAY and FERRY and the FORBID call
        // yields TOLL. An empty list results when nothing matches.
        final AvoidCategoryList forbids = new AvoidCategoryList();
        // Set route avoids
        if (criteria.getMotorwayPreference() == avoidance) {
            forbids.add(AvoidCategory.MOTORWAY);
        }
        if (criteria.getCarpoolPreference() == avoidance) {
            forbids.add(AvoidCategory.CARPOOL);
        }
        if (criteria.getTollPreference() == avoidance) {
            forbids.add(AvoidCategory.TOLL);
        }
        if (criteria.getTunnelPreference() == avoidance) {
            forbids.add(AvoidCategory.TUNNEL);
        }
        if (criteria.getPedestrianPreference() == avoidance) {
            forbids.add(AvoidCategory.ETC_TRANSPONDER_ONLY_TOLL_ROAD);
        }
        if (criteria.getDirtRoadPreference() == avoidance) {
            forbids.add(AvoidCategory.UNPAVED);
        }
        if (criteria.getFerryPreference() == avoidance) {
            forbids.add(AvoidCategory.FERRY);
        }
        if (criteria.getBorderPreference() == avoidance) {
            forbids.add(AvoidCategory.BORDER_CROSSING);
        }
        return forbids;
    }

    /**
     * Each switch below converts an app enum by ordinal position, so adding or reordering
     * constants in those enums changes the result. A value past the handled range throws
     * IllegalArgumentException, which propagates out of createTrip2.
     */
    public final CostModelBuilder buildCostModel(PlanOptions criteria) {
        final CostModelBuilder costModel = new CostModelBuilder();

        // Set cost model parameters
        costModel.setVehicleLegacyHandle(criteria.getTimestamp());

        // Vehicle
        final VehicleProfileTask.VehicleProfile.VehicleType vehicleClass = criteria.getVehicleClass();
        VehicleType welnenixVehicleType;
        switch (vehicleClass.ordinal()) {
            case 0:
                welnenixVehicleType = VehicleType.CAR;
                break;
            case 1:
                welnenixVehicleType = VehicleType.BUS;
                break;
            case 2:
                welnenixVehicleType = VehicleType.TRUCK;
                break;
            case 3:
                welnenixVehicleType = VehicleType.TAXI;
                break;
            case 4:
                welnenixVehicleType = VehicleType.VAN;
                break;
            case 5:
                welnenixVehicleType = VehicleType.BICYCLE;
                break;
            case 6:
                welnenixVehicleType = VehicleType.PEDESTRIAN;
                break;
            case 7:
                welnenixVehicleType = VehicleType.MOTORCYCLE;
                break;
            default:
                throw new IllegalArgumentException(new StringBuilder("Vehicle type ")
                        .append(vehicleClass.name())
                        .append(" for criteria does not match any CL vehicle type").toString());
        }
        // Every handled vehicle class maps to exactly one API vehicle type; no default vehicle is
        // chosen.
        costModel.setVehicleType(welnenixVehicleType);

        // Planning Type
        final RouteOptions.RouteCriterion routeType = criteria.getRouteType();
        PlanningType welnenixPlanningType;
        switch (routeType.ordinal()) {
            case 0:
                welnenixPlanningType = PlanningType.CONVENIENT;
                break;
            case 1:
                welnenixPlanningType = PlanningType.SHORTEST;
                break;
            case 2:
                welnenixPlanningType = PlanningType.ECO;
                break;
            case 3:
                welnenixPlanningType = PlanningType.SHORTEST;
                break;
            case 4:
                welnenixPlanningType = PlanningType.CONVENIENT;
                break;
            case 5:
                welnenixPlanningType = PlanningType.THRILLING;
                break;
            case 6:
                welnenixPlanningType = PlanningType.FASTEST;
                break;
            case 7:
                welnenixPlanningType = PlanningType.COMPROMISE;
                break;
            default:
                throw new IllegalArgumentException(new StringBuilder("Route type ")
                        .append(routeType.name())
                        .append(" for criteria does not match any CL planning type")
                        .toString());

        }
        // Several route criteria share a planning type: two positions give SHORTEST and two give
        // CONVENIENT. The API type alone therefore cannot tell them apart.
        costModel.setPlanningType(welnenixPlanningType);

        // Convert route settings description into API description (used for
        // thrilling calcs)
        final RouteOptions.Preference routingPreference = criteria.getRoutingPreference();
        final HillinessPreference hilliness;
        switch (routingPreference.ordinal()) {
            case 0: hilliness = HillinessPreference.AVOID; break;
            case 1: hilliness = HillinessPreference.IGNORE; break;
            case 2: hilliness = HillinessPreference.PREFER; break;
            default: throw new IllegalArgumentException(new StringBuilder("Hilliness ")
                    .append(routingPreference.name())
                    .append(" for criteria does not match any CL type").toString());
        }

        final RouteOptions.Effort effortLevel = criteria.getEffortLevel();
        final RoadClassPreference windiness;
        switch (effortLevel.ordinal()) {
            case 0: windiness = RoadClassPreference.MAJOR; break;
            case 1: windiness = RoadClassPreference.MEDIUM; break;
            case 2: windiness = RoadClassPreference.MINOR; break;
            default: throw new IllegalArgumentException(new StringBuilder("Windiness ")
                    .append(effortLevel.name())
                    .append(" for criteria does not match any CL type").toString());
        }
        // Hilliness and road-class preferences are set on every cost model, whatever the planning
        // type.
        costModel.setThrillingParameters(hilliness, windiness);

        // Computation mode (e.g. brick/online)
        final RouteOptions.RoutingMode status = criteria.getStatus();
        ComputationPolicy welnenixComputationPolicy;
        switch (status.ordinal()) {
            case 0:
                welnenixComputationPolicy = ComputationPolicy.ONBOARD_ONLY;
                break;
            case 1:
                throw new IllegalArgumentException("The initial hybrid mode is not supported by the Client Library Trip API");
            case 2:
                welnenixComputationPolicy = ComputationPolicy.HYBRID;
                break;
            case 3:
                welnenixComputationPolicy = ComputationPolicy.ONLINE_ONLY;
                break;
            default:
                throw new IllegalArgumentException(new StringBuilder("Computation mode ")
                        .append(status.name())
                        .append(" does not match any CL computation policy")
                        .toString());
        }
        // The routing mode at ordinal position 1 is rejected with IllegalArgumentException rather
        // than mapped, so criteria carrying it cannot create a trip.
        costModel.setComputationPolicy(welnenixComputationPolicy);

        // Set route avoids
        costModel.setAvoids(buildAvoidCategories(criteria, RouteOptions.Avoidance.AVOID));
        // Called twice with different avoidance values. Preferences equal to AVOID become avoids
        // and those equal to FORBID become forbids; any other value lands in neither list.
        costModel.setForbids(buildAvoidCategories(criteria, RouteOptions.Avoidance.FORBID));

        // Set alternative
        costModel.setConsiderIqr(criteria.isValidated());
        costModel.setConsiderTraffic(criteria.isCompleted());
        // Roads of previous legs are considered only when the criteria are not time dependent. The
        // alternatives count is passed unchanged from getMaxDetour.
        costModel.setConsiderRoadsOfPreviousLegs(!criteria.isTimeDependent());
        costModel.setNumberOfAlternatives(criteria.getMaxDetour());

        // Preferred path, if any
        if (criteria.getPolyline() != null) {
            costModel.setPreferredPath(criteria.getPolyline());
        }

        // Track, if any
        if (criteria.getTrackType() != null) {
            costModel.setTrackUuid(criteria.getTrackType().getDescription());
        }

        if ( criteria.getRoute() != null) {
            final PlannedRoute plannedRoute = criteria.getRoute();
            // A count of -1 means no part of the previous route is avoided. Otherwise count and
            // mode are each multiplied by 100: count is cast to long before multiplying and mode
            // is multiplied by 100L, so neither product overflows int. For example, a count of 3
            // gives 300.
            if(criteria.getCount() != -1){
                costModel.avoidPartOfRoute(plannedRoute.getRoute(), (long)criteria.getCount()*100, criteria.getMode()*100L);
            }
        }

        return costModel;
    }

    /**
     * @param plan Trip session.
     * @param route Active route.
     * @return Waypoints of the plan for the legs of the route that are not completed yet
     */
    public final List<Location2> getChargingStops(TripPlan plan, Route route) {
        // Matches the route's via points to the last (legs − 1) plan waypoints. With 3 waypoints
        // and 3 legs, stopsCount is 1 and leg i maps to waypoint i + 1; if leg 0 is completed,
        // only waypoint 2 is returned. The final leg is never checked. One leg or no waypoints
        // gives an empty list. Fewer waypoints than via points makes the index negative, and get
        // throws.
        final List<Location2> planWaypoints = ((TripPlan2) plan.getSettings()).waypoints;
        final List<Location2> welnenixWaypoints = new ArrayList<>();
        if (!planWaypoints.isEmpty() && (route.getRouteLegs().size() > 1)) {
            final int intermediateLegs = route.getRouteLegs().size() - 1;
            final int stopsCount = planWaypoints.size() - intermediateLegs;
            for (int i = 0; i < route.getRouteLegs().size() - 1; i++) {
                RouteLeg leg = route.getRouteLegs().get(i);
                if (!leg.isCompleted()) {
                    welnenixWaypoints.add(planWaypoints.get(i + stopsCount));
                }
            }
        }

        return welnenixWaypoints;
    }

    /**
     * Fills out an already trip object with route information recovered from an existing welnenix
     * trip.
     */
    public static void refreshRouteData(TripManager manager, Trip trip) {
        // Recover trip state
        final TripPlan tripPlan = manager.findTripByUuid(trip.getUuid());

        // Update all associated welnenix routes with the corresponding RouteInfo objects
        for (RoutePlan routePlan: trip.getRoutePlans()) {
            // findTripByUuid above throws TripNotFoundException when the trip is not held, so
            // callers look the trip up first. Routes the session does not know are skipped here.
            for (Route welnenixRoute: routePlan.getRoutes()) {
                PlannedRoute interruptedRoute;
                try {
                    interruptedRoute = manager.findRouteByUuid(tripPlan, welnenixRoute.getUuid());
                } catch (RouteNotFoundException ignore) {
                    continue;
                }
                final List<Location2> waypoints = manager.getChargingStops(tripPlan, welnenixRoute);

                // Update all waypoints even though they where not active
                interruptedRoute.setWaypoints(waypoints);

                // Update status info
                final RouteMarker updatedInfo = manager.buildRouteInfo(welnenixRoute, tripPlan);
                // The summary is stored first because its chargingTimesPerUnvisitedStop feeds the
                // arrival-time computation on the next step.
                interruptedRoute.setStatus(updatedInfo);

                // Update arrival times
                interruptedRoute.setRouteIds(manager.computeArrivalTimes(welnenixRoute,
                        ((RouteSummary) updatedInfo).chargingTimesPerUnvisitedStop));

                // Update priority
                Integer priority = manager.getRemainingReachableDistance(welnenixRoute);
                // Priority is null when the API route has no remaining reachable distance.
                interruptedRoute.setPriority(priority);
            }

        }
    }

    public final RouteMarker buildRouteInfo(Route route, TripPlan plan) {
        final RouteLegList routeLegList = route.getRouteLegs();
        // The route must have at least one leg; an empty list makes get(-1) throw. The last leg
        // supplies the destination time zone.
        final RouteLeg lastLeg = routeLegList.get(routeLegList.size()-1);

        // The traffic delay in seconds is converted to milliseconds and narrowed to int. The
        // travel time stays in seconds.
        final int remainingTravelDelayInMs = (int) (route.getRemainingTrafficDelayInSeconds() * 1000L);
        final int remainingTravelTime = (int) route.getRemainingTravelTimeInSeconds();

        final List<Integer> chargingTimes = new ArrayList<>();
        final int unvisitedStops = getChargingStops(plan, route).size();
        for (ChargingWaypoint waypoint: ((TripPlan2) plan.getSettings()).chargingWaypoints) {
            chargingTimes.add(waypoint.chargingStopInfo.chargingTimeInSeconds);
        }
        // Keeps the charging times of the last unvisitedStops charging waypoints. For example,
        // times [600, 900, 300] with 2 unvisited stops give [900, 300]. The max guard returns the
        // whole list when more stops are unvisited than times exist.
        final List<Integer> remainingChargingTimes = chargingTimes.subList(
                Math.max(chargingTimes.size() - unvisitedStops, 0),
                chargingTimes.size()
        );

        final RouteSummary.Builder info = new RouteSummary.Builder();
        info.travelDelay = remainingTravelDelayInMs;
        // Remaining charging time is added to travel time and to the ETA. For example, 3600 s of
        // driving plus [900, 300] gives 4800 s.
        info.travelTime = sumIntegers(remainingChargingTimes) + remainingTravelTime;
        info.travelDistance = (int) (route.getLengthInCm() / 100);
        // Both lengths are converted from centimetres to whole metres. departureDelay receives the
        // remaining distance.
        info.departureDelay = (int) (route.getRemainingTravelDistanceInCm() / 100);
        info.arrivalTime = route.getEstimatedTimeOfArrival() + sumIntegers(remainingChargingTimes);

        info.departureTimeZone = TimeZone.getTimeZone(route.getTimeZoneOfStartPlace());
        info.destinationTimeZone = TimeZone.getTimeZone(lastLeg.getTimeZoneOfEndPlace());

        // Extract road information
        final RoadCategoryList roadCategories = route.getRoadCategories();
        final EnumSet<PositionSample.RoadType> roadTypes = EnumSet.noneOf(PositionSample.RoadType.class);
        // Collects the road types reported for the route into the EnumSet, so each type appears at
        // most once.
        CollectionUtils.forEach(roadCategories, new RoadCategoryCollector(this, roadTypes));
        info.roadTypes = roadTypes;

        // Offsets of the via points
        final List<RouteLeg> viaPoints = routeLegList.subList(0, routeLegList.size() - 1);
        // Via points are all legs except the last, keeping only uncompleted ones. Their offsets
        // and time zones are therefore listed in the same order and have the same count.
        info.viaPointOffsets = Lists.map(
                Lists.filter(viaPoints, new NotPredicate(LegCompletedPredicate.INSTANCE)),
                LegEndDistanceMapper.INSTANCE
        );

        // Time zones of the via points
        info.viaPointTimeZones = Lists.map(
                Lists.filter(routeLegList.subList(0, routeLegList.size() - 1),
                        new NotPredicate(LegCompletedPredicate.INSTANCE)),
                LegTimeZoneMapper.INSTANCE
        );

        info.chargingTimesPerUnvisitedStop = remainingChargingTimes;
        // arrivalTimes has one entry per uncompleted leg, with the destination last. viaPointEtas
        // keeps the first unvisitedStops entries: for 3 uncompleted legs and 2 stops, [t0, t1 +
        // 900, t2 + 1200] becomes [t0, t1 + 900]. More stops than entries makes subList throw.
        final List<Long> arrivalTimes = computeArrivalTimes(route, remainingChargingTimes);
        // Ignore etas after destination
        info.viaPointEtas = arrivalTimes.subList(0, unvisitedStops);

        // Travel time per remaining leg
        final List<RouteLeg> filteredRouteLegs = Lists.filter(new ArrayList<>(routeLegList),
                new NotPredicate(LegCompletedPredicate.INSTANCE));

        final List<Long> legsTimeToTravelDetailed = new ArrayList<>();
        // Per-leg times are differences of the legs' remaining travel times. For example, 600,
        // 1500 and 2100 give [600, 900, 600]. With fewer than two uncompleted legs the list stays
        // empty.
        if (filteredRouteLegs.size() >= 2) {
            long etaToStartOfNextLeg = filteredRouteLegs.get(0).getRemainingTravelTimeInSeconds();
            legsTimeToTravelDetailed.add(etaToStartOfNextLeg);
            for (int i = 1; i < filteredRouteLegs.size(); ++i) {
                final RouteLeg nextLeg = filteredRouteLegs.get(i);
                legsTimeToTravelDetailed.add(nextLeg.getRemainingTravelTimeInSeconds() - etaToStartOfNextLeg);
                etaToStartOfNextLeg = nextLeg.getRemainingTravelTimeInSeconds();
            }
        }
        info.legsTimeToTravelInSeconds = legsTimeToTravelDetailed;

        final List<RouteLeg> routeLegInfoList = Lists.filter(
                new ArrayList<>(routeLegList), new NotPredicate(LegCompletedPredicate.INSTANCE)
        );
        final List<Long> legsDistanceRemaining = new ArrayList<>();
        long cumulativeLegsDistanceRemaining = 0L;
        // Per-leg distances use the same differencing but also run for a single leg. Each value is
        // divided by 100 before subtracting: 500,000 cm and 1,200,000 cm give [5000, 7000] m.
        for (RouteLeg routeLegInfo : routeLegInfoList) {
            final long distanceRemaining = routeLegInfo.getRemainingTravelDistanceInCm() / 100;
            legsDistanceRemaining.add(distanceRemaining - cumulativeLegsDistanceRemaining);
            cumulativeLegsDistanceRemaining = routeLegInfo.getRemainingTravelDistanceInCm() / 100;
        }
        info.legsDistances = legsDistanceRemaining;

        return new RouteSummary(info);
    }

    /**
     * ETAs of uncompleted legs, each raised by the charging time of every stop before it. For
     * example, [t0, t1, t2] with [600, 900] gives [t0, t1 + 600, t2 + 1500]. The result is changed
     * in place through set.
     */
    public final List<Long> computeArrivalTimes(Route route, List<Integer> remainingChargingTimes) {
        final List<Long> legsSystemTimes = Lists.map(
                Lists.filter(route.getRouteLegs(), new NotPredicate(LegCompletedPredicate.INSTANCE)),
                RouteLeg::getEstimatedTimeOfArrival
        );
        if (!remainingChargingTimes.isEmpty()) {
            // One charging time is expected per boundary between unfinished legs. An empty list
            // leaves the ETAs as WelneNix gave them.
            if (remainingChargingTimes.size() != legsSystemTimes.size() - 1) {
                throw new IllegalStateException(
                        "Number of unvisited charging stops must be one less than the number of incomplete route legs"
                );
            }
            int cumulativeChargingTimeInSeconds = 0;
            for (int i = 1; i < legsSystemTimes.size(); i++) {
                cumulativeChargingTimeInSeconds += remainingChargingTimes.get(i - 1);
                final long arrivalAndChargingTimeInSeconds = legsSystemTimes.get(i) + cumulativeChargingTimeInSeconds;
                legsSystemTimes.set(i, arrivalAndChargingTimeInSeconds);
            }
        }
        return legsSystemTimes;
    }

    /**
     * Plain int sum. A null element would throw NullPointerException on unboxing, and very large
     * totals wrap around.
     */
    public final int sumIntegers(List<Integer> integers) {
        int total = 0;
        for (int integer : integers) {
            total += integer;
        }
        return total;
    }

    public final Integer getRemainingReachableDistance(Route route) {
        if (route.hasRemainingReachableDistance()) {
            // The reachable distance is measured from the route start: the remaining reachable
            // distance plus the distance already travelled, in metres. Example: 100000 cm
            // travelled and 400000 cm reachable gives 5000. Returns null when WelneNix has no value.
            final long offset = route.getLengthInCm() - route.getRemainingTravelDistanceInCm();
            final long reachableDistance = route.getRemainingReachableDistanceInCm() + offset;
            return (int) (reachableDistance / 100);
        }
        return null;
    }

    /**
     * toString returns the label text rather than the constant name.
     */
    public enum RoadCategoryLabel {

        TOLL("TollRoads"),
        MOTORWAYS("Motorways"),
        FERRY("Ferries"),
        UNPAVED("UnpavedRoads"),
        CARPOOL("Carpools"),
        ALREADY_USED_ROADS("AlreadyUsedRoads"),
        BORDER_CROSSING("BorderCrossings");

        public final String label;

        RoadCategoryLabel(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Converts WelneNix-specific planning information into {@link RouteTask.ReplanReason}
     */
    public static RouteTask.ReplanReason toPlanningStartReason(PlanningReason planningReason) {
        // Maps the API reason by ordinal position. The last three handled positions all give
        // RESTORED, and any later position throws IllegalStateException. The result is the payload
        // of TRIP_PLANNING_STARTED and the reason stored on route handles.
        switch (planningReason.ordinal()) {
            case 0:
                return RouteTask.ReplanReason.REQUESTED;
            case 1:
                return RouteTask.ReplanReason.FAST_BACK_TO_ROUTE_AFTER_DEVIATION;
            case 2:
                return RouteTask.ReplanReason.FULL_REPLANNING_AFTER_DEVIATION;
            case 3:
                return RouteTask.ReplanReason.CONTINUOUS_REPLANNING;
            case 4:
                return RouteTask.ReplanReason.BLOCKAGE;
            case 5:
            case 6:
            case 7:
                return RouteTask.ReplanReason.RESTORED;
            default:
                throw new IllegalStateException(planningReason + ": This planning reason needs to be handled");
        }
    }

    /**
     * True only for uuids in deletedTripUuids. deleteTrip and the restoring branch of
     * onTripPlanningStarted add to that set, and onTripDeleted removes from it.
     */
    public static boolean isTripDeleted(TripManager manager, String description, String uuid) {
        return manager.deletedTripUuids.contains(uuid);
    }

    /**
     * Whether the planning reason means that WelneNix restores a trip of this session.
     */
    public final boolean isRestoringReason(PlanningReason reason) {
        // Without a session id nothing counts as restoring. Unknown trips are then ignored rather
        // than rebuilt, and restored plannings go through normal pending-pair matching.
        boolean restoring = sessionId != null;
        restoring = restoring && (reason == PlanningReason.RECREATION_AFTER_FAILED_RESTORE
                    || reason == PlanningReason.REBUILDING
                    || reason == PlanningReason.RESTORING);
        return restoring;
    }

    /**
     * Adds a plan to the trip session for every route plan of the WelneNix trip that has not been
     * deleted.
     */
    public final void addRoutePlans(TripPlan tripSession, Trip trip) {
        // Each plan is built from the API route plan, not from the request criteria, so the
        // session plans follow the API trip's route plans in order.
        RoutePlanList routePlans = trip.getRoutePlans();
        for (int i=0; i < routePlans.size(); ++i) {
            RoutePlan routePlan = routePlans.get(i);
            final String routePlanUuid = routePlan.getUuid();
            // Plans deleted in WelneNix but not yet confirmed by onRoutePlanDeleted are skipped.
            if (deletedRoutePlanUuids.contains(routePlanUuid)) {
                continue;
            }

            // Plan options are rebuilt from each route plan's cost model through profileSource, so
            // they reflect what the API stored.
            final PlanOptions options = WelneNixMapper.buildRouteRequest(
                    profileSource,
                    trip,
                    routePlan.getCostModel());
            tripSession.addPlan(new RouteSession(
                    tripStore, routePlan, routePlan.getUuid(), tripSession, options
            ));
        }

    }

    /**
     * Finds the route with the given uuid inside the trip.
     */
    public final PlannedRoute findRouteByUuid(TripPlan plan, String uuid) {
        // Searches the plans in getRouteSummaries order and returns the first route matching the
        // uuid. The RouteNotFoundException thrown otherwise is caught by the callbacks to skip
        // unknown routes.
        if (DebugFlags.DEBUG_LOGGING) {
            plan.getTripId();
        }
        for (PlanState routePlan: plan.getRouteSummaries()) {
            final PlannedRoute routeHandle = ResultFilters.findFirstMatching(
                    routePlan.getRoutes(),
                    new ElementKeyFilter(uuid)
            ).orNull();
            if (routeHandle != null) {
                return routeHandle;
            }
        }

        throw new RouteNotFoundException(
                "There is no route that matches the uuid: " + uuid + " inside the trip."
        );
    }

    /**
     * @param plan Trip session.
     * @param trip WelneNix trip.
     * @param uuid Source route uuid.
     * @return Route plan that owns the route matching the given uuid.
     */
    public static PlanState findRoutePlanForRoute(TripManager manager, TripPlan plan, Trip trip, String uuid) {
        if (DebugFlags.DEBUG_LOGGING) {
            plan.getTripId();
        }
        // Returns the first WelneNix route plan that contains the route and also has a matching plan
        // in the session.
        for (RoutePlan rawRoutePlan: trip.getRoutePlans()) {
            // For finding associations between RoutePlan and its respective Routes.
            if (ResultFilters.findFirstMatching(rawRoutePlan.getRoutes(), new RouteUuidFilter(uuid)).isPresent()) {
                // Only a route plan whose session counterpart exists is returned. If the owning
                // API plan has no counterpart, the search continues and may end in
                // RoutePlanNotFoundException, which onRoute catches to drop the proposal.
                final PlanState routePlan = ResultFilters.findFirstMatching(
                        plan.getRouteSummaries(), new RoutePlanNodeFilter(rawRoutePlan)
                ).orNull();
                if (routePlan != null) {
                    return routePlan;
                }
            }
        }

        throw new RoutePlanNotFoundException(
                "There is no route plan that contains the route that matches the uuid: " + uuid + " inside the trip."
        );
    }

    /**
     * Looks up a session plan by uuid. Throws RoutePlanNotFoundException when no plan of the
     * session matches, which onRoutePlanDeleted catches.
     */
    public static PlanState findRoutePlanByUuid(TripManager manager, TripPlan plan, String uuid) {
        if (DebugFlags.DEBUG_LOGGING) {
            plan.getTripId();
        }
        final Result2 routeStop = ResultFilters.findFirstMatching(
                plan.getRouteSummaries(),
                new NodeKeyFilter(uuid)
        );

        if (!routeStop.isPresent()) {
            routeStop.getError();
            throw new RoutePlanNotFoundException(
                    "There is no route plan that matches the uuid: " + uuid + " inside the trip.");
        }
        return (PlanState) routeStop.get();
    }

    /**
     * Looks up a route plan in the API trip rather than in the session. Throws
     * RoutePlanNotFoundException when the uuid is absent.
     */
    public static RoutePlan findRoutePlan(TripManager manager, Trip trip, String uuid) {
        if (DebugFlags.DEBUG_LOGGING) {
            trip.getUuid();
        }
        final Result2 routeStop = ResultFilters.findFirstMatching(
                trip.getRoutePlans(),
                new RoutePlanUuidFilter(uuid)
        );

        if (!routeStop.isPresent()) {
            routeStop.getError();
            throw new RoutePlanNotFoundException(
                    "There is no route plan that matches the uuid: " + uuid + " inside the trip.");
        }
        return (RoutePlan) routeStop.get();
    }

    /**
     * Clears the remembered value before publishing, so a listener that re-adds plans during the
     * event does not skip this uuid.
     */
    public static void notifyRoutePlanDeleted(TripManager manager, TripPlan plan, PlanState removedRouteStop) {
        if (DebugFlags.DEBUG_LOGGING) {
            plan.getTripId();
            removedRouteStop.getProfileName();
        }
        final TripEventPayload payload = new TripEventPayload("route_plan", removedRouteStop);
        final TripEvent result = new TripEvent(TripEventType.ROUTE_PLAN_DELETED, plan, payload);
        // Clear event from set to avoid memory growing
        manager.deletedRoutePlanUuids.remove(removedRouteStop.getProfileName());
        manager.events.onNext(result);
    }

    /**
     * Linear search over all held trips. When two trips match, the first in HashMap iteration
     * order wins.
     */
    public static TripPlan findTripByRoutePlanUuid(TripManager manager, String routeUuid) {
        for (TripPlan plan: manager.tripsByUuid.values()) {
            if (ResultFilters.findFirstMatching(
                plan.getRouteSummaries(), new NodeIdFilter(routeUuid)).isPresent()) {
                return plan;
            }
        }

        throw new TripNotFoundException(
                "There is no associated trip being held by this class for route uuid: " + routeUuid
        );

    }

    /**
     * Same search as above, but over each trip's route proposals. It serves onRouteDeleted, which
     * only receives a route id.
     */
    public static TripPlan findTripByRouteUuid(TripManager manager, String routeUuid) {
        for (TripPlan plan: manager.tripsByUuid.values()) {
            if (ResultFilters.findFirstMatching(
                plan.getRouteProposals(), new ElementIdFilter(routeUuid)).isPresent()) {
                return plan;
            }
        }

        throw new TripNotFoundException(
                "There is no associated trip being held by this class for route uuid: " + routeUuid
        );

    }

    /**
     * All three lookup exceptions are unchecked subclasses of IllegalStateException. One left
     * uncaught propagates into the API callback that triggered the lookup.
     */
    public static class RoutePlanNotFoundException extends IllegalStateException {

        public RoutePlanNotFoundException(String detailMessage) {
            super(detailMessage);
        }

    }

    public static class TripNotFoundException extends IllegalStateException {

        public TripNotFoundException(String detailMessage) {
            super(detailMessage);
        }

    }

    public static class RouteNotFoundException extends IllegalStateException {

        public RouteNotFoundException(String detailMessage) {
            super(detailMessage);
        }

    }

    /**
     * Throws TripNotFoundException for unknown uuids. Most callbacks catch it to ignore the trip,
     * while refreshRouteData lets it propagate.
     */
    public final TripPlan findTripByUuid(String uuid) {
        final Result2 plan = Result2.ofNullable(tripsByUuid.get(uuid));
        if (!plan.isPresent()) {
            plan.getError();
            throw new TripNotFoundException(
                    "There is no associated trip being held by this class for trip uuid: " + uuid
            );
        }
        return (TripPlan) plan.get();
    }

    /**
     * The event is published before the state is removed. Once removed, a later onError for the
     * same trip publishes the failure but leaves the session in place.
     */
    public static void finishPlanning(TripManager manager, TripPlan plan) {
        if (DebugFlags.DEBUG_LOGGING) {
            plan.getTripId();
        }
        final TripEvent result = new TripEvent(TripEventType.TRIP_PLANNING_FINISHED, plan);
        manager.events.onNext(result);
        // Remove resources no longer needed by this planing request
        manager.planningStates.remove(plan);
    }

    /**
     * offset is the distance travelled in metres. It is boxed and added under "route_offset" next
     * to the "route" entry.
     */
    public static void notifyRouteProgress(TripManager manager, TripPlan plan, PlannedRoute route, int offset) {
        if (DebugFlags.DEBUG_LOGGING) {
            plan.getTripId();
            route.getDescription();
        }
        final TripEventPayload payload = new TripEventPayload("route", route);
        final Integer routeOffset = offset;
        payload.values.put("route_offset", routeOffset);
        final TripEvent result = new TripEvent(TripEventType.ROUTE_PROGRESS, plan, payload);
        manager.events.onNext(result);
    }

    /**
     * Subscribes the observer to the trip events. When requested, the first active trip that WelneNix
     * restores and this class does not hold yet is restored as well.
     */
    public void subscribe(io.reactivex.functions.Consumer<TripEvent> observer, boolean restoreTrips) {
        // Observers are attached with the library's missing-error handler, so an error reaching
        // them is not handled by the observer. When restoring, the method returns after the first
        // active, unknown trip with a valid, active, restoring route. Active unknown trips without
        // such a route are skipped, so at most one trip is restored per call.
        disposables.add(events.subscribe(observer, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
        if (restoreTrips) {
            for (Trip trip : tripApi.getTrips()) {
                final boolean active = trip.isActive();
                final boolean known = tripsByUuid.containsKey(trip.getUuid());
                if (active && !known) {
                    for (Route route : trip.getRoutes()) {
                        if (route.isValid() && route.isActive() && isRestoringReason(route.getPlanningReason())) {
                            restoreRouteStatus(new Trip(trip), new Route(route));
                            return;
                        }
                    }
                    continue;
                }
                if (DebugFlags.DEBUG_UI) {
                    trip.getUuid();
                }
            }
        }
    }

    public final void restoreTripOnRoute(Trip trip, PlanningReason reason) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder("restoreTrip_onRoute() Trip: ").append(trip.getUuid())
                    .append(", planningReason: ").append(reason)
                    .toString();
        }
        restoreTripPlanning(trip, reason);
        // Each route is replayed through onRoute, which now finds the trip and publishes a
        // proposal per route.
        for (Route route : trip.getRoutes()) {
            tripEventListener.onRoute(trip, route);
        }
    }

    public final void restoreRouteStatus(Trip trip, Route route) {
        if (DebugFlags.DEBUG_LOGGING) {
            trip.getUuid();
            route.getUuid();
        }
        // Only valid, active routes trigger a restore. The replayed status change then finishes
        // the restored planning and publishes ROUTE_ACTIVATED, unless the uuid is in
        // pendingRouteUuids.
        if (route.isValid() && route.isActive()) {
            restoreTripOnRoute(trip, route.getPlanningReason());
            tripEventListener.onRouteStatusChanged(trip, route);
        }
    }

    /**
     * Rebuilds a trip session from a WelneNix trip that is being restored and starts its planning.
     */
    public final void restoreTripPlanning(Trip trip, PlanningReason reason) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder("restoreTrip_onTripPlanningStarted() Trip: ").append(trip.getUuid())
                    .append(", planningReason: ").append(reason)
                    .toString();
        }
        final RouteQuery store = tripStore;
        final PoiRepository resolver = chargingStopResolver;
        final RouteSettingsView profiles = profileSource;
        final String tripSessionId = sessionId;

        // Plan whose places are used to restore the trip settings
        final RoutePlan activeRoutePlan;
        // The settings come from the active route plan, or otherwise from the first valid one. A
        // trip with neither throws IllegalStateException.
        if (trip.isActive()) {
            activeRoutePlan = trip.getActiveRoutePlan();
        } else {
            final Result2 validPlan = ResultFilters.findFirstMatching(trip.getRoutePlans(), candidate -> ((RoutePlan) candidate).isValid());
            if (!validPlan.isPresent()) {
                validPlan.getError();
                throw new IllegalStateException("There is no valid route plan in the trip");
            }
            activeRoutePlan = (RoutePlan) validPlan.get();
        }
        final List<Location2> waypoints = WelneNixMapper.toLocations(resolver, activeRoutePlan.getWaypoints());

        // Charging stops are stored as a JSON array in the trip metadata
        final String chargingStopsString = trip.getTripMetaData("ldevr_chargingStopInfo");
        List<ChargingStopInfo> chargingStopInfos;
        try {
            // Missing metadata is parsed as an empty array. Entries for which fromJson returns
            // null are skipped, and any JSONException discards all stops.
            final JSONArray chargingStopInfoJson = new JSONArray(chargingStopsString != null ? chargingStopsString : "[]");
            final List<ChargingStopInfo> parsedInfos = new ArrayList<>(chargingStopInfoJson.length());
            chargingStopInfos = parsedInfos;
            final int count = chargingStopInfoJson.length();
            for (int i = 0; i < count; i++) {
                final JSONObject json = chargingStopInfoJson.getJSONObject(i);
                final ChargingStopInfo info = ChargingStopInfo.fromJson(json);
                if (info != null) {
                    parsedInfos.add(info);
                }
            }
        } catch (JSONException e) {
            if (DebugFlags.DEBUG_ERRORS) {
                e.getMessage();
            }
            chargingStopInfos = Collections.emptyList();
        }

        final List<ChargingWaypoint> chargingWaypoints = new ArrayList<>(chargingStopInfos.size());
        if (!chargingStopInfos.isEmpty()) {
            // Stops are paired with waypoints by index only when the counts match; otherwise the
            // restored trip has no charging waypoints.
            if (chargingStopInfos.size() == waypoints.size()) {
                for (int i = 0; i < chargingStopInfos.size(); i++) {
                    chargingWaypoints.add(new ChargingWaypoint(waypoints.get(i), chargingStopInfos.get(i)));
                }
            } else if (DebugFlags.DEBUG_WARNINGS) {
                chargingStopInfos.size();
                waypoints.size();
            }
        }

        String remainingCharge = trip.getTripMetaData("remainingChargeAtArrivalInkWh");
        if (remainingCharge == null) {
            remainingCharge = "";
        }
        final Location2 departure = WelneNixMapper.toLocation(resolver, activeRoutePlan.getDeparture());
        final Location2 destination = WelneNixMapper.toLocation(resolver, activeRoutePlan.getDestination());
        final Maybe fuelLevel;
        // Missing or empty metadata gives NOTHING. A non-numeric value makes Float.parseFloat
        // throw NumberFormatException out of this method.
        if (remainingCharge.isEmpty()) {
            fuelLevel = Maybe.NOTHING;
        } else {
            final Float charge = Float.parseFloat(remainingCharge);
            fuelLevel = new Maybe.Something<>(charge);
        }
        final TripPlan2 settings = new TripPlan2("", departure, destination, waypoints, chargingWaypoints, fuelLevel);
        // The session id takes the fourth constructor argument, where createTrip2 passes
        // request.originTag.
        final TripRoute tripSession = new TripRoute(trip.getUuid(), trip, settings, tripSessionId);
        // Unlike addRoutePlans, route plans are not filtered against deletedRoutePlanUuids here,
        // and they are added to stops directly.
        for (RoutePlan routePlan : trip.getRoutePlans()) {
            final PlanOptions options = WelneNixMapper.buildRouteRequest(profiles, trip, routePlan.getCostModel());
            final RouteSession plan = new RouteSession(store, routePlan, routePlan.getUuid(), tripSession, options);
            tripSession.stops.add(plan);
        }
        // The trip is registered in PLAN state before the start handler runs. The handler then
        // finds it and records it as the pending trip.
        tripsByUuid.put(tripSession.key, tripSession);
        planningStates.put(tripSession, PlanningState.PLAN);
        ((PendingPlanningListener) planningListener).onTripPlanningStarted(trip, reason);
    }

    /**
     * The summary is built first because its charging times drive the ETAs. remainingStops
     * receives the reachable distance in metres, which is null when the API has none. The route's
     * restriction and blockage flags are copied into the builder fields fastest, ecoMode and
     * avoidHighways as they stand.
     */
    public static PlannedRoute buildRouteHandle(TripManager manager, Route route, PlanState plan, List<Location2> planningStops) {
        final RouteMarker info = manager.buildRouteInfo(route, plan.getTrip());
        final RouteTrip.RouteBuilder builder = new RouteTrip.RouteBuilder();
        builder.uuid = route.getUuid();
        builder.reason = toPlanningStartReason(route.getPlanningReason());
        builder.route = route;
        builder.plan = plan;
        // Extra route information
        builder.summary = info;
        builder.etas = manager.computeArrivalTimes(route, ((RouteSummary) info).chargingTimesPerUnvisitedStop);
        builder.remainingStops = manager.getRemainingReachableDistance(route);
        // Persistence
        builder.tripState = manager.tripStore;
        builder.fastest = route.hasLegalRestriction();
        builder.ecoMode = route.hasPhysicalRestriction();
        builder.avoidHighways = route.hasTrafficBlockage();
        builder.departureTime = route.getLegacyHandle();
        builder.waypoints = planningStops;
        return new RouteTrip(builder);
    }

    /**
     * Adapts an API toll-amount callback to a validation listener, passing the stored routeRecord
     * back with the converted costs.
     */
    public static final class TollAmountsAdapter implements TripApi.TollAmountsCallback {

        public final RoutePlanningTask.RouteValidationListener callback;

        public final RouteTask routeRecord;

        public TollAmountsAdapter(RouteTask routeRecord, RoutePlanningTask.RouteValidationListener callback) {
            this.callback = callback;
            this.routeRecord = routeRecord;
        }

        @Override
        public void onTollAmounts(GetTollAmountsStatus status, CostList costList) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onTollAmounts() status: " + status + " cost list:" + costList;
            }
            // Costs are converted element by element before the status switch runs, so the
            // conversion also runs for a status that then throws.
            List costs = CollectionUtils.map(costList, CostConverter.INSTANCE);
            RoutePlanningTask.RouteValidationListener.ValidationStatus validationStatus;
            // The status is mapped by ordinal position to COMPLETE, INCOMPLETE or INVALID_REQUEST.
            // Any later position throws, and the callback is then never invoked.
            switch (status.ordinal()) {
            case 0:
                validationStatus = RoutePlanningTask.RouteValidationListener.ValidationStatus.COMPLETE;
                break;
            case 1:
                validationStatus = RoutePlanningTask.RouteValidationListener.ValidationStatus.INCOMPLETE;
                break;
            case 2:
                validationStatus = RoutePlanningTask.RouteValidationListener.ValidationStatus.INVALID_REQUEST;
                break;
            default:
                throw new IllegalArgumentException("Invalid GetTollAmountsStatus");
            }

            callback.onValidated(routeRecord, validationStatus, costs);
        }

    }

}
