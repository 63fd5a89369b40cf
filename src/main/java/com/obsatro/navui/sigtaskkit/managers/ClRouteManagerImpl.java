/*
 * Coordinates trip planning, route activation and progress tracking on top of a TripManager that
 * wraps the navigation trip API. User-facing calls such as replanRoute, updateRouteOptions,
 * replanTrip, addRouteRequest and selectRoute first cancel any planning in progress, then record a
 * planning context and emit a STARTED result. TripManager callbacks routed through
 * dispatchTripEvent (onRouteReady, onRouteUpdated, onTripPlanningFinished and the others) move
 * each plan through NavigationManager.PlanPhase values and each route through
 * RouteTask.RouteTaskState values. Both are kept in maps and broadcast on Rx subjects. A single
 * trip update is queued while replanning runs and is applied afterwards, and ETA queries from
 * calculateRouteBetween are tracked separately and intercepted before normal dispatch.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.welnenix.navigation.CostModelBuilder;
import com.obsatro.welnenix.navigation.TripApi;
import com.obsatro.welnenix.navigation.UpdateTripBuilder;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.support.Log2;
import app.core.Location2;
import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.data.Maybe;
import d.a.a.q0.functional.Lists;
import app.guidance.instruction.WelneNixMapper;
import app.map.events.MapManagerCoordinator;
import app.route.RouteAvoidanceConsumer;
import app.route.LongDistanceEvRouteHandler;
import app.route.TripManager;
import app.route.manager.ActiveRouteUpdater;
import app.route.manager.ActiveRouteSubscriber;
import app.route.manager.ClRouteActivePredicate;
import app.route.manager.ClRouteConsumer;
import app.route.manager.ClRouteValidPredicate;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.EqualityPredicate;
import app.route.manager.NavigationManager;
import app.route.manager.ObjectEqualsFilter;
import app.route.manager.PlanningStatePredicate;
import app.route.manager.RouteActivatingPredicate;
import app.route.manager.RouteDeactivator;
import app.route.manager.RouteEqualsPredicate;
import app.route.manager.RouteIdFilter;
import app.route.manager.RouteIdMatcher;
import app.route.manager.RouteIdPredicate;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteOwnerFilter;
import app.route.manager.RoutePlanState;
import app.route.manager.RoutePlanningService;
import app.route.manager.RouteRefreshHandler;
import app.route.manager.RouteRemovalHandler;
import app.route.manager.LocationInfoManager;
import app.route.manager.RouteSegmentHolder;
import app.route.manager.RouteSettingsView;
import app.route.manager.RouteStartChecker;
import app.route.manager.RouteSubscriber;
import app.route.manager.RouteUpdateConsumer;
import app.route.manager.RouteUpdateConsumer3;
import app.route.manager.RouteUpdateHandler;
import app.route.manager.RoutingComponent;
import app.route.manager.RouteActivationHandler;
import app.route.manager.RouteMatchPredicate;
import app.route.manager.RouteStarter;
import app.route.manager.TripPlanCancelable;
import app.route.manager.TripPlanningContract;
import app.route.plan.EtaQuery;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.plan.RouteParams;
import app.route.plan.RoutePlanSettings;
import app.route.plan.RouteRequest;
import app.route.plan.RouteSummary;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;
import app.route.plan.TripPlanningRequest;
import app.settings.SettingsConstants;
import app.tasks.TaskContext;
import app.ui.search.AppUtilsKt;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClRouteManagerImpl extends BaseRouteManagerImpl implements RoutePlanningService {

  /**
   * Registers this class as the RoutePlanningService implementation; the static block lists
   * RouteSettingsView, LocationInfoManager and CurrentPositionHandler as dependencies, and the
   * constructor fetches the first two from the registry.
   */
  public static final RouteManagerBase.ManagerRegistration ROUTE_MANAGER_TYPE;
  /**
   * Starts as NOTHING and replays the latest value to new subscribers; only updateActiveRoute
   * pushes to it.
   */
  public final io.reactivex.subjects.BehaviorSubject<Maybe<PlannedRoute>> activeRouteSubject;
  /**
   * Holds the trip being planned with its mode and reason, or null when idle; assigned only
   * through setPlanningTrip2, and read by getActiveRouteRequest, getPlanningReason and
   * getRequestState.
   */
  public BaseRouteManagerImpl.TripPlanningContext planningTrip;
  /**
   * The trip whose planning last finished; onTripPlanningFinished stores it, and getActiveRoute
   * returns it.
   */
  public TripPlan plannedTrip;
  /**
   * A present value means routing from a fixed departure (isRouting); setActiveLocation fills it
   * and clearRoutes releases and empties it.
   */
  public final io.reactivex.subjects.BehaviorSubject<Maybe<Location2>> departureSubject;
  /**
   * These PublishSubjects do not replay, so a late subscriber sees only later events;
   * observeRouteProgress and observeRouteUpdates prepend the current state themselves.
   */
  public final io.reactivex.subjects.PublishSubject<TripPlanningContract.TripPlanningResult> planningEvents;
  public final io.reactivex.subjects.PublishSubject<RoutePlanState> routePlanStateEvents;
  public final io.reactivex.subjects.PublishSubject<RouteSegmentHolder> routeStateEvents;
  public final io.reactivex.subjects.PublishSubject<PlannedRoute> proposedRoutes;
  public final io.reactivex.subjects.PublishSubject<PlannedRoute> waypointVisitedRoutes;
  public final io.reactivex.subjects.PublishSubject<RouteParams> routeArrivalEvents;
  /**
   * Receives trips removed by onTripCreated while they were being planned or were the planned
   * trip; observeActiveRoute exposes this stream.
   */
  public final io.reactivex.subjects.PublishSubject<TripPlan> deletedTrips;
  /**
   * Concurrent maps, so null keys or values are rejected; a missing key is read as INVALID by
   * getRoutePlanState and getRouteState.
   */
  public final Map<PlanState, NavigationManager.PlanPhase> routePlanStateMap;
  public final Map<PlannedRoute, RouteTask.RouteTaskState> routeStateMap;
  /**
   * Last known offset per route, written on offset changes and on arrival, dropped in
   * onRouteDeleted.
   */
  public final Map<PlannedRoute, Integer> routeIndexes;
  /**
   * Hash of each route's stops list at its previous offset update; a different hash on the next
   * update means a waypoint was passed.
   */
  public final Map<PlannedRoute, Integer> waypointHashes;
  /**
   * ETA queries keyed by trip id; while a trip id is present here, dispatchTripEvent handles that
   * trip's events specially.
   */
  public final Map<String, EtaQuery> pendingEtaRequests;
  /**
   * Routes listed here make isRouteSelected return false; setRouteSuspended(route, true) removes a
   * route and false adds it.
   */
  public final Set<PlannedRoute> suspendedRoutes;
  /**
   * At most one queued update; setPendingUpdateTripRequest2 overwrites any earlier one, and
   * cancelPlanningTrip2 empties it.
   */
  public Maybe<TripPlanningRequest> pendingUpdateRequest;
  public final LocationInfoManager routeOptions;
  public final RouteSettingsView navigationPreferences;
  /**
   * Null until onInitialize succeeds; methods that guard it with Objects.requireNonNull throw
   * NullPointerException before that, and the others dereference it directly.
   */
  public TripManager tripManager;

  static {
    RouteManagerBase.ManagerRegistration managerRegistration = new RouteManagerBase.ManagerRegistration(RoutePlanningService.class, ClRouteManagerImpl.class);
    ROUTE_MANAGER_TYPE = managerRegistration;
    managerRegistration.managerDependencies.add(RouteSettingsView.class);
    ROUTE_MANAGER_TYPE.managerDependencies.add(LocationInfoManager.class);
    ROUTE_MANAGER_TYPE.managerDependencies.add(CurrentPositionHandler.class);
  }

  public ClRouteManagerImpl(TaskContext kit, RoutingComponent.ComponentStateListener epic) {
    super(kit, epic);
    // One NOTHING instance serves as the empty default for both behavior subjects and the pending
    // update.
    Maybe.Nothing nothing = Maybe.NOTHING;
    this.activeRouteSubject = io.reactivex.subjects.BehaviorSubject.createDefault(nothing);
    this.departureSubject = io.reactivex.subjects.BehaviorSubject.createDefault(nothing);
    this.planningEvents = io.reactivex.subjects.PublishSubject.create();
    this.routePlanStateEvents = io.reactivex.subjects.PublishSubject.create();
    this.routeStateEvents = io.reactivex.subjects.PublishSubject.create();
    this.proposedRoutes = io.reactivex.subjects.PublishSubject.create();
    this.waypointVisitedRoutes = io.reactivex.subjects.PublishSubject.create();
    this.routeArrivalEvents = io.reactivex.subjects.PublishSubject.create();
    this.deletedTrips = io.reactivex.subjects.PublishSubject.create();
    this.routePlanStateMap = new ConcurrentHashMap();
    this.routeStateMap = new ConcurrentHashMap();
    this.routeIndexes = new HashMap();
    this.waypointHashes = new HashMap();
    this.pendingEtaRequests = new HashMap();
    this.suspendedRoutes = new HashSet();
    this.pendingUpdateRequest = nothing;
    // Looked up at construction, so these managers must already be registered; that is what the
    // dependency list in the static block is for.
    this.routeOptions = ((MapManagerCoordinator) kit.taskRegistry).getManager(LocationInfoManager.class);
    this.navigationPreferences = ((MapManagerCoordinator) kit.taskRegistry).getManager
        (RouteSettingsView.class);
  }

  /**
   * No-op unless ActionStats logging is enabled, so every analytics call below is cheap when
   * logging is off.
   */
  public static void trackRouteEvent(AnalyticsEvent event) {
    if (ActionStats.loggingEnabled) {
      ActionStats.recordEvent(event);
    }
  }

  @Override
  public void onStart() {
    // Runs the same activation step that ends onInitialize, without building a TripManager.
    onActivate();
  }

  @Override
  public boolean canRemoveRoute(TripPlan plan) {
    String message = "restorePreviousActiveStateOfTrip() Trip: " + plan;
    // Cancelling first may delete a trip still in PLAN mode or hand the planned trip's active
    // route to ClRouteConsumer, before the plan's own route is examined.
    cancelPlanningTrip2();
    // Returns true only when the plan has an ACTIVE or ACTIVATING route, after passing it to
    // RouteUpdateConsumer3; false when it has neither.
    return getRouteResult(plan).peek(new RouteUpdateConsumer3(this, plan)).orNull() != null;
  }

  @Override
  public void onInitialize() {
    // If the trip API is missing the IllegalStateException is swallowed, tripManager stays null
    // and onActivate still runs.
    try {
      TripApi welneNixTripApi = kernel.getClientKit().tripApi;
      if (welneNixTripApi == null) {
        throw new IllegalStateException("Can't get trip API.");
      }
      TripManager tripManager2 = new TripManager(welneNixTripApi, this, this.routeOptions, this.navigationPreferences, "MainDisplay");
      this.tripManager = tripManager2;
      // From here on every trip event reaches dispatchTripEvent until onStop disposes the
      // TripManager subscriptions.
      tripManager2.subscribe(this::dispatchTripEvent, true);
    } catch (IllegalStateException e) {
    }
    onActivate();
  }

  @Override
  public PlannedRoute getRouteByIdLegacy(long routeUid) {
    // Only routes with a recorded state can be found; with several matches the first in the
    // concurrent map's iteration order wins, and null means none.
    return (PlannedRoute) AppUtilsKt.findFirstMatching(this.routeStateMap.entrySet(), new RouteIdFilter(routeUid
    )).map(entry -> ((Map.Entry<PlannedRoute, ?>) entry).getKey()).orNull();
  }

  @Override
  public TripPlan getActiveRouteRequest() {
    BaseRouteManagerImpl.TripPlanningContext tripPlanningContext = this.planningTrip;
    return tripPlanningContext != null ? tripPlanningContext.trip : null;
  }

  @Override
  public io.reactivex.Observable<List<Location2>> getRouteElements(PlannedRoute route) {
    // Emits the route's stops each time onRouteOffsetChanged detects a waypoint change for an
    // equal route; earlier changes are not replayed.
    return this.waypointVisitedRoutes.filter(new RouteEqualsPredicate(route)).map(stopsRoute -> ((PlannedRoute) stopsRoute).getStops());
  }

  @Override
  public void replanTrip(RoutePlanner.PlanningAction reason, TripPlan trip, Maybe<PlannedRoute> referenceRoute,
      PlanState.PlanOptions criteria) {
    String message = "updateTrip() Trip: " + trip;
    TripPlan tripPlan = trip;
    // The request captures isRouting at creation as its aToB flag, which later decides whether the
    // update uses the current GPS position.
    TripPlanningRequest updateTripRequest = new TripPlanningRequest(reason, tripPlan, referenceRoute, criteria,
        isRouting());
    RoutePlanner.PlanningAction currentTripPlanningReason = getRequestState();
    // Queues instead of running when an update is already queued or a replanning is in progress;
    // the new request replaces the queued one. Two calls during a REPLANNING context leave only
    // the second, which applyPendingUpdate runs later.
    if (this.pendingUpdateRequest.isPresent() || (currentTripPlanningReason != null && currentTripPlanningReason.isReplanning())) {
      setPendingUpdateTripRequest2(new Maybe.Something<>(updateTripRequest));
      return;
    }
    // Cancelling before the update also clears the pending queue; doUpdateTrip2 then throws if the
    // trip has no ACTIVE or ACTIVATING route.
    cancelPlanningTrip2();
    doUpdateTrip2(TripPlanningContract.TripPlanningMode.UPDATE, updateTripRequest);
  }

  @Override
  public void onStop() {
    TripManager tripManager2 = this.tripManager;
    if (tripManager2 != null) {
      // Disposing the TripManager subscriptions stops further trip events from reaching
      // dispatchTripEvent.
      tripManager2.disposables.dispose();
    }
    onShutdownComplete();
  }

  @Override
  public boolean isRouting() {
    return this.departureSubject.getValue().isPresent();
  }

  @Override
  public void removeRoute(PlannedRoute route) {
    route.getId();
    TripManager tripManager2 = this.tripManager;
    Objects.requireNonNull(tripManager2);
    if (DebugFlags.DEBUG_LOGGING) {
      route.getId();
    }
    // The route is deleted through the trip API and cleaned up locally at once by onRouteDeleted,
    // without waiting for a callback.
    tripManager2.tripApi.deleteRoute(route.getRoute());
    onRouteDeleted(route.getPlan().getTrip().getName(), route);
  }

  @Override
  public void onRouteUpdated(String tripKey, TripPlan tripPlan, PlannedRoute plannedRoute) {
    tripPlan.getTripId();
    plannedRoute.getId();
    // Only a route in INIT, PROPOSED or ACTIVATING is promoted; ACTIVE or INVALID routes are left
    // alone, so repeated updates do not re-emit activation.
    if (getRouteState(plannedRoute) == RouteTask.RouteTaskState.INIT || getRouteState(plannedRoute) == RouteTask
        .RouteTaskState.PROPOSED || getRouteState(plannedRoute) == RouteTask.RouteTaskState.ACTIVATING) {
      Maybe tripListener = tripPlan.getCurrentAlternatives();
      setRoutePlanState2(plannedRoute.getPlan(), NavigationManager.PlanPhase.ACTIVE);
      setRouteState2(plannedRoute, RouteTask.RouteTaskState.ACTIVE);
      tripListener.peek(new RouteActivationHandler(this, tripPlan));
      updateActiveRoute(tripPlan, plannedRoute);
      // Passing true removes the route from suspendedRoutes, so isRouteSelected reports it as
      // selected.
      setRouteSuspended(plannedRoute, true);
      // Runs last so a queued update finds this route ACTIVE, which doUpdateTrip2 requires through
      // getRouteResult.
      applyPendingUpdate();
    }
  }

  @Override
  public void onRouteCancelled(final String tripKey, final PlannedRoute route) {
    route.getId();
    final PlanState planState = route.getPlan();
    // Cancelling an ACTIVE route counts as arrival: the plan becomes ARRIVED and the offset jumps
    // to the full travel distance.
    if (getRouteState(route) == RouteTask.RouteTaskState.ACTIVE) {
      setRoutePlanState2(planState, NavigationManager.PlanPhase.ARRIVED);
      route.getId();
      int offset = ((RouteSummary) route.getGuidance()).travelDistance;
      this.routeIndexes.put(route, offset);
      // With a travel distance of 12000 this emits RouteParams(route, 12000, 12000, true), the
      // final flag marking arrival, unlike the false sent by onRouteOffsetChanged.
      this.routeArrivalEvents.onNext(
          new RouteParams(route, offset, ((RouteSummary) route.getGuidance()).travelDistance, true));
      trackRouteEvent(AnalyticsEvent.ROUTE_ARRIVED_AT_DESTINATION);
    }
    // The trip is removed whether or not the route was active.
    removeRouteRequest(planState.getTrip());
  }

  @Override
  public void addRouteRequest(RoutePlanner.PlanningAction reason, TripPlan trip, PlanState.PlanOptions criteria) {
    String message = "updateTripNorteFenBlock() Trip: " + trip;
    TripPlan tripPlan = trip;

    // Unlike replanTrip, this never queues: it cancels any planning, which also drops a queued
    // update, and it does not require an active route.
    cancelPlanningTrip2();
    Maybe.Nothing nothing = Maybe.NOTHING;
    TripPlanningRequest updateTripRequest = new TripPlanningRequest(reason, tripPlan, nothing,
        criteria, false);
    TripPlanningContract.TripPlanningMode mode = TripPlanningContract.TripPlanningMode.UPDATE;
    String message1 = "doUpdateTripNorteFenBlock() updateTripRequest: " + updateTripRequest;
    RoutePlanner.PlanningAction planningReason = updateTripRequest.reason;
    TripPlan planningTrip2 = updateTripRequest.trip;
    TripManager tripManager2 = this.tripManager;
    Objects.requireNonNull(tripManager2);
    if (DebugFlags.DEBUG_LOGGING) {
      String message2 = "norteFenBlock() request: " + updateTripRequest;
    }
    TripPlan tripPlan1 = updateTripRequest.trip;
    PlanState.PlanOptions options = updateTripRequest.criteria;
    // The mode value is scaled by 100 before it goes to norteFenBlock; for example, mode 5
    // becomes 500.
    tripManager2.addRoutePlans(tripPlan1, tripManager2.tripApi.norteFenBlock(options.getMode() * 100L));
    tripManager2.planningStates.put(tripPlan1, TripManager.PlanningState.UPDATE);
    // The context uses mode UPDATE, and aToB is always false for this request.
    setPlanningTrip2(new BaseRouteManagerImpl.TripPlanningContext(planningTrip2, mode, planningReason));
    startTripPlanning(planningTrip2, planningReason);
  }

  @Override
  public void onRouteDeleted(final String tripKey, final PlannedRoute route) {
    route.getId();
    // The state is set to INVALID before removal so routeStateEvents subscribers see the
    // transition; afterwards getRouteState still reports INVALID through its default.
    if (getRouteState(route) != RouteTask.RouteTaskState.INVALID) {
      setRouteState2(route, RouteTask.RouteTaskState.INVALID);
    }
    // The route's description becomes the plan's name before the route's bookkeeping is dropped
    // from all four collections.
    route.getPlan().setName(route.getDescription());
    this.routeStateMap.remove(route);
    this.waypointHashes.remove(route);
    this.routeIndexes.remove(route);
    this.suspendedRoutes.remove(route);
  }

  @Override
  public void updateRouteOptions(RoutePlanner.PlanningAction reason, RoutePlanSettings itinerary, List<PlanState.PlanOptions> criteria) {
    String message = "planTripAndActivate() Itinerary: " + itinerary + ", criteria: " + criteria;
    cancelPlanningTrip2();
    RouteRequest tripRequest = new RouteRequest("MainDisplay", reason, itinerary, criteria);
    // PLAN_AND_ACTIVATE makes onTripPlanningFinished select the single proposal, or throw if there
    // is not exactly one; the old planned trip is only removed then.
    doPlanTrip2(TripPlanningContract.TripPlanningMode.PLAN_AND_ACTIVATE, tripRequest);
  }

  @Override
  public void removeRouteRequest(TripPlan trip) {
    trip.getTripId();
    // After deleting the trip in TripManager, onTripCreated tears down local state: plans
    // invalidated, planning or planned reference cleared, deletedTrips emitted.
    this.tripManager.deleteTrip(trip);
    onTripCreated(trip.getName(), trip);
  }

  @Override
  public void onRoutePlanReceived(final String tripKey, PlanState requestId) {
    requestId.getProfileName();
    // A plan that is already INVALID skips route cleanup, so its routes are deleted only on the
    // first invalidation.
    if (getRoutePlanState(requestId) != NavigationManager.PlanPhase.INVALID) {
      setRoutePlanState2(requestId, NavigationManager.PlanPhase.INVALID);
      AppUtilsKt.forEach(requestId.getRoutes(), given0 -> onRouteDeleted(tripKey, given0));
    }
    // The plan is detached from its trip and its phase entry dropped, so getRoutePlanState returns
    // INVALID for it from now on.
    requestId.getTrip().removePlan(requestId);
    this.routePlanStateMap.remove(requestId);
  }

  @Override
  public void onRouteOffsetChanged(final String tripKey, final TripPlan tripPlan, final PlannedRoute plannedRoute,
      int offset) {
    // RouteStartChecker sees the trip's current alternatives before the new offset is stored.
    tripPlan.getCurrentAlternatives().peek(new RouteStartChecker(this, plannedRoute, offset));
    this.routeIndexes.put(plannedRoute, offset);
    // A non-final progress event (flag false) carries the current offset and the route's total
    // travel distance.
    this.routeArrivalEvents.onNext(new RouteParams(plannedRoute,
        offset, ((RouteSummary) plannedRoute.getGuidance()).travelDistance, false));
    // Waypoint tracking only runs when the trip settings, which must be a TripPlan2, list
    // waypoints.
    if (!((TripPlan2) tripPlan.getSettings()).waypoints.isEmpty()) {
      // A route without a stored hash compares against -1, so its first update with waypoints
      // normally counts as a change. With stops hashing to 734: first update emits and stores 734,
      // the next with the same stops is silent, and one after a stop drops off emits again.
      int hash = Maybe.of(this.waypointHashes.get(plannedRoute)).getOrElse(-1).intValue();
      int hash2 = plannedRoute.getStops().hashCode();
      if (hash != hash2) {
        if (DebugFlags.DEBUG_UI) {
          plannedRoute.getId();
        }
        plannedRoute.getId();
        this.waypointVisitedRoutes.onNext(plannedRoute);
        trackRouteEvent(AnalyticsEvent.ROUTE_WAYPOINT_VISITED);
      }
      this.waypointHashes.put(plannedRoute, hash2);
    }
  }

  @Override
  public void dispatchTripEvent(TripManager.TripEvent tripEvent) {
    TripPlan tripPlan = tripEvent.trip;
    if (!tripEvent.type.equals(TripManager.TripEventType.ROUTE_PROGRESS)) {
      String message = "onTripEvents() tripEvent: " + tripEvent;
    }
    // Events of pending ETA requests are handled here, all others by the base class.
    if (!this.pendingEtaRequests.containsKey(tripPlan.getTripId())) {
      super.dispatchTripEvent(tripEvent);
      return;
    }
    // Event type ordinals choose the branch: 0 drops the query and forwards to the base class; 2
    // reports the first route id and deletes the ETA trip; 4 drops the query and signals
    // completion; any other ordinal is forwarded.
    int ordinal = tripEvent.type.ordinal();
    if (ordinal != 0) {
      if (ordinal == 2) {
        TripPlan eventTrip = tripEvent.trip;
        EtaQuery etaQuery = this.pendingEtaRequests.get(eventTrip.getTripId());
        if (etaQuery == null) {
          eventTrip.getTripId();
        } else {
          // The payload must hold a "route" entry: its absence throws, and an invalidated query
          // skips the callback but still deletes the trip.
          boolean containsKey = tripEvent.payload.values.containsKey("route");
          if (etaQuery.invalidated || !containsKey) {
            if (!containsKey) {
              throw new IllegalArgumentException(
                  "Trip Metadata does not contain ROUTE key.");
            }
          } else {
            PlannedRoute route = (PlannedRoute) tripEvent.payload.getMetadata("route");
            etaQuery.callback.onProgress(route.getRouteIds().get(0));
          }
          // The query stays in pendingEtaRequests here; only the ordinal 0 and 4 branches remove
          // it.
          removeRouteRequest(eventTrip);
        }
      } else if (ordinal != 4) {
        super.dispatchTripEvent(tripEvent);
      } else {
        // onComplete fires at most once per query because the entry is removed before the
        // callback.
        EtaQuery etaQuery2 = this.pendingEtaRequests.remove(tripPlan.getTripId());
        if (etaQuery2 != null) {
          etaQuery2.callback.onComplete();
        }
      }
    } else {
      this.pendingEtaRequests.remove(tripPlan.getTripId());
      super.dispatchTripEvent(tripEvent);
    }
  }

  @Override
  public io.reactivex.Observable<Maybe<PlannedRoute>> observeSelectedRoute() {
    return this.activeRouteSubject;
  }

  public NavigationManager.PlanPhase getRoutePlanState(PlanState tripPlan) {
    // A null plan is rejected; an unknown plan reads as INVALID rather than null.
    Preconditions.requireNonNull(tripPlan);
    NavigationManager.PlanPhase planningState = this.routePlanStateMap.get(tripPlan);
    return planningState == null ? NavigationManager.PlanPhase.INVALID : planningState;
  }

  @Override
  public void onTripCreated(final String tripKey, final TripPlan tripPlan) {
    tripPlan.getTripId();
    // Each plan goes through onRoutePlanReceived, which invalidates its routes and detaches it
    // from the trip.
    for (PlanState plan : tripPlan.getRouteSummaries()) {
      onRoutePlanReceived(tripPlan.getName(), plan);
    }
    // The trip being planned only has its context cleared, while the planned trip also publishes
    // no active route; either way deletedTrips emits, and a trip that is neither emits nothing.
    if (tripPlan.equals(getActiveRouteRequest())) {
      setPlanningTrip2(null);
      tripPlan.getTripId();
      this.deletedTrips.onNext(tripPlan);
      trackRouteEvent(AnalyticsEvent.TRIP_DELETED);
    } else if (tripPlan.equals(this.plannedTrip)) {
      updateActiveRoute(tripPlan, null);
      setPlannedTrip(null);
      tripPlan.getTripId();
      this.deletedTrips.onNext(tripPlan);
      trackRouteEvent(AnalyticsEvent.TRIP_DELETED);
    }
    // A queued update for this same trip is handed to RouteStarter; updates for other trips stay
    // queued.
    this.pendingUpdateRequest.map(request -> request.trip).filter
        (new ObjectEqualsFilter(tripPlan)).peek(new RouteStarter(this));
  }

  @Override
  public io.reactivex.Observable<PlannedRoute> observeRoutes() {
    return this.proposedRoutes;
  }

  @Override
  public void onContinuousReplanning(final String tripKey, PlannedRoute route) {
    route.getId();
    // IGNORE deletes the replanned route, ASK proposes it through onRouteReady, ALWAYS selects it;
    // any other policy value leaves it untouched.
    SettingsConstants.PromptPolicy policy = this.navigationPreferences.getFasterRouteSetting();
    if (policy == SettingsConstants.PromptPolicy.IGNORE) {
      removeRoute(route);
    } else if (policy == SettingsConstants.PromptPolicy.ASK) {
      onRouteReady(tripKey, route);
    } else if (policy == SettingsConstants.PromptPolicy.ALWAYS) {
      selectRoute(route);
    }
  }

  @Override
  public void onPlanningResult(final String tripKey, TripPlan tripPlan, TripPlanningContract.TripPlanningResult.ResultCode resultCode) {
    Log2.newBuilder("onTripPlanningFailed() Trip: ").append(tripPlan.getTripId()).append(", resultCode: ").append(resultCode)
        .toString();
    TripPlanningContract.TripPlanningMode planningReason = getPlanningReason();
    RoutePlanner.PlanningAction tripPlanningReason = getRequestState();
    // Results arriving with no planning context are dropped, for example after cancelPlanningTrip2
    // has already reported this trip.
    if (planningReason == null || tripPlanningReason == null) {
      String message = "ignoring onTripPlanningFailed, planningRequest and tripPlanningReason cannot be null for "
          + "trip: " + tripPlan;
      return;
    }
    Log2.newBuilder("setTripPlanningFailed() Trip: ").append(tripPlan.getTripId()).append(", ResultCode: ").append(resultCode)
        .toString();
    // The context is cleared before the result is emitted, so subscribers see no planning in
    // progress.
    setPlanningTrip2(null);
    this.planningEvents.onNext(
        TripPlanningContract.TripPlanningResult.finished(tripPlan,
            tripPlanningReason, resultCode));
    trackRouteEvent(AnalyticsEvent.ROUTE_PLANNING_FAILED);
    trackRouteEvent(AnalyticsEvent.ROUTE_PLANNING_COMPLETE);
    // After a failed replanning the previous route is restored by ActiveRouteUpdater and any
    // queued update is tried.
    if (tripPlanningReason.isReplanning()) {
      RoutePlanner.PlanningAction currentTripPlanningReason = getRequestState();
      // The context was cleared above, so this holds unless a new replanning context was set in
      // between, for example by a subscriber reacting to the emitted result.
      if (currentTripPlanningReason == null || !currentTripPlanningReason.isReplanning()) {
        Maybe.of(getCurrentRoute()).peek(new ActiveRouteUpdater(this));
      }
      applyPendingUpdate();
      return;
    }
    // After a failed plain planning the planned trip, if any, goes through canRemoveRoute, which
    // cancels planning and hands its active route to RouteUpdateConsumer3.
    Maybe.of(this.plannedTrip).peek(this::canRemoveRoute);
  }

  @Override
  public void onTripPlanningFinished(final String tripKey, TripPlan tripPlan) {
    tripPlan.getTripId();
    TripPlanningContract.TripPlanningMode planningReason = getPlanningReason();
    RoutePlanner.PlanningAction tripPlanningReason = getRequestState();
    // As in onPlanningResult, a finish without a planning context is ignored.
    if (planningReason == null || tripPlanningReason == null) {
      String message = "ignoring onTripPlanningFinished, planningRequest and tripPlanningReason cannot be null for "
          + "trip: " + tripPlan;
      return;
    }
    TripPlan tripPlan2 = this.plannedTrip;
    // A different previous planned trip is deleted and its plans invalidated before the new trip
    // takes its place; the same trip finishing again is kept.
    if (tripPlan2 != null && !tripPlan2.equals(tripPlan)) {
      this.tripManager.deleteTrip(tripPlan2);
      Iterator<PlanState> iterator = tripPlan2.getRouteSummaries().iterator();
      while (iterator.hasNext()) {
        onRoutePlanReceived(tripKey, iterator.next());
      }
      setPlannedTrip(null);
    }
    Log2.newBuilder("setTripPlanningFinished() Trip: ").append(tripPlan.getTripId()).append(", tripPlanningReason: ")
        .append(tripPlanningReason).toString();
    setPlannedTrip(tripPlan);
    // Clearing the context also passes the finished trip's plans that match PlanningStatePredicate
    // to RouteUpdateConsumer.
    setPlanningTrip2(null);
    this.planningEvents.onNext(
        TripPlanningContract.TripPlanningResult.finished(tripPlan, tripPlanningReason, ((TripPlanningContract.TripPlanningResult.ResultCode) null)
            .SUCCESS));
    trackRouteEvent(tripPlanningReason.isReplanning() ? AnalyticsEvent.ROUTE_REPLANNING_COMPLETE
        : AnalyticsEvent.ROUTE_PLANNING_COMPLETE);
    // Only PLAN_AND_ACTIVATE auto-selects; since the context is already cleared, selectRoute does
    // not call back into this method.
    if (planningReason == TripPlanningContract.TripPlanningMode.PLAN_AND_ACTIVATE) {
      // Exactly one proposal is selected; zero or two or more proposals throw
      // IllegalStateException after the success event has been emitted.
      if (tripPlan.getRouteProposals().size() == 1) {
        selectRoute(tripPlan.getRouteProposals().get(0));
        return;
      }
      throw new IllegalStateException(
          "For WayPoint trip planning, we should not get more than one route in the trip.");
    }
  }

  @Override
  public PlanState.PlanOptions getLastPlanOptions() {
    // Null when no plan is currently in a phase accepted by isStopAllowed.
    return Maybe.of(
        getCurrentPlanState()).map(PlanState::getOptions).orNull();
  }

  @Override
  public void confirmRoute(PlannedRoute route,
      RoutePlanningTask.RouteValidationListener listener) {
    TripManager tripManager2 = this.tripManager;
    Objects.requireNonNull(tripManager2);
    if (DebugFlags.DEBUG_LOGGING) {
      route.getId();
    }
    // The toll amounts request is asynchronous; TollAmountsAdapter relays the answer for this
    // route to the listener.
    tripManager2.tripApi.getTollAmounts(route.getRoute(), new TripManager.TollAmountsAdapter(route,
        listener));
  }

  @Override
  public void onRoutePlanned(final String tripKey, PlannedRoute requestId) {
    requestId.getId();
    // Each newly planned route starts at INIT, one of the states that selectRoute and
    // onRouteUpdated can promote.
    setRouteState2(requestId, RouteTask.RouteTaskState.INIT);
  }

  @Override
  public void onRouteReady(final String tripKey, PlannedRoute requestId) {
    requestId.getId();
    PlanState tripRequestId = requestId.getPlan();
    // The plan moves to PLANNED only from PLANNING, so a plan already ACTIVE keeps its phase when
    // an extra proposal arrives.
    if (getRoutePlanState(tripRequestId) == NavigationManager.PlanPhase.PLANNING) {
      setRoutePlanState2(tripRequestId, NavigationManager.PlanPhase.PLANNED);
    }
    setRouteState2(requestId, RouteTask.RouteTaskState.PROPOSED);
    requestId.getId();
    // Proposals are published after the state change, so observeRoutes subscribers see the route
    // as PROPOSED.
    this.proposedRoutes.onNext(requestId);
    trackRouteEvent(AnalyticsEvent.ROUTE_PROPOSED);
  }

  @Override
  public void onTripPlanningStarted2(final String tripKey, TripPlan tripPlan, RouteTask.ReplanReason reason) {
    TripPlanningContract.TripPlanningMode mode = TripPlanningContract.TripPlanningMode.PLAN;
    Log2.newBuilder("onTripPlanningStarted() Trip: ").append(tripPlan.getTripId()).append(", planningReason: ").append(reason)
        .toString();
    TripPlan activeRoute = getActiveRouteRequest();
    // A restored trip is adopted only when nothing else is being planned; a deviation recovery
    // always takes over, cancelling any current planning first.
    if (activeRoute == null && reason == RouteTask.ReplanReason.RESTORED) {
      RoutePlanner.PlanningAction action = RoutePlanner.PlanningAction.RESTORED;
      setPlanningTrip2(new BaseRouteManagerImpl.TripPlanningContext(tripPlan, mode, action));
      startTripPlanning(tripPlan, action);
    } else if (reason.isDeviationRecovery()) {
      if (activeRoute != null) {
        cancelPlanningTrip2();
      }
      RoutePlanner.PlanningAction action2 = RoutePlanner.PlanningAction.REPLANNING;
      setPlanningTrip2(new BaseRouteManagerImpl.TripPlanningContext(tripPlan, mode, action2));
      startTripPlanning(tripPlan, action2);
    } else if (!(activeRoute == null || activeRoute.getTripId().equals(tripPlan.getTripId()))) {
      if (DebugFlags.DEBUG_TRIP_SESSION) {
        tripPlan.getTripId();
      }
    }
    // Checked after the branches above, so it sees whichever context is now current; under
    // UPDATE_CRITERIA the trip's active route goes to RouteRefreshHandler.
    if (getRequestState() == RoutePlanner.PlanningAction.UPDATE_CRITERIA) {
      getRouteResult(tripPlan).peek(new RouteRefreshHandler(this));
    }
  }

  public final void cancelPlanningTrip2() {
    TripPlan planningTrip2 = getActiveRouteRequest();
    RoutePlanner.PlanningAction tripPlanningReason = getRequestState();
    TripPlan inactiveTrip = this.plannedTrip;
    String message = "cancelPlanningTrip() planningTrip: " + planningTrip2 + ", tripPlanningReason: "
        + tripPlanningReason + ", plannedTrip: " + inactiveTrip;
    // A trip still in PLAN or PLAN_AND_ACTIVATE mode is deleted outright; for an update in
    // progress, or when nothing is planning, the planned trip's active route is handed to
    // ClRouteConsumer instead.
    if (planningTrip2 != null && (getPlanningReason() == TripPlanningContract.TripPlanningMode.PLAN
        || getPlanningReason() == TripPlanningContract.TripPlanningMode.PLAN_AND_ACTIVATE)) {
      removeRouteRequest(planningTrip2);
    } else if (inactiveTrip != null) {
      getRouteResult(inactiveTrip).peek(new ClRouteConsumer(this, inactiveTrip));
    }
    // Uses values captured at the start, so even after removeRouteRequest cleared the context a
    // cancelled trip still gets a finished SUCCESS event and a cancellation count.
    if (planningTrip2 != null && tripPlanningReason != null) {
      planningTrip2.getTripId();
      setPlanningTrip2(null);
      this.planningEvents.onNext(
          TripPlanningContract.TripPlanningResult.finished(planningTrip2, tripPlanningReason, ((TripPlanningContract.TripPlanningResult.ResultCode) null)
              .SUCCESS));
      trackRouteEvent(AnalyticsEvent.ROUTE_PLANNING_CANCELLED);
    }
    // Every cancellation also discards any queued update request.
    setPendingUpdateTripRequest2(Maybe.NOTHING);
  }

  public final void doPlanTrip2(TripPlanningContract.TripPlanningMode mode, RouteRequest tripRequest) {
    String message = "doPlanTrip() tripRequest: " + tripRequest;
    RoutePlanner.PlanningAction criteria = tripRequest.tripPlanningReason;
    // A new trip is created for each request; the context is set before STARTED is emitted so
    // subscribers can read it.
    TripPlan trip = this.tripManager.createTrip2(tripRequest);
    setPlanningTrip2(new BaseRouteManagerImpl.TripPlanningContext(trip, mode, criteria));
    startTripPlanning(trip, criteria);
  }

  public final void doUpdateTrip2(TripPlanningContract.TripPlanningMode mode, TripPlanningRequest updateTripRequest) {
    String message = "doUpdateTrip() updateTripRequest: " + updateTripRequest;
    RoutePlanner.PlanningAction planningReason = updateTripRequest.reason;
    TripPlan trip = updateTripRequest.trip;
    // The trip's ACTIVE or ACTIVATING route is deactivated first; with neither present the
    // exception built below is thrown and nothing is sent to the trip API.
    Maybe<PlannedRoute> g = getRouteResult(trip).peek(new RouteDeactivator(this));
    IllegalStateException
        illegalStateException = new IllegalStateException(Log2.newBuilder("Active route can not be null for trip: ").append(trip.getTripId()).toString());
    if (g.isPresent()) {
      g.get();
      TripManager tripManager2 = this.tripManager;
      Objects.requireNonNull(tripManager2);
      if (DebugFlags.DEBUG_LOGGING) {
        String requestMessage = "updateTrip() Request: " + updateTripRequest;
      }
      TripPlan tripPlan = updateTripRequest.trip;
      PlanState.PlanOptions criteria = updateTripRequest.criteria;
      CostModelBuilder builder = tripManager2.buildCostModel(criteria);
      // A reference route, when present, adds avoidances to the cost model through
      // RouteAvoidanceConsumer.
      updateTripRequest.referenceRoute.peek(new RouteAvoidanceConsumer(criteria, builder));
      UpdateTripBuilder builder1 = new UpdateTripBuilder(tripPlan.getTripInfo());
      // A request made while routing has aToB true, so withCurrentGpsPosition(false); otherwise
      // the update uses the current GPS position.
      builder1.withCurrentGpsPosition(!updateTripRequest.aToB);
      builder1.addCostModel(builder);
      tripManager2.addRoutePlans(tripPlan, tripManager2.tripApi.updateTrip(builder1));
      // The new plans are registered on the trip and its state marked UPDATE before the context
      // and STARTED event, matching addRouteRequest.
      tripManager2.planningStates.put(tripPlan, TripManager.PlanningState.UPDATE);
      setPlanningTrip2(new BaseRouteManagerImpl.TripPlanningContext(trip, mode, planningReason));
      startTripPlanning(trip, planningReason);
      return;
    }
    throw illegalStateException;
  }

  /**
   * Returns the mode of the current context, not its reason; null when idle.
   */
  public final TripPlanningContract.TripPlanningMode getPlanningReason() {
    BaseRouteManagerImpl.TripPlanningContext tripPlanningContext = this.planningTrip;
    return tripPlanningContext != null ? tripPlanningContext.planningRequest : null;
  }

  @Override
  public io.reactivex.Observable<RoutePlanState> observeCurrentRouteProgress() {
    return this.routePlanStateEvents;
  }

  @Override
  public PlanState getPlanState(TripPlan tripPlan) {
    // Plans in an active phase (isStopAllowed) are preferred; otherwise the first valid plan is
    // returned, or null.
    return AppUtilsKt.findFirstMatching(tripPlan.getRouteSummaries(), this::isStopAllowed).orElse(AppUtilsKt.findFirstMatching(tripPlan.getRouteSummaries(),
        new ClRouteValidPredicate(this)).orNull());
  }

  /**
   * Publishes the route, or NOTHING for null, then records ROUTE_ACTIVE, plus ROUTE_PLANNED when
   * routing, or ROUTE_INACTIVE for null.
   */
  public final void updateActiveRoute(TripPlan trip, PlannedRoute activeRoute) {
    trip.getTripId();
    if (activeRoute != null) {
      activeRoute.getId();
    }
    this.activeRouteSubject.onNext(Maybe.of(activeRoute));
    if (activeRoute != null) {
      if (isRouting()) {
        trackRouteEvent(AnalyticsEvent.ROUTE_PLANNED);
      }
      trackRouteEvent(AnalyticsEvent.ROUTE_ACTIVE);
      return;
    }
    trackRouteEvent(AnalyticsEvent.ROUTE_INACTIVE);
  }

  @Override
  public io.reactivex.Observable<TripPlanningContract.TripPlanningResult> observeRouteState() {
    return this.planningEvents;
  }

  public final void setPendingUpdateTripRequest2(Maybe<TripPlanningRequest> updateRequest) {
    // The value is replaced, not merged, so only the most recent queued request survives.
    Log2.newBuilder("setPendingUpdateTripRequest() updateTripRequest: ").append(updateRequest.orNull()).toString();
    this.pendingUpdateRequest = updateRequest;
  }

  @Override
  public app.core.TaskContext.Cancelable calculateRouteBetween(Location2 departure, Location2 destination, RoutePlanningTask.PlanningListener
      listener) {
    PlanState.PlanOptions options = (PlanState.PlanOptions) this.navigationPreferences.buildDefaultCriteria();
    // An ETA query uses default criteria with no detour allowed and a trip without waypoints.
    options.setMaxDetour(0);
    TripPlan2 plan = new TripPlan2("ETA", departure, destination, (List) Collections.emptyList(),
        (List) Collections.emptyList(), Maybe.NOTHING);
    RouteRequest tripRequest = new RouteRequest("MainDisplay", RoutePlanner.PlanningAction.PLAN, plan,
        Collections.singletonList(options));
    String message = "getEtaToLocation() tripRequest: " + tripRequest;
    // This trip never becomes the planning context, so an ETA query runs alongside normal planning
    // without cancelling it.
    final TripPlan trip = this.tripManager.createTrip2(tripRequest);
    EtaQuery etaQuery = new EtaQuery(trip, listener);
    // Registered by trip id so dispatchTripEvent can route this trip's events to the listener;
    // TripPlanCancelable receives the query and the trip.
    this.pendingEtaRequests.put(trip.getTripId(), etaQuery);
    return new TripPlanCancelable(this, etaQuery, trip);
  }

  public final void setPlannedTrip(TripPlan plan) {
    if (plan != null) {
      plan.getTripId();
    }
    this.plannedTrip = plan;
  }

  @Override
  public void clearRoutes() {
    // The stored departure is released before being replaced by NOTHING; afterwards isRouting is
    // false.
    this.departureSubject.getValue().peek(Location2::release);
    this.departureSubject.onNext(Maybe.NOTHING);
  }

  public final void setPlanningTrip2(BaseRouteManagerImpl.TripPlanningContext tripPlanningContext) {
    String message = "setPlanningTrip() " + tripPlanningContext;
    // A new context sends each plan of its trip to RouteRemovalHandler; clearing sends only the
    // old trip's plans matching PlanningStatePredicate to RouteUpdateConsumer.
    if (tripPlanningContext != null) {
      AppUtilsKt.forEach(tripPlanningContext.trip.getRouteSummaries()
          , new RouteRemovalHandler(this));
    } else {
      BaseRouteManagerImpl.TripPlanningContext tripPlanningContext2 = this.planningTrip;
      if (tripPlanningContext2 != null) {
        AppUtilsKt.forEach(Lists.filter(tripPlanningContext2.trip.getRouteSummaries(), new PlanningStatePredicate(this)), new RouteUpdateConsumer(this));
      }
    }
    // Assigned last so the handlers above still see the previous context.
    this.planningTrip = tripPlanningContext;
  }

  @Override
  public RoutePlanner.PlanningAction getRequestState() {
    BaseRouteManagerImpl.TripPlanningContext tripPlanningContext = this.planningTrip;
    return tripPlanningContext != null ? tripPlanningContext.tripPlanningReason : null;
  }

  public final void setRoutePlanState2(PlanState plan, NavigationManager.PlanPhase state) {
    Log2.newBuilder("setRoutePlanState() RoutePlan: ").append(plan.getProfileName()).append(", routePlanState: ").append(state)
        .toString();
    // The map is written before the event so subscribers calling getRoutePlanState already see the
    // new phase; the same order holds in setRouteState2.
    this.routePlanStateMap.put(plan, state);
    this.routePlanStateEvents.onNext(new RoutePlanState(plan, state));
  }

  public final void setRouteState2(PlannedRoute route, RouteTask.RouteTaskState state) {
    Log2.newBuilder("setRouteState() Route: ").append(route.getId()).append(", routeState: ").append(state).toString();
    this.routeStateMap.put(route, state);
    this.routeStateEvents.onNext(new RouteSegmentHolder(route, state));
  }

  @Override
  public void replanRoute(RoutePlanner.PlanningAction reason, RoutePlanSettings itinerary, List<PlanState.PlanOptions> criteria) {
    String message = "planTrip() Itinerary: " + itinerary + ", criteria: " + criteria;
    // Cancels any planning and deletes the previous planned trip up front, then plans in PLAN mode
    // without auto-selection.
    cancelPlanningTrip2();
    TripPlan oldPlannedTrip = this.plannedTrip;
    if (oldPlannedTrip != null) {
      oldPlannedTrip.getTripId();
    }
    Maybe.of(oldPlannedTrip).peek(this::removeRouteRequest);
    RouteRequest tripRequest = new RouteRequest("MainDisplay", reason, itinerary, criteria);
    doPlanTrip2(TripPlanningContract.TripPlanningMode.PLAN, tripRequest);
  }

  public final void setRouteSuspended(PlannedRoute route, boolean suspended) {
    route.getId();
    // true removes the route from the set and false adds it, so isRouteSelected mirrors the flag.
    if (suspended) {
      this.suspendedRoutes.remove(route);
    } else {
      this.suspendedRoutes.add(route);
    }
  }

  /**
   * Searches routes of every trip that have a recorded state; null when none is ACTIVE or
   * ACTIVATING.
   */
  public PlannedRoute getCurrentRoute() {
    // An ACTIVE route comes first, then one still ACTIVATING.
    return AppUtilsKt.findFirstMatching(this.routeStateMap.keySet(), new ClRouteActivePredicate(this))
        .orElse(AppUtilsKt.findFirstMatching(this.routeStateMap.keySet(), new RouteActivatingPredicate(this)).orNull());
  }

  public final void startTripPlanning(TripPlan trip,
      RoutePlanner.PlanningAction reason) {
    Log2.newBuilder("setTripPlanningStarted() Trip: ").append(trip.getTripId()).append(", tripPlanningReason: ").append(reason)
        .toString();
    // Only emits the STARTED result and counts the event; callers must set the planning context
    // themselves beforehand.
    io.reactivex.subjects.PublishSubject<TripPlanningContract.TripPlanningResult> events = this.planningEvents;
    events.onNext(new TripPlanningContract.TripPlanningResult(TripPlanningContract.TripPlanningResult.ResultState.STARTED, trip,
        reason, ((TripPlanningContract.TripPlanningResult.ResultCode) null).UNDETERMINED, null));
    trackRouteEvent(reason.isReplanning() ? AnalyticsEvent.ROUTE_REPLANNING_STARTED : AnalyticsEvent.ROUTE_PLANNING_STARTED);
  }

  @Override
  public PlanState getCurrentPlanState() {
    // The first plan in the map's iteration order whose phase isStopAllowed accepts, or null.
    return AppUtilsKt.findFirstMatching(this.routePlanStateMap.keySet(),
        this::isStopAllowed).orNull();
  }

  @Override
  public TripPlan getActiveRoute() {
    return this.plannedTrip;
  }

  public final void applyPendingUpdate() {
    RoutePlanner.PlanningAction tripPlanningReason = getRequestState();
    // A queued update runs only when no replanning is in progress, and is handed to
    // RouteUpdateHandler.
    if (tripPlanningReason == null || !tripPlanningReason.isReplanning()) {
      this.pendingUpdateRequest.peek(new RouteUpdateHandler(this));
    }
  }

  @Override
  public io.reactivex.Observable<TripPlan> observeActiveRoute() {
    // Emits trips as onTripCreated removes them, not the trip that becomes active.
    return this.deletedTrips;
  }

  @Override
  public Maybe<PlannedRoute> getRouteResult(TripPlan trip) {
    // Only this trip's proposals are searched, unlike getCurrentRoute, which scans all known
    // routes.
    List<PlannedRoute> plannedRoutes = trip.getRouteProposals();
    // An ACTIVE route comes first, then one still ACTIVATING.
    return Maybe.of(AppUtilsKt.findFirstMatching(plannedRoutes, new ClRouteActivePredicate(this)).orElse(AppUtilsKt.findFirstMatching(plannedRoutes, new RouteActivatingPredicate(this)).orNull()));
  }

  @Override
  public void addWaypointRoute(Location2 departure, Location2 destination, int vehicleHeading, PlanState.PlanOptions options,
      Long vehicleProfileId, TripManager.TripStateListener listener) {
    TripManager tripManager2 = this.tripManager;
    Objects.requireNonNull(tripManager2);
    if (DebugFlags.DEBUG_LOGGING) {
      String message = "getLongDistanceEvRoute() Vehicle profile id: " + vehicleProfileId + " departure "
          + departure.toString() + " destination " + destination.toString() + " vehicleHeading " + vehicleHeading;
    }
    JSONObject json = new JSONObject();
    app.core.value.RouteRequest.RouteOptions.Avoidance avoid = app.core.value.RouteRequest.RouteOptions.Avoidance.AVOID;
    ArrayList<TripManager.RoadCategoryLabel> avoidances = new ArrayList<>();
    // Each avoided road category adds its label; tolls count as avoided if either the toll
    // preference is AVOID or isTollsAvoided is true.
    if (options.getMotorwayPreference() == avoid) {
      avoidances.add(TripManager.RoadCategoryLabel.MOTORWAYS);
    }
    if (options.getFerryPreference() == avoid) {
      avoidances.add(TripManager.RoadCategoryLabel.FERRY);
    }
    if (options.getCarpoolPreference() == avoid) {
      avoidances.add(TripManager.RoadCategoryLabel.CARPOOL);
    }
    if (options.getTollPreference() == avoid || options.isTollsAvoided()) {
      avoidances.add(TripManager.RoadCategoryLabel.TOLL);
    }
    if (options.getDirtRoadPreference() == avoid) {
      avoidances.add(TripManager.RoadCategoryLabel.UNPAVED);
    }
    if (options.getBorderPreference() == avoid) {
      avoidances.add(TripManager.RoadCategoryLabel.BORDER_CROSSING);
    }
    // With no avoidances the "avoid" key is omitted; with motorways and ferries avoided and
    // heading 90 the parameters hold an avoid array of those two labels and vehicleHeading 90.
    if (!avoidances.isEmpty()) {
      JSONArray avoidArray = new JSONArray();
      try {
        Iterator<TripManager.RoadCategoryLabel> iterator = avoidances.iterator();
        while (iterator.hasNext()) {
          avoidArray.put(iterator.next().label);
        }
        json.put("avoid", avoidArray);
      } catch (JSONException e) {
      }
    }
    try {
      json.put("vehicleHeading", vehicleHeading);
    } catch (JSONException e2) {
    }
    String parameters = json.toString();
    // Coordinates are converted for the trip API, and the outcome reaches the listener through
    // LongDistanceEvRouteHandler.
    tripManager2.tripApi.getLongDistanceEvRoute(WelneNixMapper.toWelneNixCoordinates(
        departure.getPosition()), WelneNixMapper.toWelneNixCoordinates(destination.getPosition()), parameters, new LongDistanceEvRouteHandler(tripManager2, listener));
  }

  @Override
  public io.reactivex.Observable<RouteSegmentHolder> observeRouteProgress(PlannedRoute route) {
    ActiveRouteSubscriber routeStateSupplier = new ActiveRouteSubscriber(this, route);
    // concat subscribes to the live filtered stream only after the first source completes, so
    // ActiveRouteSubscriber must complete for later state changes to be delivered.
    return io.reactivex.Observable.concat(new io.reactivex.internal.operators.observable.ObservableCreate<>(routeStateSupplier),
        this.routeStateEvents.filter(new RouteMatchPredicate(route)));
  }

  @Override
  public void selectRoute(final PlannedRoute route) {
    route.getId();
    // An INVALID route, including any route without a recorded state, is ignored.
    if (getRouteState(route) == RouteTask.RouteTaskState.INVALID) {
      if (DebugFlags.DEBUG_INVALID_ROUTES) {
        route.getId();
        return;
      }
      return;
    }
    PlanState plan = route.getPlan();
    final TripPlan trip = plan.getTrip();
    // Every other plan of the same trip goes to RouteUpdateConsumer.
    AppUtilsKt.forEach(Lists.filter(trip.getRouteSummaries(), new EqualityPredicate(plan).not()), new RouteUpdateConsumer(this));
    // A trip still being planned is finished first, so it becomes the planned trip before
    // activation.
    if (trip.equals(getActiveRouteRequest())) {
      onTripPlanningFinished(trip.getName(), trip);
    }
    // When routing from a fixed departure the route is treated as updated at once; otherwise the
    // trip API activates it and the route waits in ACTIVATING for onRouteUpdated.
    if (isRouting()) {
      onRouteUpdated(trip.getName(), trip, route);
    } else {
      TripManager tripManager2 = this.tripManager;
      Objects.requireNonNull(tripManager2);
      if (DebugFlags.DEBUG_LOGGING) {
        route.getId();
      }
      tripManager2.tripApi.activateRoute(route.getRoute());
      // The route's description is removed from TripManager's pending route ids once activation is
      // requested.
      tripManager2.pendingRouteUuids.remove(route.getDescription());
      trip.getTripId();
      route.getId();
      if (getRouteState(route) == RouteTask.RouteTaskState.INIT || getRouteState
          (route) == RouteTask.RouteTaskState.PROPOSED) {
        setRoutePlanState2(route.getPlan(), NavigationManager.PlanPhase.ACTIVATING);
        setRouteState2(route, RouteTask.RouteTaskState.ACTIVATING);
      }
    }
    // When isLegValid accepts the route, the plan is set ACTIVE and the route published
    // immediately.
    if (isLegValid(route)) {
      setRoutePlanState2(route.getPlan(), NavigationManager.PlanPhase.ACTIVE);
      updateActiveRoute(trip, route);
    }
  }

  @Override
  public io.reactivex.Observable<RouteSegmentHolder> observeTripState() {
    return this.routeStateEvents;
  }

  @Override
  public PlannedRoute findRouteByPlanState(PlanState planState) {
    // Same ACTIVE-then-ACTIVATING preference as getRouteResult, limited to the routes of one plan.
    return AppUtilsKt.findFirstMatching(planState.getRoutes(), new ClRouteActivePredicate
        (this)).orElse(AppUtilsKt.findFirstMatching(planState.getRoutes(), new RouteActivatingPredicate(this)).orNull());
  }

  @Override
  public RouteTask.RouteTaskState getLegStyle(PlannedRoute route) {
    return getRouteState(route);
  }

  @Override
  public NavigationManager.PlanPhase getStopStatus(PlanState plan) {
    return getRoutePlanState(plan);
  }

  @Override
  public PlannedRoute getCurrentLeg() {
    return getCurrentRoute();
  }

  /**
   * Unknown routes report INVALID, never null.
   */
  public RouteTask.RouteTaskState getRouteState(PlannedRoute route) {
    RouteTask.RouteTaskState routeTaskState = this.routeStateMap.get(route);
    return routeTaskState == null ? RouteTask.RouteTaskState.INVALID : routeTaskState;
  }

  @Override
  public Location2 getActiveLocation() {
    // Returns departure.copy() rather than the stored instance, or null when not routing.
    Location2 departure = this.departureSubject.getValue().orNull();
    if (departure != null) {
      return departure.copy();
    }
    return null;
  }

  @Override
  public boolean isRouteSelected(PlannedRoute plannedRoute) {
    // Any route not in suspendedRoutes counts as selected, including routes this manager has never
    // seen.
    return !this.suspendedRoutes.contains(plannedRoute);
  }

  @Override
  public void setActiveLocation(Location2 location) {
    String message = "setDeparture() Departure: " + location;
    // The previous departure is released first; the new one stored is location.copy(), so a null
    // location throws here.
    clearRoutes();
    io.reactivex.subjects.BehaviorSubject<Maybe<Location2>> subject = this.departureSubject;
    Location2 departure = location.copy();
    subject.onNext(new Maybe.Something<>(departure));
  }

  @Override
  public io.reactivex.Observable<RoutePlanState> observeRouteUpdates(PlanState tripRequest) {
    // Same pattern as observeRouteProgress: the current plan state comes first, then the filtered
    // updates.
    RouteSubscriber routePlanStateSupplier = new RouteSubscriber(this, tripRequest);
    // The current phase is emitted first, then later phase changes for this plan only, subject to
    // the same completion rule as observeRouteProgress.
    return io.reactivex.Observable.concat(new io.reactivex.internal.operators.observable.ObservableCreate<>(routePlanStateSupplier),
        this.routePlanStateEvents.filter(new RouteOwnerFilter(tripRequest)::test));
  }

  @Override
  public boolean isNameValid(String tripName) {
    // The name is not checked; the answer depends only on whether a departure is set.
    return isRouting();
  }

  @Override
  public io.reactivex.Observable<RouteParams> observeRouteSections(PlannedRoute route) {
    // Carries both progress events and the final arrival event for routes that RouteIdMatcher
    // accepts.
    return this.routeArrivalEvents.filter(new RouteIdMatcher(route));
  }

  @Override
  public boolean isCalculating() {
    // An empty map yields false; the outcome depends on PlanPhase declaration order, so reordering
    // that enum changes which phases count.
    for (Map.Entry<PlanState, NavigationManager.PlanPhase> entry : routePlanStateMap.entrySet()) {
      NavigationManager.PlanPhase phase = entry.getValue();
      if (phase != null) {
        // Phases with ordinal 9, 10 or 11 do not count as calculating.
        switch (phase.ordinal()) {
          case 9:
          case 10:
          case 11:
            continue;
          default:
            return true;
        }
      }
    }
    return false;
  }

  @Override
  public PlannedRoute getRouteByIdDeprecated(long routeUid) {
    // Same scan as getRouteByIdLegacy, matching with RouteIdPredicate instead of RouteIdFilter.
    return AppUtilsKt.findFirstMatching(routeStateMap.entrySet(),
        new RouteIdPredicate(routeUid)).map(Map.Entry::getKey).orNull();
  }

  @Override
  public io.reactivex.Observable<Maybe<Location2>> observeActiveLocation() {
    // Replays the current departure, or NOTHING, to each new subscriber.
    return this.departureSubject;
  }

  @Override
  public void onPause() {
  }

  @Override
  public String describeState() {
    return "TaskKit.Manager.RouteManager";
  }

}
