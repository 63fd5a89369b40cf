/*
 * Tracks route-planning state per origin tag for proposed trips. It keeps maps from tag to route
 * states, plan phases, the pending planning request, the active trip and the proposed trip, and
 * republishes changes through Rx subjects. Trip API callbacks drive the flow: onRouteReady marks a
 * route proposed, onTripPlanningFinished and onPlanningResult close a pending request and emit a
 * FINISHED result, and teardown cascades from trip to plan to route, pruning the maps as it goes.
 * State queries answer INVALID for anything not tracked, and only the outer maps for route states
 * and plan phases are concurrent.
 */
package com.obsatro.navui.sigtaskkit.managers

import app.core.Location2
import app.core.value.RoutePlanner
import app.core.value.RouteTask
import app.data.Maybe
import app.tasks.TaskContext
import app.route.manager.ConsumerAdapter
import app.route.manager.CurrentPositionHandler
import app.route.manager.ItineraryPlanningTripEvent
import app.route.manager.LocationInfoManager
import app.route.manager.NavigationManager
import app.route.manager.RouteManagerBase
import app.route.manager.RoutePlanningService
import app.route.manager.RouteSegmentHolder
import app.route.manager.RouteSettingsView
import app.route.manager.RoutingComponent
import app.route.manager.TripPlanningContract
import app.route.manager.TripQuery
import app.route.plan.PlanState
import app.route.plan.PlannedRoute
import app.route.plan.TripPlan
import app.map.events.MapManagerCoordinator
import app.route.TripManager
import app.util.ActionStats
import app.util.AnalyticsEvent
import app.util.DebugFlags
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * Implementation of the [TripQuery] manager.
 */
class ProposedRouteManagerImpl 
/**
 * Creates an instance of the manager.
 *
 * @param context the task context
 * @param observer the component observer
 */
(context: TaskContext, observer: RoutingComponent.ComponentStateListener) : BaseRouteManagerImpl(context, observer), TripQuery {

    // Assigned only in onInitialize, when the client kit provides a trip API; otherwise it stays
    // uninitialized, which is why onStop and cancelPlanning check isInitialized before using it.
    lateinit var tripApi: TripManager

    // componentFactory is the companion registration, whose dependency list names these same three
    // manager types.
    private val tripSource: CurrentPositionHandler = componentFactory.getManager(context, CurrentPositionHandler::class.java)
    private val routePlanSource: RouteSettingsView = componentFactory.getManager(context, RouteSettingsView::class.java)
    private val routeSource: RoutePlanningService = componentFactory.getManager(context, RoutePlanningService::class.java)

    // Origin tag to route-to-state map. setRouteState creates the inner map on first use, and
    // onRouteDeleted drops the tag once its inner map becomes empty, so a tag is either absent or
    // has at least one route.
    private val routeStates = ConcurrentHashMap<String, MutableMap<PlannedRoute, RouteTask.RouteTaskState>>()
    // Origin tag to plan-to-phase map, built lazily by setRouteStopState and pruned by
    // onRoutePlanReceived in the same way.
    private val routePlanStates = ConcurrentHashMap<String, MutableMap<PlanState, NavigationManager.PlanPhase>>()
    // The pending planning request per tag; a non-null request plus a reason is required before
    // finish or failure callbacks do anything, and cancelPlanning removes the entry.
    private val planningRequests = HashMap<String, BaseRouteManagerImpl.TripPlanningContext>()

    // setActiveRoute removes the key when given null, so an absent key means no active trip.
    private val activeTrips = HashMap<String, TripPlan?>()
    // Unlike activeTrips, a null trip is stored as a value here, so the key can be present with no
    // trip.
    private val proposedTrips = HashMap<String, TripPlan?>()

    // These subjects do not replay, so subscribers see only later events; observeTripsByTag
    // prepends the current value itself.
    private val proposedTripSubject: PublishSubject<ItineraryPlanningTripEvent> = PublishSubject.create()
    private val tripPlanningEvents: PublishSubject<TripPlanningContract.TripPlanningResult> = PublishSubject.create()
    private val proposedRouteSubject: PublishSubject<PlannedRoute> = PublishSubject.create()
    private val routeStateSubject: PublishSubject<RouteSegmentHolder> = PublishSubject.create()
    private val tripDeletedSubject: PublishSubject<TripPlan> = PublishSubject.create()

    override fun onInitialize() {
        try {
            // A missing trip API throws, and the catch below swallows it, so initialization still
            // reaches onActivate.
            val tripManager = kernel.clientKit.tripApi
            if (tripManager == null) {
                throw IllegalStateException("Can't get trip API.")
            }
            tripApi = TripManager(tripManager,
                    this,
                    (kernel.taskRegistry as MapManagerCoordinator).getManager(LocationInfoManager::class.java), routePlanSource, null)

            // Trip events are dispatched through dispatchTripEvent, and existing trips are restored.
            @Suppress("UNCHECKED_CAST")
            tripApi.subscribe(ConsumerAdapter(::dispatchTripEvent) as io.reactivex.functions.Consumer<TripManager.TripEvent>, true)


        } catch (e: IllegalStateException) {
            // the trip API is not available
        }

        // Runs whether or not the trip API was obtained.
        onActivate()
    }

    override fun onStart() {
        onActivate()
    }

    override fun onStop() {
        // tripApi is lateinit and stays uninitialized if initialization failed earlier.
        if (::tripApi.isInitialized) tripApi.disposables.dispose()
        onShutdownComplete()
    }

    override fun onPause() {
    }

    override fun onRoutePlanned(originTag: String, route: PlannedRoute) {
        if (DebugFlags.DEBUG_LOGGING) {
            route.id
        }

        // A newly planned route starts in INIT, and setRouteState also emits it on
        // routeStateSubject.
        setRouteState(originTag, route, RouteTask.RouteTaskState.INIT)
    }

    override fun onRouteUpdated(originTag: String, trip: TripPlan, route: PlannedRoute) {
        if (DebugFlags.DEBUG_LOGGING) {
            "onRouteActivated() originTag: $originTag, Route: $route.uuid}"
        }
    }

    override fun onRouteCancelled(originTag: String, route: PlannedRoute) {
        if (DebugFlags.DEBUG_LOGGING) {
            "onRouteArrival() originTag: $originTag, Route: $route.uuid}"
        }
    }

    override fun onRouteDeleted(originTag: String, route: PlannedRoute) {
        if (DebugFlags.DEBUG_LOGGING) {
            route.id
        }

        // Only invalidates and emits when the route is still tracked, so reaching the same route
        // twice during a cascade emits once.
        if (getLegStyle(route) != RouteTask.RouteTaskState.INVALID) {
            setRouteState(originTag, route, RouteTask.RouteTaskState.INVALID)
        }
        route.plan.setName(route.description)
        // Removes the route and drops the tag entry once no routes remain for it.
        val routeToNameList = routeStates[originTag]
        if (routeToNameList != null) {
            routeToNameList.remove(route)
            if (routeToNameList.isEmpty()) {
                routeStates.remove(originTag)
            }
        }
    }

    // Tears down a plan. Example: a plan in PLANNING with two routes is set to INVALID, each route
    // goes through onRouteDeleted, the plan is detached from its trip and removed from
    // routePlanStates.
    override fun onRoutePlanReceived(originTag: String, routePlan: PlanState) {
        if (DebugFlags.DEBUG_LOGGING) {
            routePlan.profileName
        }

        // An untracked plan already reads as INVALID, so a second teardown skips reinvalidating
        // its routes.
        if (getStopStatus(routePlan) != NavigationManager.PlanPhase.INVALID) {
            setRouteStopState(originTag, routePlan, NavigationManager.PlanPhase.INVALID)
            routePlan.routes.forEach { r -> onRouteDeleted(originTag, r) }
        }
        routePlan.trip.removePlan(routePlan)
        val routeToNameList = routePlanStates[originTag]
        if (routeToNameList != null) {
            routeToNameList.remove(routePlan)
            if (routeToNameList.isEmpty()) {
                routePlanStates.remove(originTag)
            }
        }
    }

    override fun onTripCreated(originTag: String, trip: TripPlan) {
        if (DebugFlags.DEBUG_LOGGING) {
            trip.tripId
        }
        // Every plan of the trip is torn down before deciding which bookkeeping the trip belongs
        // to.
        trip.routeSummaries.forEach { r -> onRoutePlanReceived(originTag, r) }
        // If the trip is the one of the pending planning request, planning is cancelled; else if
        // it is the active trip, both active and proposed entries are cleared. A trip matching
        // neither emits nothing.
        if (trip == getTripByName(originTag)) {
            cancelPlanning(originTag, null)

            if (DebugFlags.DEBUG_LOGGING) {
                trip.tripId
            }

            tripDeletedSubject.onNext(trip)

            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.TRIP_DELETED)
            }

        } else if (trip == getRouteByTag(originTag)) {
            setProposedRoute(originTag, null)
            setActiveRoute(originTag, null)

            if (DebugFlags.DEBUG_LOGGING) {
                trip.tripId
            }

            tripDeletedSubject.onNext(trip)

            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.TRIP_DELETED)
            }

        }
    }

    override fun onTripPlanningStarted2(originTag: String, trip: TripPlan, planningReason: RouteTask.ReplanReason) {
        if (DebugFlags.DEBUG_LOGGING) {
            "onTripPlanningStarted() originTag: $originTag, Trip: ${trip.tripId}, planningReason: $planningReason"
        }
        // Only compares the incoming trip with the pending request's trip; no state changes here.
        val existingTrip = getTripByName(originTag)
        if (existingTrip != null && existingTrip.tripId != trip.tripId && DebugFlags.isDebugMode) {
            trip.tripId
        }
    }

    private fun getTripPlanningReason(originTag: String): RoutePlanner.PlanningAction? {
        return planningRequests[originTag]?.tripPlanningReason
    }

    override fun onPlanningResult(originTag: String, trip: TripPlan, result: TripPlanningContract.TripPlanningResult.ResultCode) {
        if (DebugFlags.DEBUG_LOGGING) {
            "onTripPlanningFailed() originTag: $originTag, Trip: ${trip.tripId}, resultCode: $result"
        }

        // Both the request and its reason must be present, otherwise the result is ignored.
        val currentPlanningRequest = planningRequests[originTag]
        val planningRequest = currentPlanningRequest?.planningRequest
        // Read before cancelPlanning, which removes the planningRequests entry; after that
        // getTripPlanningReason would return null.
        val reason = getTripPlanningReason(originTag)
        if (planningRequest != null && reason != null) {

            if (DebugFlags.DEBUG_LOGGING) {
                "setTripPlanningFailed() originTag: $originTag, Trip: ${trip.tripId}, ResultCode: $result"
            }

            // Pending request is cleared before subscribers receive the FINISHED result.
            cancelPlanning(originTag, null)

            tripPlanningEvents.onNext(TripPlanningContract.TripPlanningResult(
                    TripPlanningContract.TripPlanningResult.ResultState.FINISHED, trip, reason, result, null))

            // A failed result records both the failure event and the completion event.
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.ROUTE_PLANNING_FAILED)
            }

            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.ROUTE_PLANNING_COMPLETE)
            }
        } else {
            if (DebugFlags.isDebugMode) {
                "ignoring onTripPlanningFailed, planningRequest and tripPlanningReason cannot be null for trip: $trip"
            }

        }
    }

    override fun onTripPlanningFinished(originTag: String, trip: TripPlan) {
        if (DebugFlags.DEBUG_LOGGING) {
            trip.tripId
        }
        val currentPlanningRequest = planningRequests[originTag]
        val planningRequest = currentPlanningRequest?.planningRequest
        val reason = getTripPlanningReason(originTag)
        if (planningRequest != null && reason != null) {
            // A different trip already active for this tag is deleted through the trip API, its
            // plans are torn down and the active entry is cleared before the new trip takes over.
            var tripOnHold = getRouteByTag(originTag)
            if (tripOnHold != null && tripOnHold != trip) {
                tripApi.deleteTrip(tripOnHold)
                tripOnHold.routeSummaries.forEach { r -> onRoutePlanReceived(originTag, r) }
                tripOnHold = null

                setActiveRoute(originTag, tripOnHold)
            }
            if (DebugFlags.DEBUG_LOGGING) {
                "setTripPlanningFinished() originTag: $originTag, Trip: ${trip.tripId}, tripPlanningReason: $reason "
            }

            // Only when a departure is already stored for the tag is it replaced by the trip's
            // destination.
            if (reason === RoutePlanner.PlanningAction.REORDER_WAYPOINTS && isNameValid(originTag)) {
                setDeparture(originTag, trip.destination)
            }

            // The new trip becomes active and the request is cleared before the SUCCESS result
            // goes out.
            setActiveRoute(originTag, trip)
            cancelPlanning(originTag, null)
            tripPlanningEvents.onNext(TripPlanningContract.TripPlanningResult(
                    TripPlanningContract.TripPlanningResult.ResultState.FINISHED, trip, reason, TripPlanningContract.TripPlanningResult.ResultCode.SUCCESS, null))

            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.ROUTE_PLANNING_COMPLETE)
            }

            // Keyed by trip.name, not originTag. Example: a reason that is not a waypoint edit and
            // no departure stored for the trip's name leaves the proposed trip unchanged.
            if (reason.isWaypointEdit || getDeparture(trip.name) != null) {
                setProposedRoute(trip.name, trip)
            }
        } else {
            if (DebugFlags.isDebugMode) {
                "ignoring onTripPlanningFinished, planningRequest and tripPlanningReason cannot be null for trip: $trip"
            }

        }
    }

    override fun onContinuousReplanning(originTag: String, route: PlannedRoute) {
        if (DebugFlags.DEBUG_LOGGING) {
            "onTripPlanningBetterRouteProposed() originTag: $originTag, Route: $route.uuid}"
        }
    }

    override fun onRouteReady(originTag: String, route: PlannedRoute) {
        if (DebugFlags.DEBUG_LOGGING) {
            "onTripPlanningRouteProposed() originTag: $originTag, Route: $route.uuid}"
        }
        val routePlan = route.plan
        // A plan moves to PLANNED only from PLANNING; an untracked plan stays untracked.
        if (getStopStatus(routePlan) === NavigationManager.PlanPhase.PLANNING) {
            setRouteStopState(originTag, routePlan, NavigationManager.PlanPhase.PLANNED)
        }

        // Marks the route PROPOSED, creating its tag entry if needed.
        setRouteState(originTag, route, RouteTask.RouteTaskState.PROPOSED)

        if (DebugFlags.DEBUG_LOGGING) {
            route.id
        }

        proposedRouteSubject.onNext(route)

        // ROUTE_PROPOSED with an UNDETERMINED code is emitted only while a planning reason is
        // pending for this tag.
        val reason = getTripPlanningReason(originTag)
        if (reason != null) {
            tripPlanningEvents.onNext(TripPlanningContract.TripPlanningResult(
                    TripPlanningContract.TripPlanningResult.ResultState.ROUTE_PROPOSED,
                    route.plan.trip,
                    reason,
                    TripPlanningContract.TripPlanningResult.ResultCode.UNDETERMINED,
                    null))
        }

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ROUTE_PROPOSED)
        }
    }

    private fun setProposedRoute(originTag: String, trip: TripPlan?) {

        if (DebugFlags.DEBUG_LOGGING && trip != null) {
            trip.tripId
        }

        // Emits on every call, including a null trip, which observers receive as Maybe.NOTHING.
        proposedTrips[originTag] = trip
        proposedTripSubject.onNext(ItineraryPlanningTripEvent(originTag, trip))
    }

    private fun setActiveRoute(originTag: String, trip: TripPlan?) {

        if (DebugFlags.DEBUG_LOGGING && trip != null) {
            trip.tripId
        }

        if (trip != null) {
            activeTrips.put(originTag, trip)
        } else {
            activeTrips.remove(originTag)
        }
    }

    override fun getTripByTag(originTag: String): TripPlan? {
        return proposedTrips[originTag]
    }

    // Filtering by tag applies to the seeded value and to later events alike.
    override fun observeTripsByTag(originTag: String): Observable<Maybe<TripPlan>> {
        // emits the current proposed trip first, then every later change for this origin tag
        return Observable.just(ItineraryPlanningTripEvent(originTag, proposedTrips[originTag]))
                .concatWith(proposedTripSubject)
                .filter { it.originTag == originTag }
                .map {
                    // A null trip becomes Maybe.NOTHING, otherwise the trip is wrapped in
                    // Maybe.Something.
                    val trip = it.trip
                    if (trip == null) Maybe.NOTHING as Maybe<TripPlan> else Maybe.Something(trip)
                }
    }

    override fun getRouteByTag(originTag: String): TripPlan? {
        return activeTrips[originTag]
    }

    // The trip attached to the pending planning request, or null when none is pending.
    override fun getTripByName(originTag: String): TripPlan? {
        val context = planningRequests[originTag]
        return context?.trip
    }

    // Only plans of the pending trip still in PLANNING are deleted through the trip API and torn
    // down; PLANNED plans are kept. The request entry is removed even when no context exists.
    private fun cancelPlanning(originTag: String, forcedForReason: RoutePlanner.PlanningAction?) {
        val planPhase = NavigationManager.PlanPhase.PLANNING

        // clear routing states
        val isDebug = DebugFlags.DEBUG_LOGGING

        val context = planningRequests[originTag]
        val routeToStateList = routePlanStates[originTag]
        if (context != null) {
            val routeToCancel = context.trip.routeSummaries
                    .filter { getStopStatus(it) == planPhase }
            for (planToCancel in routeToCancel) {
                if (DebugFlags.DEBUG_LOGGING) {
                    planToCancel.profileName
                }
                if (::tripApi.isInitialized) tripApi.deleteRoutePlan(planToCancel)
                onRoutePlanReceived(originTag, planToCancel)
            }
        }
        planningRequests.remove(originTag)
    }

    // Emits on every call, even if the state is unchanged.
    private fun setRouteState(originTag: String, route: PlannedRoute, routeState: RouteTask.RouteTaskState) {
        if (DebugFlags.DEBUG_LOGGING) {
            "setRouteState() originTag: $originTag,  Route: ${route.id}, routeState: $routeState"
        }

        var routeToStates: MutableMap<PlannedRoute, RouteTask.RouteTaskState>? = routeStates[originTag]
        if (routeToStates == null) {
            routeToStates = LinkedHashMap()
            routeStates.put(originTag, routeToStates)
        }
        routeToStates[route] = routeState

        routeStateSubject.onNext(RouteSegmentHolder(route, routeState))
    }

    // Unlike setRouteState, plan phase changes are not published.
    private fun setRouteStopState(originTag: String, routePlan: PlanState, routePlanState: NavigationManager.PlanPhase) {
        if (DebugFlags.DEBUG_LOGGING) {
            "setRoutePlanState() originTag: $originTag, RoutePlan: ${routePlan.profileName}, routePlanState: $routePlanState"
        }
        var routePlanToStates: MutableMap<PlanState, NavigationManager.PlanPhase>? = routePlanStates[originTag]
        if (routePlanToStates == null) {
            routePlanToStates = LinkedHashMap()
            routePlanStates.put(originTag, routePlanToStates)
        }
        routePlanToStates[routePlan] = routePlanState
    }

    override fun observeState(originTag: String): Observable<TripPlanningContract.TripPlanningResult> {
        // Matches on the trip's name, so a result reaches observers of a tag only when the trip's
        // name equals that tag.
        return tripPlanningEvents.filter { it.trip.name == originTag }
    }

    override fun observeRoutes(originTag: String): Observable<PlannedRoute> {
        return proposedRouteSubject.filter { it.plan.trip.name == originTag }
    }

    // Linear scan over every tracked route of every tag; returns the first route whose id matches,
    // or null.
    override fun getRouteById(routeName: Long): PlannedRoute? {

        return routeStates.values
                .flatMap { states -> states.keys }
                .find { it.id == routeName }
    }

    override fun observeTrips(originTag: String): Observable<TripPlan> {
        return tripDeletedSubject.filter { it.name == originTag }
    }

    override fun getLegStyle(route: PlannedRoute): RouteTask.RouteTaskState {

        // Returns the state from the first inner map containing the route, or INVALID when no tag
        // tracks it.
        return routeStates.values
                .find { it.containsKey(route) }
                ?.get(route)
                ?: RouteTask.RouteTaskState.INVALID
    }

    override fun isStopAllowed(routePlan: PlanState): Boolean {
        return false
    }


    override fun isLegValid(route: PlannedRoute): Boolean {
        return false
    }

    override fun onRouteOffsetChanged(originTag: String, trip: TripPlan, route: PlannedRoute, offsetMeters: Int) {
    }

    // A tag counts as valid only once setDeparture has stored a location for it.
    override fun isNameValid(originTag: String): Boolean {
        return getDeparture(originTag) != null
    }

    override fun observeItineraries(originTag: String): Observable<RouteSegmentHolder> {
        // Filters by the name of the route's trip, casting the holder's route to PlannedRoute.
        return routeStateSubject.filter { (it.route as PlannedRoute).plan.trip.name == originTag }
    }

    override fun getCurrentLeg(): PlannedRoute? {
        return null
    }

    override fun getStopStatus(routePlan: PlanState): NavigationManager.PlanPhase {
        // Same lookup as getLegStyle, over plan phases.
        return routePlanStates.values
                .firstOrNull { it.containsKey(routePlan) }
                ?.get(routePlan)
                ?: NavigationManager.PlanPhase.INVALID
    }

    override fun describeState(): String {
        return "TaskKit.Manager.ProposedTripManager"
    }

    private fun getDeparture(originTag: String): Location2? {
        return departures[originTag]
    }

    private fun setDeparture(originTag: String, departureLocation: Location2) {

        if (DebugFlags.DEBUG_LOGGING) {
            "setDeparture() originTag: $originTag, Departure: $departureLocation"
        }
        // Releases the previous location before replacing it, and stores a copy rather than the
        // caller's instance.
        departures[originTag]?.release()
        departures[originTag] = null
        departures.put(originTag, departureLocation.copy())

    }
    private val departures = HashMap<String, Location2?>()

    companion object {


        /**
         * Registration of this manager and of the managers it depends on.
         */
        @JvmField
        val componentFactory = RouteManagerBase.ManagerRegistration(TripQuery::class.java, ProposedRouteManagerImpl::class.java)

        // Runs after componentFactory is assigned, because companion initializers run in
        // declaration order; the dependencies are added once, when the companion is first
        // initialized.
        init {

            componentFactory.managerDependencies.add(CurrentPositionHandler::class.java)
            componentFactory.managerDependencies.add(RouteSettingsView::class.java)
            componentFactory.managerDependencies.add(RoutePlanningService::class.java)
        }
    }
}
