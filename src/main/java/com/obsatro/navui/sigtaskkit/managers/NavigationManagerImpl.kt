/*
 * Turns the NavigationManager calls into trip plans on the route planning service, and hands the
 * service's streams and state back to listeners. Most planning calls build a list of
 * PlanState.PlanOptions, either from routeSettings or copied from the current trip. They then go
 * through planNewTrip or planTripUpdate into startTripPlanning, which picks a departure and wraps
 * everything in a TripPlan2 for replanRoute or updateRouteOptions. Calls given raw GeoPoints first
 * turn them into locations through resolve, holding the subscriptions in lookups and planning on
 * the main thread. onInitialize subscribes to the service streams and finds the itinerary storage,
 * which setTripId needs; onStop clears every listener set and disposes every subscription.
 */
package com.obsatro.navui.sigtaskkit.managers

import app.core.GeoPoint
import app.core.Location2
import app.core.value.PositionSample
import app.core.value.RouteElement
import app.core.value.RoutePlanner
import app.core.value.RouteRequest
import app.core.value.RouteTask
import app.core.value.VehicleRoutingOptions
import app.data.Maybe
import app.data.ValueConsumer
import app.map.events.MapManagerCoordinator
import app.route.manager.ActiveRouteNotifier
import app.route.manager.ActiveRouteAlternativesHandler
import app.route.manager.AddWaypointCallback
import app.route.manager.AvoidBlockedRoadTask
import app.route.manager.AvoidPartTask
import app.route.manager.CurrentPositionHandler
import app.route.manager.DepartureNotifier
import app.route.manager.RouteCalculationMapper
import app.route.manager.RoutePlanStateNotifier
import app.route.manager.RoutePlanningEventHandler
import app.route.manager.RoutePlanningNotifier
import app.route.manager.ItineraryStorageView
import app.route.manager.PlanAtoBCallback
import app.route.manager.PlanRouteConsumer
import app.route.manager.RemoveWaypointsConsumer
import app.route.manager.RoutePlanCompleteConsumer
import app.route.manager.ReorderWaypointsAction
import app.route.manager.TripDeletedNotifier
import app.route.manager.WaypointRemover
import app.route.manager.LocationInfoManager
import app.route.manager.NavigationManager
import app.route.manager.RouteManagerBase
import app.route.manager.RoutePlanState
import app.route.manager.RoutePlanningService
import app.route.manager.RouteSegmentHolder
import app.route.manager.RouteSettingsView
import app.route.manager.RoutingComponent
import app.route.plan.PlanState
import app.route.plan.PlannedRoute
import app.route.plan.RouteSummary
import app.route.plan.TripPlan
import app.route.plan.TripPlan2
import app.screen.NavUtils
import app.tasks.TaskContext
import app.track.details.TrackDetails
import app.util.DebugFlags
import app.util.TreeNode
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask
import com.obsatro.navui.taskkit.route.RoutePlanningTask
import com.obsatro.navui.taskkit.route.TrackTask
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.EnumSet
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Registered through MANAGER_DESCRIPTOR. The constructor reads the four dependency managers from
 * the task context as its fields initialize, so those managers must already be registered when an
 * instance is built.
 */
open class NavigationManagerImpl(kernel: TaskContext, listener: RoutingComponent.ComponentStateListener) : RouteManagerBase(kernel, listener), NavigationManager {

    /**
     * The listed managers must be ready before this manager. They are fetched from the context
     * during construction.
     */
    companion object {
        /**
         * Pairs the NavigationManager interface with this class; the init block below fills in the
         * managers it depends on.
         */
        @JvmField
        val MANAGER_DESCRIPTOR = RouteManagerBase.ManagerRegistration(NavigationManager::class.java, NavigationManagerImpl::class.java)

        /**
         * The companion is initialized when the class loads, which is before any instance exists,
         * so the dependency list is complete before the field initializers call getManager on it.
         */
        init {
            MANAGER_DESCRIPTOR.managerDependencies.add(RoutePlanningService::class.java)
            MANAGER_DESCRIPTOR.managerDependencies.add(RouteSettingsView::class.java)
            MANAGER_DESCRIPTOR.managerDependencies.add(LocationInfoManager::class.java)
            MANAGER_DESCRIPTOR.managerDependencies.add(CurrentPositionHandler::class.java)
        }
    }

    /**
     * Copy-on-write sets: each notify loop walks a snapshot, so a listener may add or remove
     * listeners during its own callback without breaking the loop, and adding the same listener
     * twice keeps a single entry.
     */
    @JvmField val tripPlanningFinishedListeners = CopyOnWriteArraySet<NavigationManager.PlanResultListener>()
    @JvmField val routePlanningStartedListeners = CopyOnWriteArraySet<NavigationManager.PlanResultNotifier>()
    @JvmField val tripDeletedListeners = CopyOnWriteArraySet<NavigationManager.PlanConsumer>()
    @JvmField val routeDeletedListeners = CopyOnWriteArraySet<NavigationManager.RouteConsumer>()
    @JvmField val routeProposedListeners = CopyOnWriteArraySet<NavigationManager.RouteAlertListener>()
    @JvmField val alternativeRouteListeners = CopyOnWriteArraySet<NavigationManager.RouteUpdateListener>()
    @JvmField val progressListeners = CopyOnWriteArraySet<NavigationManager.RoutePlanProgressListener>()
    @JvmField val routeEventListeners = CopyOnWriteArraySet<NavigationManager.RouteEventListener>()
    @JvmField val planStateListeners = CopyOnWriteArraySet<NavigationManager.PlanStateListener>()
    @JvmField val routeListeners = CopyOnWriteArraySet<NavigationManager.RouteListener>()
    @JvmField val booleanListeners = CopyOnWriteArraySet<NavigationManager.BooleanListener>()
    @JvmField val voidListeners = CopyOnWriteArraySet<NavigationManager.VoidListener>()
    @JvmField val routeProgressStates = CopyOnWriteArraySet<NavigationManager.RouteProgressState>()

    /**
     * These four are exactly the managers declared as dependencies above, so getManager is only
     * asked for managers the registration names.
     */
    @JvmField val routePlanningService: RoutePlanningService = MANAGER_DESCRIPTOR.getManager(kernel, RoutePlanningService::class.java)
    @JvmField val routeSettings: RouteSettingsView = MANAGER_DESCRIPTOR.getManager(kernel, RouteSettingsView::class.java)
    @JvmField val locationInfoManager: LocationInfoManager = MANAGER_DESCRIPTOR.getManager(kernel, LocationInfoManager::class.java)
    @JvmField val positionHandler: CurrentPositionHandler = MANAGER_DESCRIPTOR.getManager(kernel, CurrentPositionHandler::class.java)

    /**
     * When the route criteria in the settings change, the current trip is replanned with the new
     * options. It is registered in onInitialize and removed first thing in onStop.
     */
    @JvmField val routeSettingsListener = RouteSettingsView.RouteOptionsListener { addCriterionOptions(it) }
    /**
     * One disposable per consumer, keyed by the consumer only. onStop disposes every value but
     * leaves the entries in the map.
     */
    @JvmField val routeStateSubscriptions = HashMap<NavigationManager.RouteStateConsumer, Disposable>()
    @JvmField val planStateSubscriptions = HashMap<NavigationManager.PlanStateListener, Disposable>()
    /**
     * A PublishSubject replays nothing, so a subscriber from observePlanningEvents gets only
     * events emitted after it subscribes.
     */
    @JvmField val planningEvents = PublishSubject.create<RoutePlanner.PlanningEvent>()

    /**
     * Holds the five service stream subscriptions made in onInitialize.
     */
    @JvmField val subscriptions = CompositeDisposable()
    /** The observation of the active route's state; one at a time. */
    @JvmField val disposables = CompositeDisposable()
    /** Pending coordinate lookups of the latest plan request. */
    @JvmField val lookups = CompositeDisposable()

    val routeRecalcCounter = AtomicInteger(30 * 60)
    /**
     * clearRoutes sets this back to false.
     */
    val routeRestoreDone = AtomicBoolean(false)
    /**
     * Read by isPlanInProgress; cancelPlanning and startTripPlanning both set it to false.
     */
    @JvmField val planningInProgress = AtomicBoolean(false)
    /**
     * Starts true; only setAutoReplan changes it, and canReplan reports it.
     */
    @JvmField val autoReplan = AtomicBoolean(true)

    /**
     * Null until onInitialize looks it up; setTripId throws while it is still null.
     */
    @JvmField var itineraryStorage: ItineraryStorageView? = null
    /**
     * An explicit override set by setRouteOptions; while it is null, getRouteOptions falls back to
     * the service's last plan options.
     */
    @JvmField var routeOptions: RouteRequest.RouteOptions? = null
    /** Whether the trip is shared; handed on by the task context once it is active. */
    @JvmField var sharingEnabled = false
    /**
     * Zero until storeRouteTimestamp writes the current time, which is also handed to
     * routeSettings as the stale-route time.
     */
    var lastRouteUtcMillis = 0L

    override fun describeState(): String {
        return "NavigationManagerImpl"
    }

    override fun onStart() {
        onActivate()
    }

    override fun onPause() {
    }

    /**
     * Subscriptions are collected in one container so onStop can dispose them together.
     */
    override fun onInitialize() {
        // Registers the criteria listener before the subscriptions, so a criteria change made
        // after this point reaches addCriterionOptions.
        routeSettings.addCriteriaListener(routeSettingsListener)

        // Each service stream is forwarded to a handler built with this manager. Adding all five
        // to one composite lets onStop end them with one dispose.
        subscriptions.add(routePlanningService.observeSelectedRoute().subscribe(ActiveRouteNotifier(this)))
        subscriptions.add(routePlanningService.observeRouteState().subscribe(RoutePlanningEventHandler(this)))
        subscriptions.add(routePlanningService.observeRoutes().subscribe(RoutePlanningNotifier(this)))
        subscriptions.add(routePlanningService.observeActiveLocation().subscribe(DepartureNotifier(this)))
        subscriptions.add(routePlanningService.observeCurrentRouteProgress().subscribe(RoutePlanStateNotifier(this)))

        // The itinerary storage depends on this manager, so it is looked up only now.
        itineraryStorage = (kernel.taskRegistry as MapManagerCoordinator).getManager(ItineraryStorageView::class.java)

        // Runs after the subscriptions and the itinerary storage are in place, so activation sees
        // both.
        onActivate()
    }

    override fun onStop() {
        // The criteria listener is removed first, so a settings change during teardown cannot
        // start a replan.
        routeSettings.removeCriteriaListener(routeSettingsListener)

        // Listener sets are emptied before the subscriptions are disposed.
        tripPlanningFinishedListeners.clear()
        routePlanningStartedListeners.clear()
        tripDeletedListeners.clear()
        routeDeletedListeners.clear()
        routeProposedListeners.clear()
        alternativeRouteListeners.clear()
        progressListeners.clear()
        routeEventListeners.clear()
        planStateListeners.clear()
        routeListeners.clear()
        booleanListeners.clear()
        voidListeners.clear()
        routeProgressStates.clear()

        // dispose, unlike clear, leaves the composite disposed. In RxJava a disposed
        // CompositeDisposable disposes anything added later at once, so a lookup started after
        // onStop never delivers.
        subscriptions.dispose()
        disposables.dispose()
        lookups.dispose()
        // Per-listener subscriptions live in maps, not composites, so each one is disposed in
        // turn.
        for (subscription in routeStateSubscriptions.values) {
            subscription.dispose()
        }
        for (subscription in planStateSubscriptions.values) {
            subscription.dispose()
        }

        // Called last, once every listener and subscription is released.
        onShutdownComplete()
    }

    /**
     * Tells the on-route listeners whether a route is active.
     */
    fun setRouteActive(active: Boolean) {
        // Same effect as notifyOnRouteListeners; every boolean listener gets the flag.
        notifyOnRouteListeners(active)
    }

    /**
     * A restored route is replanned only while automatic replanning is on.
     */
    fun canReplan(): Boolean {
        return autoReplan.get()
    }

    fun replan() {
        // Goes through resetPlanning, so nothing is replanned while the service has no departure.
        resetPlanning()
    }

    fun notifyOnRouteListeners(isOnPlannedRoute: Boolean) {
        for (booleanListener in booleanListeners) {
            booleanListener.onChanged(isOnPlannedRoute)
        }
    }

    fun notifyPlanFailed(errorCode: Int, failedTypes: EnumSet<PositionSample.RoadType>) {
        // The coordinate lookups in this class report failure with code 3 and an empty set of road
        // types.
        for (progressListener in progressListeners) {
            progressListener.onProgress(errorCode, failedTypes)
        }
    }

    /**
     * The add and remove pairs below only change the matching set; adding a listener that is
     * already present changes nothing, and removing an absent one is a no-op.
     */
    override fun addPlanResultListener(planResultListener: NavigationManager.PlanResultListener) {
        tripPlanningFinishedListeners.add(planResultListener)
    }

    override fun removePlanResultListener(planResultListener: NavigationManager.PlanResultListener) {
        tripPlanningFinishedListeners.remove(planResultListener)
    }

    override fun addPlanResultNotifier(planResultNotifier: NavigationManager.PlanResultNotifier) {
        routePlanningStartedListeners.add(planResultNotifier)
    }

    override fun removePlanResultNotifier(planResultNotifier: NavigationManager.PlanResultNotifier) {
        routePlanningStartedListeners.remove(planResultNotifier)
    }

    override fun addPlanConsumer(planConsumer: NavigationManager.PlanConsumer) {
        tripDeletedListeners.add(planConsumer)
    }

    override fun removePlanConsumer(planConsumer: NavigationManager.PlanConsumer) {
        tripDeletedListeners.remove(planConsumer)
    }

    override fun addRouteConsumer(routeConsumer: NavigationManager.RouteConsumer) {
        routeDeletedListeners.add(routeConsumer)
    }

    override fun removeRouteConsumer(routeConsumer: NavigationManager.RouteConsumer) {
        routeDeletedListeners.remove(routeConsumer)
    }

    override fun addRouteAlertListener(routeAlertListener: NavigationManager.RouteAlertListener) {
        routeProposedListeners.add(routeAlertListener)
    }

    override fun removeRouteAlertListener(routeAlertListener: NavigationManager.RouteAlertListener) {
        routeProposedListeners.remove(routeAlertListener)
    }

    override fun addRouteUpdateListener(routeUpdateListener: NavigationManager.RouteUpdateListener) {
        alternativeRouteListeners.add(routeUpdateListener)
    }

    override fun removeRouteUpdateListener(routeUpdateListener: NavigationManager.RouteUpdateListener) {
        alternativeRouteListeners.remove(routeUpdateListener)
    }

    override fun addProgressListener(routePlanProgressListener: NavigationManager.RoutePlanProgressListener) {
        progressListeners.add(routePlanProgressListener)
    }

    override fun removeProgressListener(routePlanProgressListener: NavigationManager.RoutePlanProgressListener) {
        progressListeners.remove(routePlanProgressListener)
    }

    override fun addRouteEventListener(routeEventListener: NavigationManager.RouteEventListener) {
        // Pushes the current route to the new listener before it is added, so the listener starts
        // with the present state. With no current route nothing is pushed.
        getCurrentRoute()?.apply {
            routeEventListener.onRouteEvent(this)
        }
        routeEventListeners.add(routeEventListener)
    }

    override fun removeRouteEventListener(routeEventListener: NavigationManager.RouteEventListener) {
        routeEventListeners.remove(routeEventListener)
    }

    override fun addPlanStateListener(planStateListener: NavigationManager.PlanStateListener) {
        planStateListeners.add(planStateListener)
    }

    override fun removePlanStateListener(planStateListener: NavigationManager.PlanStateListener) {
        planStateListeners.remove(planStateListener)
    }

    /**
     * Only one subscription is kept per listener; adding the same listener again disposes the old
     * entry and replaces it. Events arrive on the main thread.
     */
    override fun addPlanStateListenerFor(request: RouteRequest, planStateListener: NavigationManager.PlanStateListener) {
        planStateSubscriptions.remove(planStateListener)?.dispose()
        // The request must be a PlanState and is cast as such; any other RouteRequest fails with
        // ClassCastException. The listener receives the same request object together with each new
        // planState.
        planStateSubscriptions[planStateListener] =
            routePlanningService.observeRouteUpdates(request as PlanState)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { state: RoutePlanState -> planStateListener.onPlanStateChanged(request, state.planState) }
    }

    override fun removePlanStateListenerFor(request: RouteRequest, planStateListener: NavigationManager.PlanStateListener) {
        // Disposes the subscription for this listener, whatever request is passed.
        planStateSubscriptions.remove(planStateListener)?.dispose()
    }

    override fun addRouteListener(routeListener: NavigationManager.RouteListener) {
        routeListeners.add(routeListener)
    }

    override fun removeRouteListener(routeListener: NavigationManager.RouteListener) {
        routeListeners.remove(routeListener)
    }

    override fun addBooleanListener(booleanListener: NavigationManager.BooleanListener) {
        // Like addRouteEventListener, the current status is pushed before registration.
        booleanListener.onChanged(isNavigating())
        booleanListeners.add(booleanListener)
    }

    override fun removeBooleanListener(booleanListener: NavigationManager.BooleanListener) {
        booleanListeners.remove(booleanListener)
    }

    override fun addVoidListener(voidListener: NavigationManager.VoidListener) {
        voidListeners.add(voidListener)
    }

    override fun removeVoidListener(voidListener: NavigationManager.VoidListener) {
        voidListeners.remove(voidListener)
    }

    override fun addRouteProgressListener(routeProgressState: NavigationManager.RouteProgressState) {
        routeProgressStates.add(routeProgressState)
    }

    override fun removeRouteProgressListener(routeProgressState: NavigationManager.RouteProgressState) {
        routeProgressStates.remove(routeProgressState)
    }

    /**
     * Keyed by consumer alone, so the same consumer on two routes keeps only the last
     * subscription in the map.
     */
    override fun addRouteStateConsumer(routeTask: RouteTask, routeStateConsumer: NavigationManager.RouteStateConsumer) {
        // The route task is cast to PlannedRoute; each progress holder is reduced to its routeType
        // and delivered on the main thread with the original task.
        routeStateSubscriptions[routeStateConsumer] =
            routePlanningService.observeRouteProgress(routeTask as PlannedRoute)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { holder: RouteSegmentHolder -> routeStateConsumer.accept(routeTask, holder.routeType) }
    }

    override fun removeRouteStateConsumer(routeTask: RouteTask, routeStateConsumer: NavigationManager.RouteStateConsumer) {
        // Only the consumer is used to find the subscription; the route task does not take part.
        routeStateSubscriptions.remove(routeStateConsumer)?.dispose()
    }

    override fun observeActiveRoute(): Observable<Maybe<RouteTask>> {
        // Rewraps the service's optional value as a Maybe of RouteTask, which is empty when no
        // route is selected.
        return routePlanningService.observeSelectedRoute().map { route -> Maybe.of<RouteTask>(route.orNull()) }
    }

    override fun observeCurrentRoute(): Observable<RouteTask> {
        // Each emitted route is cast to RouteTask.
        return routePlanningService.observeRoutes().map { route -> route as RouteTask }
    }

    override fun observePlanningEvents(): Observable<RoutePlanner.PlanningEvent> {
        return planningEvents
    }

    override fun routePlanState(): Observable<RoutePlanState> {
        return routePlanningService.observeCurrentRouteProgress()
    }

    override fun observePlanLocations(routeTask: RouteTask): Observable<List<Location2>> {
        return routePlanningService.getRouteElements(routeTask as PlannedRoute)
    }

    override fun observeRouteSegments(routeTask: RouteTask): Observable<RouteSegmentHolder> {
        return routePlanningService.observeRouteProgress(routeTask as PlannedRoute)
    }

    override fun observeRouteTrack(routeTask: RouteTask): Observable<TrackTask.Track> {
        // Maps every progress update of the planned route to that route's track.
        return routePlanningService.observeRouteProgress(routeTask as PlannedRoute).map { holder -> holder.route.getTrack() }
    }

    /**
     * Only acts when a route is active. A fresh restore stamps a new timestamp; a stale one
     * clears all planning.
     */
    override fun refreshRoutes() {
        // Does nothing while there is no current leg.
        if (getCurrentRoute() != null) {
            if (!isStoredRouteStale()) {
                storeRouteTimestamp()
            } else {
                clearRoutes()
            }
        }
    }

    /**
     * Needs a departure from the route service; without one, nothing happens. Planning is
     * cancelled before the current trip is replanned.
     */
    override fun resetPlanning() {
        // A departure is required. cancelPlanning runs before the replan, so pending lookups and
        // the service's planning trip are dropped first.
        getDepartureLocation()?.also { departure ->
            cancelPlanning()
            routePlanningService.getActiveRoute()?.also { trip ->
                replanTripFromDeparture(trip, departure)
            }
        }
    }

    /**
     * Builds one option set from the copy2() of the primary route's options. It plans with the
     * given departure, passes the trip's getOrigin() as the destination argument, and uses the via
     * points from getViaPoints.
     */
    fun replanTripFromDeparture(plan: TripPlan, departure: Location2?) {
        (plan.getPrimaryRoute().get() as PlanState).getOptions().copy2().apply {
            // A max detour of 0 means the replan asks for no alternatives.
            setMaxDetour(0)

            planTripUpdate(RoutePlanner.PlanningAction.PLAN, Maybe.NOTHING as Maybe<String>, departure, plan.getOrigin(), listOf(this), getViaPoints(plan))
        }
    }

    override fun planWithCriterion(location2: Location2?, location22: Location2?, criterion: RouteRequest.RouteOptions.RouteCriterion?) {
        if (DebugFlags.DEBUG_LOGGING) {
            "planRoute(from, to, routeType) $location2, $location22, $criterion"
        }
        // Starts from the default criteria and swaps in the route type only when one is given;
        // with a null criterion the default route type stays.
        val baseCriterion = routeSettings.buildDefaultCriteria() as PlanState.PlanOptions
        criterion?.apply {
            baseCriterion.setRouteType(criterion)
        }
        // computeMaxDetour gives the alternatives count when alternatives are enabled for these
        // criteria, and 0 otherwise. With alternatives on and a count of 2, the option asks for 2.
        baseCriterion.setMaxDetour(computeMaxDetour(baseCriterion))

        // A new trip with no via points, so it goes through the service's replanRoute.
        planNewTrip(RoutePlanner.PlanningAction.PLAN, Maybe.NOTHING as Maybe<String>, location2, location22, listOf(baseCriterion), listOf())
    }

    /**
     * The effort and preference override the defaults, alternatives are turned off, and the list
     * is passed as via points. It runs as an update, so the service's updateRouteOptions is
     * called, not replanRoute.
     */
    override fun planWithOptions(location2: Location2?, location22: Location2?, list: List<Location2>, effort: RouteRequest.RouteOptions.Effort, preference: RouteRequest.RouteOptions.Preference) {
        val baseCriterion = routeSettings.buildDefaultCriteria() as PlanState.PlanOptions
        baseCriterion.setOptimization(effort)
        baseCriterion.setAvoid(preference)
        baseCriterion.setMaxDetour(0)

        planTripUpdate(RoutePlanner.PlanningAction.PLAN, Maybe.NOTHING as Maybe<String>, location2, location22, listOf(baseCriterion), list)
    }

    override fun addWaypoint(location2: Location2) {
        // The handler gets the current trip and this manager through peek; this method does
        // nothing itself beyond that.
        Maybe.of(routePlanningService.getActiveRoute()).peek(AddWaypointCallback(this, location2) as ValueConsumer<TripPlan>)
    }

    /**
     * Removes the waypoints before the given one from the current trip. The flag is not used.
     */
    override fun setLocationActive(location2: Location2, z: Boolean) {
        Maybe.of(routePlanningService.getActiveRoute()).peek(RemoveWaypointsConsumer(this, location2) as ValueConsumer<TripPlan>)
    }

    /**
     * Removes one waypoint from the current trip and replans.
     */
    override fun removeWaypoint(location2: Location2) {
        Maybe.of(routePlanningService.getActiveRoute()).peek(WaypointRemover(this, location2) as ValueConsumer<TripPlan>)
    }

    /**
     * Returns whether a current trip existed, not whether the replan succeeded.
     */
    override fun avoidBlockedRoad(): Boolean {
        return Maybe.of(routePlanningService.getActiveRoute())
                .peek(AvoidBlockedRoadTask(this) as ValueConsumer<TripPlan>)
                .isPresent()
    }

    /**
     * Returns whether a current trip existed, not whether alternatives were found.
     */
    override fun findAlternatives(): Boolean {
        return Maybe.of(routePlanningService.getActiveRoute())
                .peek(ActiveRouteAlternativesHandler(this) as ValueConsumer<TripPlan>)
                .isPresent()
    }

    /**
     * A reorder from A to B needs a start location.
     */
    fun requiresStartLocation(): Boolean {
        // Compares the service's request state with PLAN_A_TO_B only; any other state, or none,
        // gives false.
        return routePlanningService.getRequestState() == RoutePlanner.PlanningAction.PLAN_A_TO_B
    }

    /**
     * Only TripPlan2 settings carry a name here. Any other settings give an empty Maybe, and
     * startTripPlanning later turns that into an empty id.
     */
    fun tripName(trip: TripPlan): Maybe<String> {
        val settings = trip.getSettings()
        return if (settings is TripPlan2) Maybe.Something(settings.name) else Maybe.NOTHING as Maybe<String>
    }

    override fun isRecalculating(): Boolean {
        return routePlanningService.isCalculating()
    }

    /**
     * Gives the same answer as isRecalculating: cancelling is offered exactly while the service is
     * calculating.
     */
    override fun canCancel(): Boolean {
        return routePlanningService.isCalculating()
    }

    override fun isRouting(): Boolean {
        return routePlanningService.isRouting()
    }

    /**
     * Also true while the request flag is set, before the service has any planning trip.
     */
    override fun isPlanInProgress(): Boolean {
        // Both a planning request and an active calculation are needed. With the flag false, a
        // request present but no calculation running, the result is false.
        val hasPlanningTrip = routePlanningService.getActiveRouteRequest() != null && routePlanningService.isCalculating()
        return planningInProgress.get() || hasPlanningTrip
    }

    override fun isRouteValid(routeTask: RouteTask): Boolean {
        return routePlanningService.isLegValid(routeTask as PlannedRoute)
    }

    override fun isRouteSelectable(routeTask: RouteTask): Boolean {
        return routePlanningService.isLegAllowed(routeTask as PlannedRoute)
    }

    override fun isRouteStarted(routeTask: RouteTask): Boolean {
        return routePlanningService.isLegPassed(routeTask as PlannedRoute)
    }

    override fun getRouteForRequest(routeRequest: RouteRequest): RouteTask? {
        return routePlanningService.findRouteByPlanState(routeRequest as PlanState)
    }

    override fun getRequestForRoute(routeTask: RouteTask): RouteRequest {
        // The request of a route is the plan stored on that PlannedRoute.
        return (routeTask as PlannedRoute).getPlan()
    }

    override fun getRouteTimestamp(routeTask: RouteTask): Long {
        return routeTask.getTimestamp()
    }

    override fun getRouteTimestamps(routeTask: RouteTask): List<Long> {
        return (routeTask as PlannedRoute).getRouteIds()
    }

    override fun removeRoute(routeTask: RouteTask) {
        routePlanningService.removeRoute(routeTask as PlannedRoute)
    }

    override fun chooseRoute(routeTask: RouteTask, routeChoice: RoutePlanningTask.ActivationMode) {
        routePlanningService.selectRoute(routeTask as PlannedRoute)
    }

    override fun activateRequest(routeRequest: RouteRequest) {
        // Selects only when some route matches the request; otherwise nothing happens.
        getRouteForRequest(routeRequest)?.also { routePlanningService.selectRoute(it as PlannedRoute) }
    }

    /**
     * Plans the request's options in the current trip.
     */
    override fun selectRouteRequest(routeRequest: RouteRequest) {
        Maybe.of(routePlanningService.getActiveRoute()).peek(PlanRouteConsumer(this, routeRequest) as ValueConsumer<TripPlan>)
    }

    override fun invalidateRoute(routeTask: RouteTask) {
        val request = (routeTask as PlannedRoute).getPlan()
        // The whole plan is cleared only if this route's request is the service's current plan
        // state; otherwise the call does nothing.
        if (isRequestActive(request)) {
            clearRoutes()
        }
    }

    override fun canRemoveRoute(routeTask: RouteTask): Boolean {
        val trip = (routeTask as PlannedRoute).getPlan().getTrip()
        // Whether the route may be removed is decided by the trip that owns its plan.
        return routePlanningService.canRemoveRoute(trip)
    }

    override fun canRemoveRequest(request: RouteRequest): Boolean {
        return routePlanningService.canRemoveRoute((request as PlanState).getTrip())
    }

    override fun getPlanPhase(request: RouteRequest): NavigationManager.PlanPhase {
        return routePlanningService.getStopStatus(request as PlanState)
    }

    override fun isSupported(routeRequest: RouteRequest): Boolean {
        return routePlanningService.isStopAllowed(routeRequest as PlanState)
    }

    override fun isInvalid(routeRequest: RouteRequest): Boolean {
        return !routePlanningService.isStopValid(routeRequest as PlanState)
    }

    /**
     * Every road type except those the options forbid. The vehicle constraints name no road type,
     * so they remove none.
     */
    override fun getRoadTypes(routeOptions: RouteRequest.RouteOptions, routeConstraints: VehicleRoutingOptions): EnumSet<PositionSample.RoadType> {
        val roadTypes = EnumSet.allOf(PositionSample.RoadType::class.java)
        val forbid = RouteRequest.RouteOptions.Avoidance.FORBID
        // Only the FORBID value removes a road type; any other preference keeps it. If tolls and
        // ferries are forbidden, the result is every road type except TOLL_ROAD and FERRY.
        if (routeOptions.getMotorwayPreference() == forbid) roadTypes.remove(PositionSample.RoadType.FREEWAY)
        if (routeOptions.getFerryPreference() == forbid) roadTypes.remove(PositionSample.RoadType.FERRY)
        if (routeOptions.getTollPreference() == forbid) roadTypes.remove(PositionSample.RoadType.TOLL_ROAD)
        if (routeOptions.getDirtRoadPreference() == forbid) roadTypes.remove(PositionSample.RoadType.UNPAVED)
        if (routeOptions.getCarpoolPreference() == forbid) roadTypes.remove(PositionSample.RoadType.HOV)
        if (routeOptions.getTunnelPreference() == forbid) roadTypes.remove(PositionSample.RoadType.TUNNEL)
        if (routeOptions.getBorderPreference() == forbid) roadTypes.remove(PositionSample.RoadType.BORDER_CROSSINGS)
        return roadTypes
    }

    override fun getRouteTasks(): List<RouteTask> {
        return sortRoutes(null)
    }

    /**
     * A fresh list is built on each call, so the caller may sort or change it. A null comparator
     * keeps the planner's own order, and with no planner the list is empty.
     */
    override fun sortRoutes(comparator: Comparator<RouteTask>?): List<RouteTask> {
        val routes = ArrayList<RouteTask>()
        getPlanner()?.also { routes.addAll(it.getRouteProposals()) }
        if (comparator != null) {
            Collections.sort(routes, comparator)
        }
        return routes
    }

    override fun hasRoutes(): Boolean {
        // True whenever a planner exists, even one with no route proposals.
        return getPlanner() != null
    }

    /**
     * Avoids the element's part of the current trip. Returns whether a current trip existed, not
     * whether the part was avoided.
     */
    override fun containsRouteElement(routeElement: RouteElement): Boolean {
        return Maybe.of(routePlanningService.getActiveRoute())
                .peek(AvoidPartTask(this, routeElement) as ValueConsumer<TripPlan>)
                .isPresent()
    }

    override fun getCurrentRoute(): RouteTask? {
        return routePlanningService.getCurrentLeg()
    }

    override fun getPendingRoute(): RouteTask? {
        // The alternatives of the planning request; null when there is no request or it holds no
        // alternative.
        return routePlanningService.getActiveRouteRequest()?.getCurrentAlternatives()?.orNull()
    }

    override fun getCurrentRequest(): RouteRequest? {
        return routePlanningService.getCurrentPlanState()
    }

    override fun getLastRequest(): RouteRequest? {
        // The planner's primary route, which may come from the active route or from the planning
        // request, as getPlanner chooses.
        return getPlanner()?.getPrimaryRoute()?.orNull()
    }

    override fun getRequestIndex(request: RouteRequest): Int {
        // indexOf compares with equals. The result is -1 both when there is no planner and when
        // the request is not among the summaries.
        return getPlanner()?.getRouteSummaries()?.indexOf(request) ?: -1
    }

    override fun getRouteOptions(): RouteRequest.RouteOptions {
        // The explicit options win; after setRouteOptions the service's last plan options are no
        // longer returned.
        return routeOptions ?: routePlanningService.getLastPlanOptions()
    }

    override fun setRouteOptions(routeOptions: RouteRequest.RouteOptions) {
        // The options are stored first; if a current trip exists it is then replanned with them,
        // and if not, only the stored value changes.
        this.routeOptions = routeOptions
        addCriterionOptions(routeOptions)
    }

    override fun clearRoutes() {
        // The stored stale route is cleared and the restore flag reset before planning is
        // cancelled.
        routeSettings.clearStaleRoute()

        routeRestoreDone.set(false)

        // Cancelling comes before the delete, so the pending lookups are disposed and cannot start
        // a new plan after the trip is gone.
        cancelPlanning()
        routePlanningService.getActiveRoute()?.also { deleteTrip(it) }
    }

    fun deleteTrip(trip: TripPlan) {
        // The service drops the request first, then the deletion listeners are told through
        // TripDeletedNotifier.
        routePlanningService.removeRouteRequest(trip)
        TripDeletedNotifier(this).accept(trip)
    }

    /**
     * Unlike clearRoutes, this keeps the stored route and the route being driven: only what is
     * being planned is given up.
     */
    override fun cancelPlanningSession() {
        cancelPlanning()
    }

    override fun cancelPlanning() {
        // lookups.clear disposes the pending lookups but keeps the composite usable for later
        // requests, unlike the dispose in onStop.
        planningInProgress.set(false)
        lookups.clear()
        routePlanningService.cancelPlanningTrip2()
    }

    override fun resetState() {
        clearRoutes()
    }

    override fun isRequestActive(routeRequest: RouteRequest): Boolean {
        // Compared with equals against the service's current plan state; with no current state the
        // result is false.
        return routePlanningService.getCurrentPlanState() == routeRequest
    }

    override fun getDestinationTimeZone(routeRequest: RouteRequest): TimeZone {
        // Throws when no route matches the request. The route's guidance must be a RouteSummary,
        // or the cast fails.
        val route = getRouteForRequest(routeRequest)
            ?: throw IllegalStateException("Route can not be null for request: $routeRequest")
        return (route.getGuidance() as RouteSummary).destinationTimeZone
    }

    override fun getTimeZone(routeRequest: RouteRequest): TimeZone {
        val route = getRouteForRequest(routeRequest)
            ?: throw IllegalStateException("Route can not be null for request: $routeRequest")
        return (route.getGuidance() as RouteSummary).departureTimeZone
    }

    override fun getPlanner(): RoutePlanner? {
        // The active route takes priority; the planning request is returned only when there is no
        // active route.
        return routePlanningService.getActiveRoute() ?: routePlanningService.getActiveRouteRequest()
    }

    override fun getCurrentRoutePlanner(): RoutePlanner? {
        return routePlanningService.getActiveRouteRequest()
    }

    override fun getPlanningAction(): RoutePlanner.PlanningAction? {
        return routePlanningService.getRequestState()
    }

    /**
     * Loads the stored itinerary of this id and plans it from A to B.
     */
    override fun setTripId(tripId: String) {
        // Fails fast if called before onInitialize has found the itinerary storage.
        itineraryStorage?.loadItinerary(tripId, PlanAtoBCallback(this, tripId))
            ?: throw IllegalStateException("ItineraryManager can not be null when planning a trip: $tripId")
    }

    override fun setSharingEnabled(enabled: Boolean) {
        sharingEnabled = enabled
    }

    override fun setAutoReplan(z: Boolean) {
        autoReplan.set(z)
    }

    /**
     * True when no planning action is known; false only while a replan is being handled.
     */
    override fun isNavigating(): Boolean {
        val reason = routePlanningService.getRequestState()
        // Also needs an active route. For example, an active route with a non-replanning state
        // gives true, the same route during a replan gives false, and no active route gives false.
        return routePlanningService.getActiveRoute() != null && (reason == null || !reason.isReplanning())
    }

    override fun isTripActive(): Boolean {
        return routePlanningService.getActiveRoute() != null
    }

    override fun getRouteByIdDeprecated(j: Long): RouteTask? {
        return routePlanningService.getRouteByIdDeprecated(j)
    }

    override fun getRouteByIdLegacy(j: Long): RouteTask? {
        return routePlanningService.getRouteByIdLegacy(j)
    }

    override fun startPlanning(location2: Location2?, location22: Location2?, list: List<Location2>, z: Boolean) {
        // location2 is not used. A null departure is passed, so startTripPlanning takes the
        // service departure when a planning request exists and the current position otherwise.
        val criterionList = createCriteriaList(z)
        planNewTrip(RoutePlanner.PlanningAction.PLAN, Maybe.NOTHING as Maybe<String>, null, location22, criterionList, list)
    }

    override fun planWithWaypoints(location2: Location2?, location22: Location2?, list: List<Location2>) {
        // Without a start the trip is planned from the position, so the departure point is dropped.
        if (location2 == null) routePlanningService.clearRoutes()
        // The reorder handler gets the current trip together with the list, the start and the
        // destination.
        Maybe.of(routePlanningService.getActiveRoute()).peek(ReorderWaypointsAction(this, list, location2, location22) as ValueConsumer<TripPlan>)
    }

    override fun addCriterion(criterion: RouteRequest.RouteOptions.RouteCriterion) {
        // Without a current trip, nothing is done.
        val trip = routePlanningService.getActiveRoute() ?: return
        val options = (trip.getPrimaryRoute().get() as PlanState).getOptions().copy2()
        options.setRouteType(criterion)
        options.setMaxDetour(computeMaxDetour(options))
        // Runs as a criteria update that keeps the trip's name. The departure is null, so
        // startTripPlanning chooses it, and the trip's getOrigin() goes in as the destination
        // argument.
        planTripUpdate(RoutePlanner.PlanningAction.UPDATE_CRITERIA, tripName(trip), null, trip.getOrigin(), listOf(options), getViaPoints(trip))
    }

    fun addCriterionOptions(routeOptions: RouteRequest.RouteOptions) {
        val trip = routePlanningService.getActiveRoute() ?: return
        // The given options are copied and cast to PlanOptions, so the value kept in routeOptions
        // is not what receives the max detour.
        val options = routeOptions.copy() as PlanState.PlanOptions
        options.setMaxDetour(computeMaxDetour(options))
        planTripUpdate(RoutePlanner.PlanningAction.UPDATE_CRITERIA, tripName(trip), null, trip.getOrigin(), listOf(options), getViaPoints(trip))
    }

    override fun planRouteBetween(location2: Location2?, location22: Location2?, z: Boolean) {
        val viaPoints = ArrayList<Location2>()
        val currentTrip = routePlanningService.getActiveRoute()
        // The service's planning request decides which way this goes. Via points are taken from
        // the current trip only when both that trip and a planning request exist.
        val isPlanningTripPresent = routePlanningService.getActiveRouteRequest() != null
        if (currentTrip != null && isPlanningTripPresent) {
            viaPoints.addAll(currentTrip.getIntermediateWaypoints())
        }
        // Alternatives are requested only for a new trip; when a planning request exists, z &&
        // false is false, so an A-to-B update never asks for alternatives.
        val criteriaList = createCriteriaList(z && !isPlanningTripPresent)
        if (!isPlanningTripPresent) {
            // For example, with no planning request, setDestinationLocation ends up here with a
            // null start, no via points and alternatives allowed.
            planNewTrip(RoutePlanner.PlanningAction.PLAN, Maybe.NOTHING as Maybe<String>, location2, location22, criteriaList, viaPoints)
        } else {
            planTripUpdate(RoutePlanner.PlanningAction.PLAN_A_TO_B, Maybe.NOTHING as Maybe<String>, location2, location22, criteriaList, viaPoints)
        }
    }

    /**
     * Needs at least two polyline points. With i > 0, a plain criterion asks for i - 1
     * alternatives, and the polyline route makes up the last option.
     */
    override fun planWithStops(location2: Location2?, location22: Location2?, list: List<GeoPoint>, i: Int) {
        // Fewer than two points throws IllegalArgumentException before anything is built.
        require(list.size >= 2) { "Invalid polyline points - unable to perform polyline route construction" }

        val criterionList = ArrayList<PlanState.PlanOptions>()
        // For example, i = 3 gives a default option asking for 2, then the polyline option asking
        // for none, so two options. With i = 0 only the polyline option is sent.
        if (i > 0) {
            val alternativeCriteria = routeSettings.buildDefaultCriteria() as PlanState.PlanOptions
            alternativeCriteria.setMaxDetour(i - 1)
            criterionList.add(alternativeCriteria)
        }
        val polylineCriteria = routeSettings.buildDefaultCriteria() as PlanState.PlanOptions
        polylineCriteria.setWaypointsList(list)
        polylineCriteria.setMaxDetour(0)
        criterionList.add(polylineCriteria)
        planNewTrip(RoutePlanner.PlanningAction.PLAN, Maybe.NOTHING as Maybe<String>, location2, location22, criterionList, listOf())
    }

    override fun setDeparture(location2: Location2) {
        // The service departure is set before the current trip is told, so the replan sees the new
        // value.
        routePlanningService.setActiveLocation(location2)
        // The trip handler receives the current trip together with the new departure, and only
        // once the service already holds it.
        Maybe.of(routePlanningService.getActiveRoute()).peek(RoutePlanCompleteConsumer(this, location2) as ValueConsumer<TripPlan>)
    }

    override fun getDepartureLocation(): Location2? {
        return routePlanningService.getActiveLocation()
    }

    override fun setDestinationLocation(location2: Location2) {
        // Plans from no explicit start to this destination, with alternatives allowed if a new
        // trip results.
        planRouteBetween(null, location2, true)
    }

    /**
     * The current location is the position manager's; this only makes the location the departure.
     */
    override fun setCurrentLocation(location2: Location2, z: Boolean) {
        // With z false, the call has no effect.
        if (z) {
            setDeparture(location2)
        }
    }

    /**
     * The position manager's current position; none while it has no position (NO_POSITION), so
     * nothing is planned from there.
     */
    override fun getCurrentLocation(): Location2? {
        // A NO_POSITION source gives null before the route results are read at all.
        if (positionHandler.getPositionTask() == CurrentPositionTask.PositionSourceHandler.PositionSource.NO_POSITION) {
            return null
        }
        return positionHandler.getRouteResults().orNull()
    }

    /**
     * Plans from the current location; without one the plan cannot start and nothing is returned.
     */
    override fun calculateRoute(location2: Location2, planningListener: RoutePlanningTask.PlanningListener): app.core.TaskContext.Cancelable? {
        // The mapper runs only when a current location exists; its result is cast to Cancelable,
        // and it is null otherwise.
        return Maybe.of(getCurrentLocation()).map(RouteCalculationMapper(this, location2, planningListener)).orNull() as app.core.TaskContext.Cancelable?
    }

    override fun planDirectWithCriterion(geoPoint: GeoPoint?, geoPoint2: GeoPoint?, criterion: RouteRequest.RouteOptions.RouteCriterion?) {
        if (DebugFlags.DEBUG_LOGGING) {
            "planRoute(from, to, routeType) $geoPoint, $geoPoint2, $criterion"
        }
    }

    override fun planDirect(geoPoint: GeoPoint?, geoPoint2: GeoPoint?) {
        // The criteria are only used to decide whether alternatives are wanted; geoPoint is not
        // read, and a null geoPoint2 throws at the !!.
        val criteria = routeSettings.buildDefaultCriteria()
        lookups.clear()
        // Only the destination is resolved. On success it is planned from no explicit start, and a
        // lookup failure is reported with code 3 and no road types.
        lookups.add(resolve(geoPoint2!!)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ destination -> planRouteBetween(null, destination, routeSettings.isFindAlternatives(criteria)) },
                { error -> notifyPlanFailed(3, EnumSet.noneOf(PositionSample.RoadType::class.java)) }))
    }

    /**
     * All coordinates are resolved and collected into one list before planning runs on the main
     * thread; the order is departure, destination, then extra stops.
     */
    override fun planBetween(geoPoint: GeoPoint?, geoPoint2: GeoPoint?, list: List<GeoPoint>?, waypointOrder: RoutePlanningTask.WaypointOrder, z: Boolean) {
        // Disposes earlier lookups before starting new ones, so only the latest request's results
        // are planned.
        lookups.clear()
        // The criteria are built now, from the settings in force at the time of the call, not when
        // the lookups finish.
        val criteria = createCriteriaList(z)

        val coordinates = ArrayList<GeoPoint>()
        // A missing departure falls back to the current position. If that is also missing, or
        // there is no destination, the failure is reported at once and no lookup starts.
        val departure = geoPoint ?: getCurrentLocation()?.getPosition()
        if (departure == null || geoPoint2 == null) {
            notifyPlanFailed(3, EnumSet.noneOf(PositionSample.RoadType::class.java))
            return
        }
        coordinates.add(departure)
        coordinates.add(geoPoint2)
        list?.also { coordinates.addAll(it) }

        // concatMapSingle resolves one coordinate at a time and in order, so result index i
        // belongs to coordinate i. The first failed lookup ends the chain with a single failure
        // report. With departure, destination and two stops, the stops are the results at indexes
        // 2 and 3.
        lookups.add(
            Observable.fromIterable(coordinates)
                .concatMapSingle { resolve(it) }
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ locations ->
                    val stops = locations.subList(2, locations.size)
                    // Only HAMILTONIAN_PATH reorders the stops, walking outward from the resolved
                    // departure; any other order keeps them as given.
                    val ordered = if (waypointOrder == RoutePlanningTask.WaypointOrder.HAMILTONIAN_PATH) orderStopsByDistance(locations[0], stops) else stops
                    planNewTrip(RoutePlanner.PlanningAction.PLAN, Maybe.NOTHING as Maybe<String>, locations[0], locations[1], criteria, ordered)
                }, { error -> notifyPlanFailed(3, EnumSet.noneOf(PositionSample.RoadType::class.java)) })
        )
    }

    override fun planFromTrack(trackDetails: TrackDetails, activationMode: RoutePlanningTask.ActivationMode) {
        // No alternatives are requested for a track plan.
        val criteriaList = createCriteriaList(false)

        // As in planBetween, earlier lookups are disposed, so only this track's results are
        // planned.
        lookups.clear()

        val coordinates = ArrayList<GeoPoint>()
        coordinates.add(trackDetails.getStartPoint())
        coordinates.add(trackDetails.getEndPoint())
        lookups.add(
            Observable.fromIterable(coordinates)
                .concatMapSingle { resolve(it) }
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ locations ->
                    val departure = locations[0]
                    val destination = locations[1]
                    val current = getCurrentLocation()
                    // With no current position, the distance is Float.MAX_VALUE, so the 500 m
                    // test passes on distance alone.
                    val distance = if (current != null) NavUtils.calculateDistance(departure.getPosition(), current.getPosition()) else Float.MAX_VALUE
                    // Only PREVIEW can choose A-to-B. In preview, a departure 800 m from the
                    // position gives PLAN_A_TO_B and one 300 m away gives PLAN; any other mode
                    // gives PLAN.
                    val action = if (activationMode == RoutePlanningTask.ActivationMode.PREVIEW && distance >= 500.0f) RoutePlanner.PlanningAction.PLAN_A_TO_B else RoutePlanner.PlanningAction.PLAN
                    // The track name becomes the trip id, which startTripPlanning puts in the
                    // TripPlan2.
                    planNewTrip(action, Maybe.Something(trackDetails.name), departure, destination, criteriaList, listOf())
                }, { error -> notifyPlanFailed(3, EnumSet.noneOf(PositionSample.RoadType::class.java)) })
        )
    }

    /**
     * Resolves a coordinate to the first location the location info manager finds there.
     */
    fun resolve(coordinate: GeoPoint): Single<Location2> {
        // Wraps the callback lookup in a Single. The isDisposed check drops results that arrive
        // after the lookup was cleared, and an empty result list becomes an error rather than a
        // success.
        return Single.create { emitter ->
            locationInfoManager.validateRoute(coordinate) { locationList ->
                if (!emitter.isDisposed()) {
                    if (!locationList.isEmpty()) {
                        emitter.onSuccess(locationList[0].copy())
                    } else {
                        emitter.onError(Throwable("Location couldn't be found for the coordinate: $coordinate"))
                    }
                }
            }
        }
    }

    // Orders the stops by building a minimum spanning tree over the distances and walking it depth-first.
    fun orderStopsByDistance(departure: Location2?, viaPoints: List<Location2>): List<Location2> {
        // Index 0 of allPoints is the departure and the stops follow in their given order.
        val allPoints = ArrayList<Location2>()
        if (departure != null) {
            allPoints.add(departure)
            allPoints.addAll(viaPoints)
            val orderedStops = ArrayList<Location2>()

            val size = allPoints.size
            // A symmetric matrix of rounded distances; only pairs with j > i are computed and
            // mirrored, and the diagonal stays 0.
            val distanceMatrix = Array(size) { IntArray(size) }
            for (i in 0 until size) {
                for (j in 0 until size) {
                    if (j > i) {
                        val point1 = allPoints[i]
                        val point2 = allPoints[j]
                        distanceMatrix[i][j] = Math.round(NavUtils.calculateDistance(point1.getPosition(), point2.getPosition()))
                        distanceMatrix[j][i] = distanceMatrix[i][j]
                    }
                }
            }

            // Grows the tree from the departure. Each of the size - 1 rounds adds the cheapest
            // edge from a visited point to an unvisited one.
            val visited = BooleanArray(allPoints.size)
            visited[0] = true
            val edges = ArrayList<Pair<Int, Int>>()
            val pointCount = allPoints.size
            for (i in 1 until pointCount) {
                var minDistance = Int.MAX_VALUE
                var from = -1
                var to = -1
                // k runs over every point; the visited check below keeps only edges that start at
                // a visited point.
                for (k in 0 until pointCount) {
                    for (l in 0 until distanceMatrix[k].size) {
                        // The strict < keeps the first pair found on ties, in index order. For
                        // example, with d01 = 5, d02 = 9 and d12 = 3, round one picks (0,1) and
                        // round two picks (1,2).
                        if (visited[k] && !visited[l] && k != l && distanceMatrix[k][l] < minDistance) {
                            minDistance = distanceMatrix[k][l]
                            from = k
                            to = l
                        }
                    }
                }
                edges.add(Pair(from, to))
                visited[to] = true
            }

            // Each edge makes its visited end the parent of the newly reached point, so the tree
            // is rooted at the departure.
            val nodes = arrayOfNulls<TreeNode<Int>>(allPoints.size)
            for (i in 0 until edges.size) {
                val edge = edges[i]
                if (nodes[edge.first] == null) {
                    nodes[edge.first] = TreeNode(edge.first)
                }
                if (nodes[edge.second] == null) {
                    nodes[edge.second] = TreeNode(edge.second)
                }
                nodes[edge.first]!!.addChild(nodes[edge.second])
            }

            val visitedNodes = ArrayList<TreeNode<Int>>()
            // A preorder walk from the departure; in the example above it visits 0, 1, 2. With no
            // stops there are no edges, nodes[0] stays null, and the result is empty.
            nodes[0]?.also { depthFirstTraversal(it, visitedNodes) }
            // Starts at 1 to drop the departure, so only stops are returned; the example yields
            // the stops at points 1 and 2.
            for (i in 1 until visitedNodes.size) {
                val point = allPoints[visitedNodes[i].value as Int]
                orderedStops.add(point)
            }
            return orderedStops
        }
        // Without a departure the stops come back in their original order.
        return viaPoints
    }

    fun depthFirstTraversal(node: TreeNode<Int>, visited: MutableList<TreeNode<Int>>) {
        // Each node is added before its children, giving a preorder; the recursion goes as deep as
        // the tree.
        visited.add(node)
        for (child in node.children) {
            depthFirstTraversal(child, visited)
        }
    }

    /**
     * When multiple criteria are enabled, each setting is copied. Without multiple options,
     * every criterion gets zero alternatives.
     */
    fun createCriteriaList(multipleOptions: Boolean): List<PlanState.PlanOptions> {
        val criteriaList = ArrayList<PlanState.PlanOptions>()
        // With several route types, each of their criteria is copied, so later changes to the max
        // detour touch only the copies.
        if (routeSettings.hasMultipleRouteTypes()) {
            for (criteria in routeSettings.buildMultipleCriteria()) {
                criteriaList.add(criteria.copy() as PlanState.PlanOptions)
            }
        } else {
            criteriaList.add(routeSettings.buildDefaultCriteria() as PlanState.PlanOptions)
        }

        // For example, with three route types and multipleOptions false, all three options ask for
        // 0.
        if (!multipleOptions) {
            for (criteria in criteriaList) {
                criteria.setMaxDetour(0)
            }
        }

        return criteriaList
    }

    fun planTripUpdate(reason: RoutePlanner.PlanningAction, id: Maybe<String>, departure: Location2?, destination: Location2?, baseCriteria: List<PlanState.PlanOptions>, viaPoints: List<Location2>) {
        // Moves the departure to the last position before the flag, and passes false so the
        // service's updateRouteOptions is used.
        startTripPlanning(reason, id, destination, baseCriteria, viaPoints, departure, false)
    }

    fun planNewTrip(reason: RoutePlanner.PlanningAction, id: Maybe<String>, departure: Location2?, destination: Location2?, baseCriteria: List<PlanState.PlanOptions>, viaPoints: List<Location2>) {
        // Same argument order as planTripUpdate, but passes true so the service's replanRoute is
        // used.
        startTripPlanning(reason, id, destination, baseCriteria, viaPoints, departure, true)
    }

    /**
     * The recalculation counter starts at 30 * 60 and is reset to 0 here.
     */
    fun storeRouteTimestamp() {
        routeRecalcCounter.set(0)
        lastRouteUtcMillis = System.currentTimeMillis()
        // The same time goes to routeSettings, where isStoredRouteStale later reads it back.
        routeSettings.setStaleRouteUtc(lastRouteUtcMillis)
    }

    fun computeMaxDetour(criteria: RouteRequest.RouteOptions): Int {
        // For example, with alternatives enabled and a count of 3 this gives 3; with them disabled
        // it gives 0.
        return if (routeSettings.isFindAlternatives(criteria)) routeSettings.getAlternativesCount() else 0
    }

    /**
     * Common entry for every trip plan. If no departure can be found, nothing is planned and no
     * callback is fired.
     */
    fun startTripPlanning(
        reason: RoutePlanner.PlanningAction,
        id: Maybe<String>,
        destination: Location2?,
        baseCriteria: List<PlanState.PlanOptions>,
        viaPoints: List<Location2>,
        proposedDeparture: Location2?,
        newTrip: Boolean) {
        // The flag is cleared before the departure is looked up, so it is false even when no
        // departure is found.
        planningInProgress.set(false)

        // An explicit departure wins. Without one, a planning request means the service departure
        // is used, and otherwise the current position. Both of those may be null.
        val departure: Location2? = if (proposedDeparture == null) {
            if (routePlanningService.getActiveRouteRequest() != null) getDepartureLocation() else getCurrentLocation()
        } else {
            proposedDeparture
        }
        if (departure != null) {
            // Void listeners hear of the plan only once a departure exists, and before the service
            // is called.
            for (voidListener in voidListeners) {
                voidListener.onEvent()
            }
            // An absent id becomes an empty string.
            val settings = TripPlan2(id.getOrElse(""), departure, destination, viaPoints, Collections.emptyList(), Maybe.NOTHING as Maybe<Float>)
            if (newTrip) {
                // A new trip goes to replanRoute; an update of the current trip goes to
                // updateRouteOptions, each with the same settings and criteria.
                routePlanningService.replanRoute(reason, settings, baseCriteria)
            } else {
                routePlanningService.updateRouteOptions(reason, settings, baseCriteria)
            }
        }
    }

    fun getViaPoints(trip: TripPlan): List<Location2> {
        val planningTrip = routePlanningService.getActiveRouteRequest()
        val reason = routePlanningService.getRequestState()
        // During a replan the planning request's waypoints are used; otherwise the given trip's
        // own intermediate waypoints.
        return if (planningTrip != null && reason != null && reason.isReplanning()) planningTrip.getIntermediateWaypoints() else trip.getIntermediateWaypoints()
    }

    /**
     * The route counts as stale only when a timestamp was stored (-1 means none) and more than
     * the stale-route timeout has passed since. The radius value is only logged.
     */
    fun isStoredRouteStale(): Boolean {
        val lastRouteStateUtcMillis = routeSettings.getStaleRouteUtc()
        var isOutdated = false
        if (lastRouteStateUtcMillis != -1L) {
            val currentTime = System.currentTimeMillis()
            val inRadius = routeSettings.isStaleRouteWithinRadius()
            val restoreTimeout = routeSettings.getStaleRouteTimeout()
            // The test is strictly greater than. With a timeout of 600000, a stored time of
            // 1000000 and a current time of 1700000, the 700000 difference marks the route stale;
            // a difference of exactly 600000 does not.
            if (currentTime - lastRouteStateUtcMillis > restoreTimeout) {
                isOutdated = true
            }
            if (DebugFlags.DEBUG_UI) {
                if (isOutdated) {
                    "route stale, will not restore, route_utc=$lastRouteStateUtcMillis, current_time=$currentTime, in_radius=$inRadius"
                } else {
                    "route will be restored, route_utc=$lastRouteStateUtcMillis, current_time=$currentTime, in_radius=$inRadius"
                }
            }
        }
        return isOutdated
    }
}
