/*
 * Answers proposed-route queries by tag and manages listener registrations, using managers fetched
 * from the task registry at construction. planRoute and startPlanningWithStatus open one
 * subscription per tag-and-listener record, kept in a map and in mainDisposable.
 * addRouteResultListener instead shares one upstream subscription per tag through a
 * TagObserverRegistry and its ListenerSet. The registries add themselves to mainDisposable, so
 * execute's single dispose ends every subscription at once. The nested event classes each pair one
 * listener with its set and call the matching listener method when executed.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.ListenerSet;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.plate.parse.LocationLookup;
import app.map.events.MapManagerCoordinator;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.RouteSettingsView;
import app.route.manager.RouteUpdateSource;
import app.route.manager.TripQuery;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ProposedRoutePlanner extends BaseTask implements ProposedRoutePlanningTask {

  public static final int NO_FLAGS = 0;
  public final CurrentPositionHandler tripStore;
  /**
   * Source of every tag lookup here and of the streams that planRoute and the four
   * TagObservableFactory kinds subscribe to.
   */
  public final TripQuery proposedRouteManager;
  public final RouteUpdateSource tripRepository;
  public final RouteSettingsView routeRepository;
  public final LocationLookup routePlanner;
  /**
   * Holds each per-listener subscription and the four registries; disposing it in execute ends all
   * of them together.
   */
  public final io.reactivex.disposables.CompositeDisposable mainDisposable;
  /**
   * Each registry's factory kind picks its stream: this one 0 (observeState), routeStateEvents 1
   * (observeItineraries), routeProposedEvents 2 (observeRoutes), tripDeletedEvents 3
   * (observeTrips). Of this class's methods, only the route-result add and remove use a registry,
   * namely tripDeletedEvents.
   */
  public final TagObserverRegistry<RoutePlanningTask.RouteModifyListener> tripPlanningEvents;
  public final TagObserverRegistry<RoutePlanningTask.RouteDataListener> routeStateEvents;
  public final TagObserverRegistry<RoutePlanningTask.RouteOptionsListener> routeProposedEvents;
  public final TagObserverRegistry<RoutePlanningTask.RouteResultListener> tripDeletedEvents;
  /**
   * Keyed by ItineraryListenerRecord equality on tag and listener, so the same pair registered
   * twice maps to one entry.
   */
  public final Map<ItineraryListenerRecord, io.reactivex.disposables.Disposable> itineraryListeners;
  public final Map<TripProposalListenerRecord, io.reactivex.disposables.Disposable> tripProposalListeners;

  public ProposedRoutePlanner(TaskContext taskContext) {
    super(taskContext);
    Intrinsics.checkNotNullParameter(taskContext, "context");
    // The registry is cast to MapManagerCoordinator for each lookup; a context holding any other
    // registry type fails here with ClassCastException.
    MapManagerCoordinator taskRegistry = (MapManagerCoordinator) taskContext.taskRegistry;
    this.tripStore = taskRegistry.getManager(CurrentPositionHandler.class);
    MapManagerCoordinator taskRegistry2 = (MapManagerCoordinator) taskContext.taskRegistry;
    this.proposedRouteManager = taskRegistry2.getManager(TripQuery.class);
    MapManagerCoordinator taskRegistry3 = (MapManagerCoordinator) taskContext.taskRegistry;
    this.tripRepository = taskRegistry3.getManager(RouteUpdateSource.class);
    MapManagerCoordinator taskRegistry4 = (MapManagerCoordinator) taskContext.taskRegistry;
    this.routeRepository = taskRegistry4.getManager(RouteSettingsView.class);
    this.mainDisposable = new io.reactivex.disposables.CompositeDisposable();
    this.routePlanner = new LocationLookup(taskContext);
    // Each registry adds itself to mainDisposable in its constructor, so they must be built after
    // mainDisposable is assigned above.
    this.tripPlanningEvents = new TagObserverRegistry<>(this.mainDisposable, new TagObservableFactory(0, this));
    this.routeProposedEvents = new TagObserverRegistry<>(this.mainDisposable, new TagObservableFactory(2, this));
    this.tripDeletedEvents = new TagObserverRegistry<>(this.mainDisposable, new TagObservableFactory(3, this));
    this.routeStateEvents = new TagObserverRegistry<>(this.mainDisposable, new TagObservableFactory(1, this));
    this.tripProposalListeners = new LinkedHashMap<>();
    this.itineraryListeners = new LinkedHashMap<>();
  }

  /** Shares one upstream subscription per tag among all listeners registered for that tag. */
  public final class TagObserverRegistry<T> implements io.reactivex.disposables.Disposable {
    /**
     * Holds one entry per tag that has at least one listener; removing a tag's last listener
     * removes its entry.
     */
    public final Map<String, TagSubscription> tagToSubscription;
    public final io.reactivex.disposables.CompositeDisposable mainDisposable;
    /**
     * Invoked once per new tag to open that tag's upstream subscription.
     */
    public final kotlin.jvm.functions.Function1<String, io.reactivex.disposables.Disposable> observeAction;

    public final class TagSubscription implements io.reactivex.disposables.Disposable {

      public final io.reactivex.disposables.Disposable disposable;

      public final ListenerSet<T> listenerSet;

      /**
       * Flag bit 2 discards the passed set and starts with an empty one. addRouteResultListener
       * passes null with flags 2, so each new tag gets a fresh set. With flags 0, a null set fails
       * the check below.
       */
      public TagSubscription(io.reactivex.disposables.Disposable disposable, ListenerSet<T> listenerSet, int flags) {
        if ((flags & 2) != 0) {
          listenerSet = new ListenerSet<>();
        }
        Intrinsics.checkNotNullParameter(disposable, "disposable");
        Intrinsics.checkNotNullParameter(listenerSet, "listenerSet");
        this.disposable = disposable;
        this.listenerSet = listenerSet;
      }

      @Override
      public boolean isDisposed() {
        return this.disposable.isDisposed();
      }

      @Override
      public void dispose() {
        this.disposable.dispose();
      }
    }


    public TagObserverRegistry(io.reactivex.disposables.CompositeDisposable mainDisposable, kotlin.jvm.functions.Function1<? super String, ? extends io.reactivex.disposables.Disposable> observeAction) {
      Intrinsics.checkNotNullParameter(mainDisposable, "mainDisposable");
      Intrinsics.checkNotNullParameter(observeAction, "observeAction");
      this.observeAction = (kotlin.jvm.functions.Function1<String, io.reactivex.disposables.Disposable>) observeAction;
      // Joining the outer composite means disposing the planner's mainDisposable also disposes
      // this registry and, through the inner composite, every tag subscription.
      mainDisposable.add(this);
      this.tagToSubscription = new LinkedHashMap<>();
      // A separate composite for this registry's tag subscriptions; isDisposed and dispose below act on it, not
      // on the outer one.
      this.mainDisposable = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * For an unknown tag the returned empty set is not stored in the map, so adding to it
     * registers nothing.
     */
    public final ListenerSet<T> listenerSetFor(String str) {
      Intrinsics.checkNotNullParameter(str, "tag");
      TagSubscription tagSubscription = this.tagToSubscription.get(str);
      ListenerSet<T> listenerSet = tagSubscription != null ? tagSubscription.listenerSet : null;
      if (listenerSet == null) {
        return new ListenerSet<>();
      }
      return listenerSet;
    }

    @Override
    public boolean isDisposed() {
      return this.mainDisposable.isDisposed();
    }

    @Override
    public void dispose() {
      this.mainDisposable.dispose();
    }
  }

  /**
   * Each call subscribes anew to observeTripsByTag(tag), forwarding every Maybe through
   * ItineraryForwarder, and keys the subscription by the tag-and-listener record.
   */
  @Override
  public void planRoute(String tag, ProposedRoutePlanningTask.ProposedRouteListener listener) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(listener, "listener");
    io.reactivex.disposables.Disposable disposable = this.proposedRouteManager.observeTripsByTag(tag)
        .subscribe(new ItineraryForwarder<>(listener), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    Map<ItineraryListenerRecord, io.reactivex.disposables.Disposable> map = this.itineraryListeners;
    ItineraryListenerRecord itineraryListenerRecord = new ItineraryListenerRecord(tag, listener);
    Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
    // Re-registering the same pair replaces the map entry. Removing the old one from the
    // CompositeDisposable also disposes it, so only one stream per pair stays live.
    io.reactivex.disposables.Disposable previous = map.put(itineraryListenerRecord, disposable);
    if (previous != null) {
      this.mainDisposable.remove(previous);
    }
    this.mainDisposable.add(disposable);
  }

  /**
   * Unregisters what planRoute stored by rebuilding the record and matching it by equals, so the
   * same tag and an equal listener must be passed.
   */
  @Override
  public void planRouteAsync(String str, ProposedRoutePlanningTask.ProposedRouteListener proposedRouteListener) {
    Intrinsics.checkNotNullParameter(str, "tag");
    Intrinsics.checkNotNullParameter(proposedRouteListener, "listener");
    io.reactivex.disposables.Disposable remove = this.itineraryListeners.remove(new ItineraryListenerRecord(str, proposedRouteListener));
    // An unknown pair is treated as a caller error and throws instead of being ignored.
    if (remove == null) {
      throw new IllegalStateException("Trying to unregister listener: " + proposedRouteListener + " for tag: " + str + " which doesn't exists");
    }
    // CompositeDisposable.remove disposes the subscription, so the listener receives nothing
    // further.
    this.mainDisposable.remove(remove);
  }

  /**
   * The first listener for a tag opens the tag's stream through the registry's factory
   * (observeTrips, kind 3); later listeners join the same ListenerSet. Example: adding A then B
   * for tag "x" invokes observeAction once and leaves a set holding A and B.
   */
  @Override
  public void addRouteResultListener(String tag, RoutePlanningTask.RouteResultListener listener) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(listener, "listener");
    if (DebugFlags.DEBUG_LOGGING) {
      String message = "addTripDeletedListener(), listener: " + listener;
    }
    TagObserverRegistry<RoutePlanningTask.RouteResultListener> tripDeletedEvents = this.tripDeletedEvents;
    Objects.requireNonNull(tripDeletedEvents);
    Intrinsics.checkNotNullParameter(tag, "tag");
    Map<String, TagObserverRegistry<RoutePlanningTask.RouteResultListener>.TagSubscription> tagToSubscription = tripDeletedEvents.tagToSubscription;
    TagObserverRegistry<RoutePlanningTask.RouteResultListener>.TagSubscription tagSubscription = tagToSubscription.get(tag);
    if (tagSubscription == null) {
      kotlin.jvm.functions.Function1<String, io.reactivex.disposables.Disposable> observeAction = tripDeletedEvents.observeAction;
      io.reactivex.disposables.Disposable disposable = observeAction.invoke(tag);
      TagObserverRegistry<RoutePlanningTask.RouteResultListener>.TagSubscription tagSubscription2 = tripDeletedEvents.new TagSubscription(disposable, null, 2);
      tagSubscription = tagSubscription2;
      // The tag subscription goes into the registry's inner composite, so disposing the registry,
      // or the planner, ends it.
      tripDeletedEvents.mainDisposable.add(tagSubscription2);
      tagToSubscription.put(tag, tagSubscription);
    }
    tagSubscription.listenerSet.addListener(listener);
  }

  /**
   * Reverses addRouteResultListener: removes the listener from its tag's set and calls clearToken
   * with it. When the set becomes empty, it drops the tag and disposes the upstream subscription.
   */
  @Override
  public void removeRouteResultListener(String tag, RoutePlanningTask.RouteResultListener listener) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(listener, "listener");
    if (DebugFlags.DEBUG_LOGGING) {
      String message = "removeTripDeletedListener(), listener: " + listener;
    }
    TagObserverRegistry<RoutePlanningTask.RouteResultListener> tripDeletedEvents = this.tripDeletedEvents;
    Objects.requireNonNull(tripDeletedEvents);
    Intrinsics.checkNotNullParameter(tag, "tag");
    TagObserverRegistry<RoutePlanningTask.RouteResultListener>.TagSubscription tagSubscription = tripDeletedEvents.tagToSubscription.get(tag);
    if (tagSubscription != null) {
      ListenerSet<RoutePlanningTask.RouteResultListener> listenerSet = tagSubscription.listenerSet;
      listenerSet.removeListener(listener);
      clearToken(listener);
      // Example: with A and B on tag "x", removing A keeps the stream open. Removing B next
      // empties the set, so "x" leaves the map and remove disposes its subscription.
      if (listenerSet.isEmpty()) {
        TagObserverRegistry<RoutePlanningTask.RouteResultListener>.TagSubscription remove = tripDeletedEvents.tagToSubscription.remove(tag);
        Intrinsics.checkNotNull(remove);
        tripDeletedEvents.mainDisposable.remove(remove);
        return;
      }
      return;
    }
    // Reached only when the tag has no entry at all; a listener absent from an existing tag's set
    // passes without error.
    throw new IllegalStateException("Record is null, which means that client is trying to remove listener which is not added.\n`addListener` and `removeListener` always have to come in pairs.");
  }

  @Override
  public String getMscTagPrefix() {
    return "TaskKit.Task.ProposedRoutePlanningTask";
  }

  @Override
  public void onStart() {
  }

  /**
   * After the base execute, one dispose of mainDisposable ends every per-listener and per-tag
   * subscription. The lookup's own disposables are disposed too. A disposed CompositeDisposable
   * disposes anything added later, so registrations after this open no live streams.
   */
  @Override
  public void execute() {
    super.execute();
    this.mainDisposable.dispose();
    this.routePlanner.disposables.dispose();
  }

  /**
   * Looks the tag up with getRouteByTag first and falls back to getTripByName only when that
   * returns null; null when both miss.
   */
  @Override
  public RoutePlanner getProposedRoute(String tag) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    TripPlan tripByTag = this.proposedRouteManager.getRouteByTag(tag);
    return tripByTag == null ? this.proposedRouteManager.getTripByName(tag) : tripByTag;
  }

  /**
   * Subscribes to fetchRoutesFor(tag), and TripProposalForwarder turns each item into an
   * onStatusChange call on the listener.
   */
  @Override
  public void startPlanningWithStatus(String tag, RoutePlanningTask.RouteStatusListener listener) {
    Intrinsics.checkNotNullParameter(tag, "tag");
    Intrinsics.checkNotNullParameter(listener, "listener");
    io.reactivex.disposables.Disposable disposable = this.tripRepository.fetchRoutesFor(tag)
        .subscribe(new TripProposalForwarder<>(listener), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    Map<TripProposalListenerRecord, io.reactivex.disposables.Disposable> map = this.tripProposalListeners;
    TripProposalListenerRecord tripProposalListenerRecord = new TripProposalListenerRecord(tag, listener);
    Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
    map.put(tripProposalListenerRecord, disposable);
    this.mainDisposable.add(disposable);
  }

  /**
   * Requires a PlannedRoute or the cast throws. It follows the route's plan to its trip and
   * returns that trip's name, and each link is checked so a null anywhere in the chain throws.
   */
  public final String originTagOf(RouteTask $this$originTag) {
    Intrinsics.checkNotNullParameter($this$originTag, "$this$originTag");
    PlanState clRoutePlan = ((PlannedRoute) $this$originTag).getPlan();
    Intrinsics.checkNotNullExpressionValue(clRoutePlan, "(this as ClRoute).routePlan");
    TripPlan clTrip = clRoutePlan.getTrip();
    Intrinsics.checkNotNullExpressionValue(clTrip, "(this as ClRoute).routePlan.trip");
    String name = clTrip.getName();
    Intrinsics.checkNotNullExpressionValue(name, "(this as ClRoute).routePlan.trip.originTag");
    return name;
  }

  /**
   * Returns the first PlanState of the tag's trip whose isValid is true, or null when no trip
   * exists or none is valid. Example: summaries [invalid p1, valid p2, valid p3] yield p2.
   */
  @Override
  public RouteRequest getRouteSummary(String tag) {
    PlanState plan;
    PlanState value;
    Intrinsics.checkNotNullParameter(tag, "tag");
    RoutePlanner trip = getProposedRoute(tag);
    if (trip != null) {
      // The found trip must be a TripPlan, or this cast throws.
      Iterable<PlanState> routePlans = ((TripPlan) trip).getRouteSummaries();
      Intrinsics.checkNotNullExpressionValue(routePlans, "(it as ClTrip).routePlans");
      Iterator<PlanState> it = routePlans.iterator();
      while (true) {
        if (!it.hasNext()) {
          value = null;
          break;
        }
        value = it.next();
        PlanState it2 = value;
        Intrinsics.checkNotNullExpressionValue(it2, "routePlan");
        if (it2.isValid()) {
          break;
        }
      }
      plan = value;
    } else {
      plan = null;
    }
    return plan;
  }

  /**
   * Unlike getProposedRoute, uses getTripByTag alone, with no fallback lookup by name.
   */
  @Override
  public RoutePlanner getRouteDetails(String str) {
    Intrinsics.checkNotNullParameter(str, "tag");
    return this.proposedRouteManager.getTripByTag(str);
  }

  public static final class RouteFailureEvent extends ListenerSet.ListenerEvent<RoutePlanningTask.RouteOptionsListener> {

    public final int failureCode;

    public final EnumSet<PositionSample.RoadType> failureCriteria;

    public RouteFailureEvent(RoutePlanningTask.RouteOptionsListener listener, ListenerSet<RoutePlanningTask.RouteOptionsListener> listenerSet, int failureCode, EnumSet<PositionSample.RoadType> failureCriteria) {
      super(listenerSet, listener);
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(listenerSet, "listenerSet");
      Intrinsics.checkNotNullParameter(failureCriteria, "failureCriteria");
      this.failureCode = failureCode;
      this.failureCriteria = failureCriteria;
    }

    @Override
    public void execute() {
      // Codes 5 and 6 record no analytics, 9 records NO_ALTERNATIVE_POSSIBLE and any other code
      // records NO_ROUTE_POSSIBLE, each only while ActionStats logging is on. Every code still
      // reaches onAvoidChanged. Example: code 3 records NO_ROUTE_POSSIBLE, then calls
      // onAvoidChanged(3, criteria).
      int i = this.failureCode;
      if (!(i == 5 || i == 6)) {
        if (i != 9) {
          if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.NO_ROUTE_POSSIBLE);
          }
        } else if (ActionStats.loggingEnabled) {
          ActionStats.recordEvent(AnalyticsEvent.NO_ALTERNATIVE_POSSIBLE);
        }
      }
      RoutePlanningTask.RouteOptionsListener listener = this.item;
      Intrinsics.checkNotNull(listener);
      listener.onAvoidChanged(this.failureCode, this.failureCriteria);
    }
  }

  /**
   * When executed, delivers the stored route to the listener's onRouteData.
   */
  public static final class RouteProposedEvent extends ListenerSet.ListenerEvent<RoutePlanningTask.RouteDataListener> {
    public final RouteTask route;

    public RouteProposedEvent(RoutePlanningTask.RouteDataListener routeDataListener, ListenerSet<RoutePlanningTask.RouteDataListener> listenerSet, RouteTask clRoute) {
      super(listenerSet, routeDataListener);
      Intrinsics.checkNotNullParameter(routeDataListener, "listener");
      Intrinsics.checkNotNullParameter(listenerSet, "listenerSet");
      Intrinsics.checkNotNullParameter(clRoute, "route");
      this.route = clRoute;
    }

    @Override
    public void execute() {
      RoutePlanningTask.RouteDataListener listener = this.item;
      Intrinsics.checkNotNull(listener);
      listener.onRouteData(this.route);
    }
  }

  /**
   * Map key for tripProposalListeners, with equality on both tag and listener, so one listener
   * under two tags forms two distinct records.
   */
  public static final class TripProposalListenerRecord {

    public final String tag;

    public final RoutePlanningTask.RouteStatusListener listener;

    public TripProposalListenerRecord(String str, RoutePlanningTask.RouteStatusListener listener) {
      Intrinsics.checkNotNullParameter(str, "tag");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.tag = str;
      this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
      if (this != o) {
        if (o instanceof TripProposalListenerRecord) {
          TripProposalListenerRecord tripProposalListenerRecord = (TripProposalListenerRecord) o;
          if (Intrinsics.areEqual(this.tag, tripProposalListenerRecord.tag) && Intrinsics.areEqual(this.listener, tripProposalListenerRecord.listener)) {
            return true;
          }
        }
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      String str = this.tag;
      // Combines the two field hashes with the usual 31 multiplier, consistent with equals over
      // the same fields.
      int hashCode = (str != null ? str.hashCode() : 0) * 31;
      RoutePlanningTask.RouteStatusListener listener = this.listener;
      return hashCode + (listener != null ? listener.hashCode() : 0);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("TripProposalListenerRecord(tag=");
      sb.append(this.tag);
      sb.append(", listener=");
      sb.append(this.listener);
      sb.append(")");
      return sb.toString();
    }
  }

  /**
   * When executed, passes the route and its failed road-type criteria to the listener's onAvoid.
   */
  public static final class RouteCriteriaFailedEvent extends ListenerSet.ListenerEvent<RoutePlanningTask.RouteOptionsListener> {
    public final RouteTask route;

    public final EnumSet<PositionSample.RoadType> failedCriteria;

    public RouteCriteriaFailedEvent(RoutePlanningTask.RouteOptionsListener routeOptionsListener, ListenerSet<RoutePlanningTask.RouteOptionsListener> listenerSet, RouteTask clRoute, EnumSet<PositionSample.RoadType> failedCriteria) {
      super(listenerSet, routeOptionsListener);
      Intrinsics.checkNotNullParameter(routeOptionsListener, "listener");
      Intrinsics.checkNotNullParameter(listenerSet, "listenerSet");
      Intrinsics.checkNotNullParameter(clRoute, "route");
      Intrinsics.checkNotNullParameter(failedCriteria, "failedCriteria");
      this.route = clRoute;
      this.failedCriteria = failedCriteria;
    }

    @Override
    public void execute() {
      RoutePlanningTask.RouteOptionsListener listener = this.item;
      Intrinsics.checkNotNull(listener);
      listener.onAvoid(this.route, this.failedCriteria);
    }
  }

  /**
   * When executed, calls the listener's onRemoved with the trip and planning action.
   */
  public static final class TripPlannedEvent extends ListenerSet.ListenerEvent<RoutePlanningTask.RouteModifyListener> {
    public final RoutePlanner trip;

    public final RoutePlanner.PlanningAction tripPlanningReason;

    public TripPlannedEvent(RoutePlanningTask.RouteModifyListener listener, ListenerSet<RoutePlanningTask.RouteModifyListener> listenerSet, RoutePlanner trip, RoutePlanner.PlanningAction tripPlanningReason) {
      super(listenerSet, listener);
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(listenerSet, "listenerSet");
      Intrinsics.checkNotNullParameter(trip, "trip");
      Intrinsics.checkNotNullParameter(tripPlanningReason, "tripPlanningReason");
      this.trip = trip;
      this.tripPlanningReason = tripPlanningReason;
    }

    @Override
    public void execute() {
      RoutePlanningTask.RouteModifyListener listener = this.item;
      Intrinsics.checkNotNull(listener);
      listener.onRemoved(this.trip, this.tripPlanningReason);
    }
  }

  public static final class TripPlanningCompleteEvent extends ListenerSet.ListenerEvent<RoutePlanningTask.RouteModifyListener> {
    public final RoutePlanner trip;
    public final RoutePlanner.PlanningAction tripPlanningReason;

    public TripPlanningCompleteEvent(RoutePlanningTask.RouteModifyListener listener, ListenerSet<RoutePlanningTask.RouteModifyListener> listenerSet, RoutePlanner trip, RoutePlanner.PlanningAction tripPlanningReason) {
      super(listenerSet, listener);
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(listenerSet, "listenerSet");
      Intrinsics.checkNotNullParameter(trip, "trip");
      Intrinsics.checkNotNullParameter(tripPlanningReason, "tripPlanningReason");
      this.trip = trip;
      this.tripPlanningReason = tripPlanningReason;
    }

    @Override
    public void execute() {
      // Ordinals 6 and 9 record FIND_ALTERNATIVE_PLANNING_COMPLETE and 8 records
      // AVOID_ROAD_BLOCK_PLANNING_COMPLETE, only while logging is on. Every branch then calls
      // onInserted the same way. Matching on ordinal ties these cases to PlanningAction's
      // declaration order, so reordering its constants changes which analytics fire.
      switch (this.tripPlanningReason.ordinal()) {
        case 6:
        case 9:
          if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.FIND_ALTERNATIVE_PLANNING_COMPLETE);
          }
          RoutePlanningTask.RouteModifyListener listener = this.item;
          Intrinsics.checkNotNull(listener);
          listener.onInserted(this.trip, this.tripPlanningReason);
          return;
        case 8:
          if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.AVOID_ROAD_BLOCK_PLANNING_COMPLETE);
          }
          RoutePlanningTask.RouteModifyListener listener2 = this.item;
          Intrinsics.checkNotNull(listener2);
          listener2.onInserted(this.trip, this.tripPlanningReason);
          return;
        default:
          RoutePlanningTask.RouteModifyListener listener3 = this.item;
          Intrinsics.checkNotNull(listener3);
          listener3.onInserted(this.trip, this.tripPlanningReason);
          return;
      }
    }
  }

  /**
   * Map key for itineraryListeners; planRouteAsync relies on its equals over tag and listener to
   * find the record planRoute stored.
   */
  public static final class ItineraryListenerRecord {
    public final ProposedRoutePlanningTask.ProposedRouteListener listener;
    public final String tag;

    public ItineraryListenerRecord(String str, ProposedRoutePlanningTask.ProposedRouteListener proposedRouteListener) {
      Intrinsics.checkNotNullParameter(str, "tag");
      Intrinsics.checkNotNullParameter(proposedRouteListener, "listener");
      this.tag = str;
      this.listener = proposedRouteListener;
    }

    @Override
    public boolean equals(Object o) {
      if (this != o) {
        if (o instanceof ItineraryListenerRecord) {
          ItineraryListenerRecord itineraryListenerRecord = (ItineraryListenerRecord) o;
          if (Intrinsics.areEqual(this.tag, itineraryListenerRecord.tag) && Intrinsics.areEqual(this.listener, itineraryListenerRecord.listener)) {
            return true;
          }
        }
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      String str = this.tag;
      int hashCode = (str != null ? str.hashCode() : 0) * 31;
      ProposedRoutePlanningTask.ProposedRouteListener proposedRouteListener = this.listener;
      return hashCode + (proposedRouteListener != null ? proposedRouteListener.hashCode() : 0);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("ItineraryPlanningStateListenerRecord(tag=");
      sb.append(this.tag);
      sb.append(", listener=");
      sb.append(this.listener);
      sb.append(")");
      return sb.toString();
    }
  }

  /**
   * When executed, passes the trip to onResultReady; it uses the same listener type as the
   * tripDeletedEvents registry.
   */
  public static final class TripDeletedEvent extends ListenerSet.ListenerEvent<RoutePlanningTask.RouteResultListener> {
    public final RoutePlanner trip;

    public TripDeletedEvent(RoutePlanningTask.RouteResultListener routeResultListener, ListenerSet<RoutePlanningTask.RouteResultListener> listenerSet, RoutePlanner trip) {
      super(listenerSet, routeResultListener);
      Intrinsics.checkNotNullParameter(routeResultListener, "listener");
      Intrinsics.checkNotNullParameter(listenerSet, "listenerSet");
      Intrinsics.checkNotNullParameter(trip, "trip");
      this.trip = trip;
    }

    @Override
    public void execute() {
      RoutePlanningTask.RouteResultListener listener = this.item;
      Intrinsics.checkNotNull(listener);
      listener.onResultReady(this.trip);
    }
  }
}
