package com.obsatro.navui.sigtaskkit.managers

import app.nav.core.common.Option
import app.data.TriConsumer
import d.a.a.q0.functional.Lists
import app.nav.core.functional.iterable.Iterables
import com.obsatro.welnenix.map.Coordinate
import com.obsatro.welnenix.common.Location
import app.nav.core.model.RouteEstimation
import app.nav.core.model.route.PlanningViaPoint
import app.nav.core.model.route.Route
import app.route.elements.RouteCriteria
import com.obsatro.welnenix.navigation.RoutePlan
import com.obsatro.welnenix.navcl.api.guidance.RouteSegment
import app.route.plan.RouteSummary
import app.nav.core.model.route.Trip
import app.nav.core.sig.SigContext
import app.nav.core.sig.managers.AbstractManager
import app.nav.core.sig.managers.ActiveRouteObserver
import app.nav.core.sig.managers.AddToListAction
import app.nav.core.sig.managers.AddTripPossibleCheck
import app.nav.core.sig.managers.AddViaAction
import app.nav.core.sig.managers.AddViaFailedAction
import com.obsatro.navui.appkit.action.AvoidRouteSegmentAction
import app.nav.core.sig.managers.AvoidRouteSegmentFailedAction
import app.nav.core.sig.managers.BetterProposalCandidatesMapper
import app.nav.core.sig.managers.BetterProposalMapper
import app.nav.core.sig.managers.BetterRouteProposalsMapper
import app.nav.core.sig.managers.CancelDestinationAction
import app.nav.core.sig.managers.ChangeRouteCriteriaAction
import app.nav.core.sig.managers.ChangeRouteCriteriaFailedAction
import app.nav.core.sig.managers.ChangeRouteTypeAction
import app.nav.core.sig.managers.ChangeRouteTypeFailedAction
import app.nav.core.sig.managers.CriteriaCopyFunction
import app.nav.core.sig.managers.CriteriaMatcher
import app.nav.core.sig.managers.CurrentRouteObserver
import app.nav.core.sig.managers.CurrentRoutePlanMapper
import app.nav.core.sig.managers.DepartureChangedAction
import app.nav.core.sig.managers.DeparturePlanPredicate
import app.nav.core.sig.managers.ItineraryLoadedCallback
import app.nav.core.sig.managers.ItineraryManager
import app.nav.core.sig.managers.LocationSearchManager
import app.nav.core.sig.managers.LongDistanceEvRouteCallback
import app.nav.core.sig.managers.ManagerLifecycle
import app.route.manager.NavigationManager
import app.nav.core.sig.managers.NoDeparturePlanPredicate
import app.nav.core.sig.managers.NoSecondaryDestinationRefreshAction
import app.nav.core.sig.managers.NoTripForAddingAction
import app.nav.core.sig.managers.OptionalRouteMapper
import app.nav.core.sig.managers.PlanRouteErrorHandler
import app.nav.core.sig.managers.PlanRoutePlanAction
import app.nav.core.sig.managers.PlanRoutePlanFailedAction
import app.nav.core.sig.managers.PlanRouteResultHandler
import app.nav.core.sig.managers.PlanTrackErrorHandler
import app.nav.core.sig.managers.PlanTrackResultHandler
import app.nav.core.sig.managers.PlanningRoutePlanCheck
import app.nav.core.sig.managers.PlanningStateObserver
import app.nav.core.sig.managers.PositionManager
import app.nav.core.sig.managers.PresentOptionPredicate
import app.nav.core.sig.managers.RemoveViaAction
import app.nav.core.sig.managers.RemoveViaFailedAction
import app.nav.core.sig.managers.RemoveViaLocationsAction
import app.nav.core.sig.managers.RemoveViaLocationsFailedAction
import com.obsatro.navui.appkit.action.ReorderStopsAction
import app.nav.core.sig.managers.ReorderStopsFailedAction
import app.nav.core.sig.managers.RouteEstimationFunction
import app.route.manager.RouteMapper
import app.nav.core.sig.managers.RoutePlanStateConsumer
import app.nav.core.sig.managers.RouteProgressEvent
import app.nav.core.sig.managers.RouteProgressEventObserver
import app.nav.core.sig.managers.RouteProgressUpdateObserver
import app.nav.core.sig.managers.RouteProposalsMapper
import app.nav.core.sig.managers.RouteService
import app.navview.RouteState
import app.route.manager.RouteStateConsumer
import app.nav.core.sig.managers.RouteSyncObserver
import app.nav.core.sig.managers.SecondaryDestinationRefreshCheck
import app.nav.core.sig.managers.SettingsManager
import app.nav.core.sig.managers.TrafficChangeObserver
import app.nav.core.sig.managers.TravelDistanceMapper
import app.nav.core.sig.managers.VehicleProfileManager
import app.navigation.guidance.CoordinateLocation
import app.nav.core.sig.managers.route.ClRoutePlan
import d.a.h.itinerary.Itinerary
import app.nav.core.sig.managers.route.PlanningRequest
import app.nav.core.sig.managers.route.RouteImpl
import app.nav.core.sig.managers.route.RouteProgress
import app.nav.core.sig.managers.route.RouteSummaryImpl
import app.nav.core.sig.managers.route.TripImpl
import com.obsatro.navui.taskkit.route.Track
import app.vehicle.profile.VehicleProfile as VehicleProfileImpl
import app.nav.core.sig.registry.ManagerRegistry
import app.nav.core.sig.services.ItineraryLocationConsumer
import app.nav.core.sig.services.LocationResolver
import app.nav.core.sig.services.UtcClock
import app.util.DebugFlags
import app.util.TreeNode
import app.screen.NavUtils
import com.obsatro.navui.taskkit.route.RoutePlanningTask
import com.obsatro.navui.taskkit.route.VehicleProfileTask
import io.reactivex.Observable
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.EnumMap
import java.util.EnumSet
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

open class NavigationManagerImpl(sigContext: SigContext, callback: ManagerLifecycle.Callback) : AbstractManager(sigContext, callback), NavigationManager {

    /**
     * The listed services must be ready before this manager. They are fetched from the context
     * during construction.
     */
    companion object {
        @JvmField
        val DESCRIPTOR = AbstractManager.Descriptor(NavigationManager::class.java, NavigationManagerImpl::class.java)

        init {
            DESCRIPTOR.dependencies.add(RouteService::class.java)
            DESCRIPTOR.dependencies.add(PositionManager::class.java)
            DESCRIPTOR.dependencies.add(SettingsManager::class.java)
        }
    }

    var itineraryStorage: ItineraryManager? = null
    var vehicleProfileController: VehicleProfileManager? = null
    var locationSearchManager: LocationSearchManager? = null

    val planningStartedListeners = CopyOnWriteArraySet<NavigationManager.RoutePlanningStartedListener>()
    val planningFinishedListeners = CopyOnWriteArraySet<NavigationManager.RoutePlanningFinishedListener>()
    val tripDeletedListeners = CopyOnWriteArraySet<NavigationManager.TripDeletedListener>()
    val routeDeletedListeners = CopyOnWriteArraySet<NavigationManager.RouteDeletedListener>()
    val routeProposedListeners = CopyOnWriteArraySet<NavigationManager.RoutePlanningRouteProposedListener>()
    val alternativeRouteProposedListeners = CopyOnWriteArraySet<NavigationManager.RoutePlanningAlternativeRouteProposedListener>()
    val alternativeRouteUpdatedListeners = CopyOnWriteArraySet<NavigationManager.RoutePlanningAlternativeRouteUpdatedListener>()
    val proposalFailedListeners = CopyOnWriteArraySet<NavigationManager.RoutePlanningProposalFailedListener>()
    val activeRouteListeners = CopyOnWriteArraySet<NavigationManager.ActiveRouteListener>()
    val routePlanStateListeners = CopyOnWriteArraySet<NavigationManager.RoutePlanStateListener>()
    val departureChangedListeners = CopyOnWriteArraySet<NavigationManager.DepartureChangedListener>()
    val onRouteListeners = CopyOnWriteArraySet<NavigationManager.OnRouteListener>()
    val routeCalculationListeners = CopyOnWriteArraySet<NavigationManager.RouteCalculationListener>()

    val routeService: RouteService = DESCRIPTOR.getDependency(sigContext, RouteService::class.java)
    val positionHandler: PositionManager = DESCRIPTOR.getDependency(sigContext, PositionManager::class.java)
    val settingsView: SettingsManager = DESCRIPTOR.getDependency(sigContext, SettingsManager::class.java)
    val locationLookup = LocationResolver(sigContext)

    val routeSettingsListener = SettingsManager.RouteCriteriaListener { changeRouteCriteria(it) }
    val routeStateSubscriptions = HashMap<NavigationManager.RouteStateListener, io.reactivex.disposables.Disposable>()
    val routePlanStateSubscriptions = HashMap<NavigationManager.RoutePlanStateListener, io.reactivex.disposables.Disposable>()
    val planStateSubject = io.reactivex.subjects.PublishSubject.create<Trip.PlanningState>()

    val subscriptions = io.reactivex.disposables.CompositeDisposable()
    val planSubscriptions = io.reactivex.disposables.CompositeDisposable()

    /**
     * 30 * 60 is the initial counter value; storeRouteTimestamp resets it to 0.
     */
    val routeRecalcCounter = AtomicInteger(30 * 60)
    val routeRestoreDone = AtomicBoolean(false)
    val planningInProgress = AtomicBoolean(false)

    var lastRouteUtcMillis = 0L

    override fun onRestart() {
        notifyInitialized()
    }

    /**
     * Subscriptions are collected in one container so onShutdown can dispose them together. Other
     * managers are looked up after the route subscriptions, so observers that fire early may still
     * see them as null.
     */
    override fun onInitialize() {
        settingsView.addRouteCriteriaListener(routeSettingsListener)

        subscriptions.add(routeService.observeActiveRoute().subscribe(ActiveRouteObserver(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
        subscriptions.add(routeService.observePlanningState().subscribe(PlanningStateObserver(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
        subscriptions.add(routeService.observeCurrentRoute().subscribe(CurrentRouteObserver(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
        subscriptions.add(routeService.observeRouteProgressEvents().subscribe(RouteProgressEventObserver(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
        subscriptions.add(routeService.observeTrafficChanges().subscribe(TrafficChangeObserver(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
        subscriptions.add(routeService.observeRouteProgressUpdates().subscribe(RouteProgressUpdateObserver(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))
        subscriptions.add(routeService.observeRouteSync().subscribe(RouteSyncObserver(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()))

        itineraryStorage = (context.managerRegistry as ManagerRegistry).getManager(ItineraryManager::class.java)
        vehicleProfileController = (context.managerRegistry as ManagerRegistry).getManager(VehicleProfileManager::class.java)
        locationSearchManager = (context.managerRegistry as ManagerRegistry).getManager(LocationSearchManager::class.java)

        notifyInitialized()
    }

    /**
     * The settings listener is removed first so that no criteria change can start planning during
     * shutdown.
     */
    override fun onShutdown() {
        settingsView.removeRouteCriteriaListener(routeSettingsListener)

        planningStartedListeners.clear()
        planningFinishedListeners.clear()
        tripDeletedListeners.clear()
        routeProposedListeners.clear()
        alternativeRouteProposedListeners.clear()
        alternativeRouteUpdatedListeners.clear()
        proposalFailedListeners.clear()
        activeRouteListeners.clear()
        routePlanStateListeners.clear()
        departureChangedListeners.clear()
        onRouteListeners.clear()

        subscriptions.dispose()
        locationLookup.disposables.dispose()
        for (subscription in routeStateSubscriptions.values) {
            subscription.dispose()
        }
        for (subscription in routePlanStateSubscriptions.values) {
            subscription.dispose()
        }

        notifyShutdown()
    }

    override fun addRoutePlanningFinishedListener(listener: NavigationManager.RoutePlanningFinishedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addRoutePlanningFinishedListener(listener) $listener"
        }
        planningFinishedListeners.add(listener)
    }

    override fun addRoutePlanningStartedListener(listener: NavigationManager.RoutePlanningStartedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addRoutePlanningStartedListener(listener) $listener"
        }
        planningStartedListeners.add(listener)
    }

    override fun removeRoutePlanningStartedListener(listener: NavigationManager.RoutePlanningStartedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeRoutePlanningStartedListener(listener) $listener"
        }
        planningStartedListeners.remove(listener)
    }

    override fun removeRoutePlanningFinishedListener(listener: NavigationManager.RoutePlanningFinishedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeRoutePlanningFinishedListener(listener) $listener"
        }
        planningFinishedListeners.remove(listener)
    }

    override fun addTripDeletedListener(listener: NavigationManager.TripDeletedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addTripDeletedListener(listener) $listener"
        }
        tripDeletedListeners.add(listener)
    }

    override fun removeTripDeletedListener(listener: NavigationManager.TripDeletedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeTripDeletedListener(listener) $listener"
        }
        tripDeletedListeners.remove(listener)
    }

    override fun addRouteDeletedListener(listener: NavigationManager.RouteDeletedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addRouteDeletedListener(listener) $listener"
        }
        routeDeletedListeners.add(listener)
    }

    override fun removeRouteDeletedListener(listener: NavigationManager.RouteDeletedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeRouteDeletedListener(listener) $listener"
        }
        routeDeletedListeners.remove(listener)
    }

    override fun addRoutePlanningRouteProposedListener(listener: NavigationManager.RoutePlanningRouteProposedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addRoutePlanningRouteProposedListener(listener) $listener"
        }
        routeProposedListeners.add(listener)
    }

    override fun removeRoutePlanningRouteProposedListener(listener: NavigationManager.RoutePlanningRouteProposedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeRoutePlanningRouteProposedListener(listener) $listener"
        }
        routeProposedListeners.remove(listener)
    }

    override fun addRoutePlanningAlternativeRouteProposedListener(listener: NavigationManager.RoutePlanningAlternativeRouteProposedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addRoutePlanningAlternativeRouteProposedListener(listener) $listener"
        }
        alternativeRouteProposedListeners.add(listener)
    }

    override fun removeRoutePlanningAlternativeRouteProposedListener(listener: NavigationManager.RoutePlanningAlternativeRouteProposedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeRoutePlanningAlternativeRouteProposedListener(listener) $listener"
        }
        alternativeRouteProposedListeners.remove(listener)
    }

    override fun addRoutePlanningAlternativeRouteUpdatedListener(listener: NavigationManager.RoutePlanningAlternativeRouteUpdatedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addRoutePlanningAlternativeRouteUpdatedListener(listener) $listener"
        }
        alternativeRouteUpdatedListeners.add(listener)
    }

    override fun removeRoutePlanningAlternativeRouteUpdatedListener(listener: NavigationManager.RoutePlanningAlternativeRouteUpdatedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeRoutePlanningAlternativeRouteUpdatedListener(listener) $listener"
        }
        alternativeRouteUpdatedListeners.remove(listener)
    }

    override fun addRoutePlanningProposalFailedListener(listener: NavigationManager.RoutePlanningProposalFailedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addRoutePlanningProposalFailedListener(listener) $listener"
        }
        proposalFailedListeners.add(listener)
    }

    override fun removeRoutePlanningProposalFailedListener(listener: NavigationManager.RoutePlanningProposalFailedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeRoutePlanningProposalFailedListener(listener) $listener"
        }
        proposalFailedListeners.remove(listener)
    }

    override fun addActiveRouteListener(listener: NavigationManager.ActiveRouteListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addActiveRouteListener(listener) $listener"
        }
        // A new listener gets the active route at once, if there is one, before it is added; this
        // way it does not miss the current state.
        getActiveRoute()?.apply {
            listener.onActiveRouteChanged(this)
        }
        activeRouteListeners.add(listener)
    }

    override fun removeActiveRouteListener(listener: NavigationManager.ActiveRouteListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeActiveRouteListener(listener) $listener"
        }
        activeRouteListeners.remove(listener)
    }

    override fun addRoutePlanStateListener(listener: NavigationManager.RoutePlanStateListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addRoutePlanStateListener(listener) $listener"
        }
        routePlanStateListeners.add(listener)
    }

    override fun getDescription(): String? {
        return null
    }

    override fun removeRoutePlanStateListener(listener: NavigationManager.RoutePlanStateListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeRoutePlanStateListener(listener) $listener"
        }
        routePlanStateListeners.remove(listener)
    }

    /**
     * Only one subscription is kept per listener; adding the same listener again replaces the
     * entry without disposing the old one. Events arrive on the main thread.
     */
    override fun addRoutePlanStateListener(routePlan: RoutePlan, listener: NavigationManager.RoutePlanStateListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addRoutePlanStateListener(routePlan, listener) $routePlan, $listener"
        }
        routePlanStateSubscriptions[listener] =
            routeService.observeRoutePlanState(routePlan as ClRoutePlan)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(RoutePlanStateConsumer(listener), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    override fun removeRoutePlanStateListener(routePlan: RoutePlan, listener: NavigationManager.RoutePlanStateListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeRoutePlanStateListener(routePlan, listener) $routePlan, $listener"
        }
        // Disposes the subscription for this listener, whatever routePlan is passed.
        routePlanStateSubscriptions.remove(listener)?.dispose()
    }

    override fun removeDepartureChangedListener(listener: NavigationManager.DepartureChangedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeDepartureChangedListener(listener) $listener"
        }
        departureChangedListeners.remove(listener)
    }

    override fun addDepartureChangedListener(listener: NavigationManager.DepartureChangedListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addDepartureChangedListener(listener) $listener"
        }
        departureChangedListeners.add(listener)
    }

    override fun addOnRouteListener(listener: NavigationManager.OnRouteListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addOnRouteListener(listener) $listener"
        }
        // Like addActiveRouteListener, the current status is pushed before registration.
        listener.onRouteStatusChanged(hasRouteOnTrip())
        onRouteListeners.add(listener)
    }

    override fun removeOnRouteListener(listener: NavigationManager.OnRouteListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeOnRouteListener(listener) $listener"
        }
        onRouteListeners.remove(listener)
    }

    override fun addRouteCalculationListener(listener: NavigationManager.RouteCalculationListener) {
        routeCalculationListeners.add(listener)
    }

    override fun removeRouteCalculationListener(listener: NavigationManager.RouteCalculationListener) {
        routeCalculationListeners.remove(listener)
    }

    override fun getActiveRouteObservable(): Observable<Option<Route>> {
        return routeService.observeActiveRoute().z(OptionalRouteMapper.INSTANCE)
    }

    override fun getCurrentRouteObservable(): Observable<Route> {
        return routeService.observeCurrentRoute().z(RouteMapper.INSTANCE)
    }

    override fun getRoutePlanningStateObservable(): Observable<Trip.PlanningState> {
        return planStateSubject
    }

    override fun getRouteProgressEventObservable(): Observable<RouteProgressEvent> {
        return routeService.observeRouteProgressEvents()
    }

    /**
     * Only acts when a route is active. A fresh or forced restore stamps a new timestamp; a stale
     * one clears all planning.
     */
    override fun restoreStoredRoute(forceFresh: Boolean) {
        if (getActiveRoute() != null) {
            if (forceFresh || !isStoredRouteStale()) {
                storeRouteTimestamp()
            } else {
                clearTripPlanning()
            }
        }
    }

    /**
     * Needs a departure from the route service; without one, nothing happens. Planning is
     * cancelled before the current trip is replanned, and the departure is released at the end.
     */
    override fun replanRouteFromDeparture() {
        getDeparture()?.also { departure ->
            routeService.cancelPlanning()
            routeService.getCurrentTrip()?.also { trip ->
                replanTripFromDeparture(trip, departure)
            }

            departure.release()
        }
    }

    override fun replanRouteWithAlternatives() {
        val departure = getDeparture()
        if (departure != null) {
            routeService.cancelPlanning()
            val trip = routeService.getCurrentTrip()
            if (trip != null) {
                // If any route plan is tied to the departure, the trip is replanned from it
                // without alternatives; this path returns before departure.release() is called.
                if (Iterables.any(trip.getRoutePlans(), DeparturePlanPredicate.INSTANCE)) {
                    replanTripFromDeparture(trip, departure)
                    return
                }
                // The criteria are copied so that changing the alternative count leaves the trip's
                // own criteria untouched.
                val criteria = (trip.getFirstRoutePlan().get() as ClRoutePlan).getCriteria().copy()
                criteria.setAlternativeCount(getAlternativeCount(criteria))
                // The departure is passed as null here, so startTripPlanning falls back to the
                // planning trip's departure or the current position.
                planNewTrip(Trip.PlanningReason.PLAN, Option.EMPTY, null, trip.getDestination(), listOf(criteria), getViaPoints(trip))
            }

            departure.release()
        }
    }

    fun replanTripWithoutDeparture(plan: TripImpl) {
        (plan.getFirstRoutePlan().get() as ClRoutePlan).getCriteria().copy().apply {
            setAlternativeCount(0)

            planTripUpdate(Trip.PlanningReason.PLAN, Option.EMPTY, null, plan.getDestination(), listOf(this), getViaPoints(plan))
        }
    }

    fun replanTripFromDeparture(plan: TripImpl, departure: Location) {
        (plan.getFirstRoutePlan().get() as ClRoutePlan).getCriteria().copy().apply {
            setAlternativeCount(0)

            planTripUpdate(Trip.PlanningReason.PLAN, Option.EMPTY, departure, plan.getDestination(), listOf(this), getViaPoints(plan))
        }
    }

    /**
     * Starts from a winding route with no alternatives and updates the current trip instead of
     * creating one.
     */
    override fun planThrillingRoute(source: Location?, destination: Location?, viaPoints: List<Location>, routeType: RoutePlan.Criteria.WindingLevel, vehicle: RoutePlan.Criteria.HillinessLevel) {
        val baseCriterion = settingsView.getRouteCriteria() as ClRoutePlan.Criteria
        baseCriterion.setRouteType(RoutePlan.Criteria.RouteType.WINDING)
        baseCriterion.setWindingLevel(routeType)
        baseCriterion.setHillinessLevel(vehicle)
        baseCriterion.setThrilling(true)
        baseCriterion.setAlternativeCount(0)
        val criteriaList = listOf(baseCriterion)

        planTripUpdate(Trip.PlanningReason.PLAN, Option.Present("Thrilling"), source, destination, criteriaList, viaPoints)
    }

    override fun planRoute(source: Location?, destination: Location?, routeType: RoutePlan.Criteria.RouteType?) {
        if (DebugFlags.DEBUG_LOGGING) {
            "planRoute(from, to, routeType) $source, $destination, $routeType"
        }
        val baseCriterion = settingsView.getRouteCriteria() as ClRoutePlan.Criteria
        // Without a route type, the setting's type is kept.
        routeType?.apply {
            baseCriterion.setRouteType(routeType)
        }
        baseCriterion.setAlternativeCount(getAlternativeCount(baseCriterion))

        val criteriaList = listOf(baseCriterion)
        planNewTrip(Trip.PlanningReason.PLAN, Option.EMPTY, source, destination, criteriaList, listOf())
    }

    override fun planRoute(routePlan: RoutePlan) {
        if (DebugFlags.DEBUG_LOGGING) {
            "planRoute(routePlan) $routePlan"
        }
        Option.ofNullable(routeService.getCurrentTrip()).ifPresent(PlanRoutePlanAction(this, routePlan)).orElseRun(PlanRoutePlanFailedAction(routePlan))
    }

    override fun addVia(location: Location) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addVia(location) $location"
        }
        Option.ofNullable(routeService.getCurrentTrip()).ifPresent(AddViaAction(this, location)).orElseRun(AddViaFailedAction.INSTANCE)
    }

    override fun removeVia(location: Location) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeVia(location) $location"
        }
        Option.ofNullable(routeService.getCurrentTrip()).ifPresent(RemoveViaAction(this, location)).orElseRun(RemoveViaFailedAction.INSTANCE)
    }

    override fun removeViaLocations(location: Location, startFromHere: Boolean) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeViaLocations(location, startFromHere) $location, $startFromHere"
        }
        Option.ofNullable(routeService.getCurrentTrip()).ifPresent(RemoveViaLocationsAction(this, location)).orElseRun(RemoveViaLocationsFailedAction.INSTANCE)
    }

    override fun avoidRouteSegment(routeSegment: RouteSegment): Boolean {
        if (DebugFlags.DEBUG_LOGGING) {
            "avoidRouteSegment(routeSegment) $routeSegment"
        }
        // Returns whether a current trip existed, not whether the segment was avoided.
        return Option.ofNullable(routeService.getCurrentTrip())
                .ifPresent(AvoidRouteSegmentAction(this, routeSegment))
                .orElseRun(AvoidRouteSegmentFailedAction(routeSegment))
                .isPresent()
    }

    override fun isCalculationInProgress(): Boolean {
        return routeService.isCalculationInProgress()
    }

    /**
     * Also true while the long-distance EV request flag is set, before the service has any
     * planning route plan.
     */
    override fun isPlanningInProgress(): Boolean {
        val hasPlanningRoutePlan = if (routeService.getPlanningTrip() != null) {
            routeService.getPlanningTrip().getActivePlan().map(PlanningRoutePlanCheck.INSTANCE).orElse(false) as Boolean
        } else {
            false
        }
        return planningInProgress.get() || hasPlanningRoutePlan
    }

    override fun isRouteVisible(routePlan: Route): Boolean {
        return if (DebugFlags.DEBUG_LOGGING) {
            "isRouteVisible(route) $routePlan"
            routeService.isRouteVisible(routePlan as RouteImpl)
        } else {
            routeService.isRouteVisible(routePlan as RouteImpl)
        }
    }

    override fun isRouteProposed(routePlan: Route): Boolean {
        return if (DebugFlags.DEBUG_LOGGING) {
            "isRouteProposed(route) $routePlan"
            routeService.isRouteProposed(routePlan as RouteImpl)
        } else {
            routeService.isRouteProposed(routePlan as RouteImpl)
        }
    }

    override fun isRouteRejected(routePlan: Route): Boolean {
        return if (DebugFlags.DEBUG_LOGGING) {
            "isRouteRejected(route) $routePlan"
            routeService.isRouteRejected(routePlan as RouteImpl)
        } else {
            routeService.isRouteRejected(routePlan as RouteImpl)
        }
    }

    override fun isRouteValid(routePlan: Route): Boolean {
        return if (DebugFlags.DEBUG_LOGGING) {
            "isRouteValid(route) $routePlan"
            routeService.isRouteValid(routePlan as RouteImpl)
        } else {
            routeService.isRouteValid(routePlan as RouteImpl)
        }
    }

    override fun requestRoute(routePlan: Route, handler: RoutePlanningTask.RouteRequestListener) {
        routeService.requestRoute(routePlan as RouteImpl, handler)
    }

    override fun observeRouteUnvisitedWayPoints(routePlan: Route): Observable<List<Location>> {
        return if (DebugFlags.DEBUG_LOGGING) {
            "observeRouteUnvisitedWayPoints(route) $routePlan"
            routeService.observeRouteUnvisitedWayPoints(routePlan as RouteImpl)
        } else {
            routeService.observeRouteUnvisitedWayPoints(routePlan as RouteImpl)
        }
    }

    override fun observeRouteProgress(routePlan: Route): Observable<RouteProgress> {
        return if (DebugFlags.DEBUG_LOGGING) {
            "observeRouteProgress(route) $routePlan"
            routeService.observeRouteProgress(routePlan as RouteImpl)
        } else {
            routeService.observeRouteProgress(routePlan as RouteImpl)
        }
    }

    override fun observeRouteState(routePlan: Route): Observable<RouteState> {
        return if (DebugFlags.DEBUG_LOGGING) {
            "observeRouteState(route) $routePlan"
            routeService.observeRouteState(routePlan as RouteImpl)
        } else {
            routeService.observeRouteState(routePlan as RouteImpl)
        }
    }

    override fun getRoute(routePlan: RoutePlan): Route? {
        return if (DebugFlags.DEBUG_LOGGING) {
            "getRoute(routePlan) $routePlan"
            routeService.getRoute(routePlan as ClRoutePlan)
        } else {
            routeService.getRoute(routePlan as ClRoutePlan)
        }
    }

    override fun getRoutePlan(routePlan: Route): RoutePlan {
        if (DebugFlags.DEBUG_LOGGING) {
            "getRoutePlan(route) $routePlan"
        }
        val result = (routePlan as RouteImpl).getRoutePlan()
        if (DebugFlags.DEBUG_LIST) {
            "getRoutePlan() $result"
        }
        return result
    }

    override fun getDestinationETA(routePlan: Route): Long {
        return if (DebugFlags.DEBUG_LOGGING) {
            "getDestinationETA(route) $routePlan"
            (routePlan.getSummary() as RouteSummaryImpl).etaMillis
        } else {
            (routePlan.getSummary() as RouteSummaryImpl).etaMillis
        }
    }

    override fun getETAInformation(routePlan: Route): List<Long> {
        if (DebugFlags.DEBUG_LOGGING) {
            "getETAInformation(route) $routePlan"
        }
        val result = (routePlan as RouteImpl).getEtaInformation()
        if (DebugFlags.DEBUG_LIST) {
            "getETAInformation() $result"
        }
        return result
    }

    override fun releaseRoute(routePlan: Route) {
        return if (DebugFlags.DEBUG_LOGGING) {
            "releaseRoute(route) $routePlan"
            routeService.releaseRoute(routePlan as RouteImpl)
        } else {
            routeService.releaseRoute(routePlan as RouteImpl)
        }
    }

    override fun activateRoute(routePlan: Route) {
        return if (DebugFlags.DEBUG_LOGGING) {
            "activateRoute(route) $routePlan"
            routeService.activateRoute(routePlan as RouteImpl)
        } else {
            routeService.activateRoute(routePlan as RouteImpl)
        }
    }

    override fun removeRouteStateListener(routePlan: Route, listener: NavigationManager.RouteStateListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "removeRouteStateListener(route, listener) $routePlan, $listener"
        }
        routeStateSubscriptions.remove(listener)?.dispose()
    }

    override fun addRouteStateListener(routePlan: Route, listener: NavigationManager.RouteStateListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            "addRouteStateListener(route, listener) $routePlan, $listener"
        }
        // Keyed by listener alone, so the same listener on two routes keeps only the last
        // subscription in the map.
        routeStateSubscriptions[listener] =
            routeService.observeRouteState(routePlan as RouteImpl)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(RouteStateConsumer(listener), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    override fun getTravelDistance(routePlan: RoutePlan): Int {
        if (DebugFlags.DEBUG_LOGGING) {
            "getTravelDistance(routePlan) $routePlan"
        }
        // Returns -1 when the plan has no route.
        return Option.ofNullable(getRoute(routePlan)).map(Route::getSummary).map(TravelDistanceMapper.INSTANCE).orElse(-1) as Int
    }

    override fun getRoutePlanState(routePlan: RoutePlan): NavigationManager.RoutePlanState {
        if (DebugFlags.DEBUG_LOGGING) {
            "getRoutePlanState(routePlan) $routePlan"
        }
        val result = routeService.getRoutePlanState(routePlan as ClRoutePlan)
        if (DebugFlags.DEBUG_LIST) {
            "getRoutePlanState() $result"
        }
        return result
    }

    override fun criteriaThatFailed(criteria: RoutePlan.Criteria, routeSummary: RouteSummary): EnumSet<RouteCriteria.Type> {
        return if (DebugFlags.DEBUG_LOGGING) {
            "criteriaThatFailed(criteria, routeSummary) $criteria, $routeSummary"
            CriteriaMatcher.Holder.INSTANCE.criteriaThatFailed(criteria, routeSummary)
        } else {
            CriteriaMatcher.Holder.INSTANCE.criteriaThatFailed(criteria, routeSummary)
        }
    }

    override fun getBetterRouteProposals(): List<Route> {
        return getBetterRouteProposals(null)
    }

    override fun getBetterRouteProposals(comparator: Comparator<Route>?): List<Route> {
        if (DebugFlags.DEBUG_LOGGING) {
            "getBetterRouteProposals(comparator) $comparator"
        }
        val location = ArrayList<Route>()
        Option.ofNullable(getTrip())
            .map(Trip::getRouteProposals)
            .map(RouteProposalsMapper.INSTANCE)
            .map(BetterRouteProposalsMapper.INSTANCE)
            .ifPresent(AddToListAction(location))
        if (comparator != null) {
            Collections.sort(location, comparator)
        }
        if (DebugFlags.DEBUG_LIST) {
            "getBetterRouteProposals() $location"
        }
        return location
    }

    override fun getBetterProposal(): Route? {
        val result = Option.ofNullable(getTrip())
            .map(Trip::getRouteProposals)
            .map(BetterProposalCandidatesMapper.INSTANCE)
            .map(BetterProposalMapper.INSTANCE)
            .filter(PresentOptionPredicate.INSTANCE)
            .map(Option<Route>::get)
            .orNull() as Route?
        if (DebugFlags.DEBUG_LIST) {
            "getBetterProposal() $result"
        }
        return result
    }

    override fun getActiveRoute(): Route? {
        val result = routeService.getActiveRoute()
        if (DebugFlags.DEBUG_LIST) {
            "getActiveRoute() $result"
        }
        return result
    }

    override fun getActiveRoutePlan(): RoutePlan? {
        val result = routeService.getActiveRoutePlan()
        if (DebugFlags.DEBUG_LIST) {
            "getActiveRoutePlan() $result"
        }
        return result
    }

    override fun getCurrentRoutePlan(): RoutePlan? {
        val result = Option.ofNullable(getTrip())
            .map(CurrentRoutePlanMapper(this))
            .orNull() as RoutePlan?
        if (DebugFlags.DEBUG_LIST) {
            "getCurrentRoutePlan() $result"
        }
        return result
    }

    /**
     * The stored route is cleared and the restore flag reset first, so the deleted trips cannot be
     * restored. Planning is cancelled before the trips are deleted.
     */
    override fun clearTripPlanning() {
        settingsView.clearStoredRoute()

        routeRestoreDone.set(false)

        routeService.cancelPlanning()
        Option.ofNullable(routeService.getPlanningTrip()).ifPresent({ t: TripImpl -> routeService.deleteTrip(t) })
        Option.ofNullable(routeService.getCurrentTrip()).ifPresent({ t: TripImpl -> routeService.deleteTrip(t) })
    }

    /**
     * Unlike clearTripPlanning, this keeps the stored route and the planning trip, and deletes
     * before cancelling.
     */
    override fun deleteCurrentTrip() {
        Option.ofNullable(routeService.getCurrentTrip()).ifPresent({ t: TripImpl -> routeService.deleteTrip(t) })
        routeService.cancelPlanning()
    }

    override fun destroyRoutePlan(routePlan: RoutePlan) {
        if (DebugFlags.DEBUG_LOGGING) {
            "destroyRoutePlan(routePlan) $routePlan"
        }
        if (isRoutePlanActive(routePlan)) {
            clearTripPlanning()
        }
    }

    override fun isRoutePlanActive(routePlan: RoutePlan): Boolean {
        if (DebugFlags.DEBUG_LOGGING) {
            "isRoutePlanActive(routePlan) $routePlan"
        }
        return routeService.isRoutePlanActive(routePlan as ClRoutePlan)
    }

    override fun getDestinationTimeZone(routePlan: RoutePlan): TimeZone {
        if (DebugFlags.DEBUG_LOGGING) {
            "getDestinationTimeZone(routePlan) $routePlan"
        }
        val route = getRoute(routePlan)
        // Option.Present does not check for null. The exception is created but never thrown, so a
        // missing route fails when the summary is read.
        val presentRoute = Option.Present(route)
        IllegalStateException("Route can not be null for routePlan: ${routePlan.getId()}")
        val result = ((presentRoute.get() as Route).getSummary() as RouteSummaryImpl).destinationTimeZone
        if (DebugFlags.DEBUG_LIST) {
            "getDestinationTimeZone() $result"
        }
        return result
    }

    override fun getDepartureTimeZone(routePlan: RoutePlan): TimeZone {
        if (DebugFlags.DEBUG_LOGGING) {
            "getDepartureTimeZone(routePlan) $routePlan"
        }
        val route = getRoute(routePlan)
        val presentRoute = Option.Present(route)
        IllegalStateException("Route can not be null for routePlan: ${routePlan.getId()}")
        val result = ((presentRoute.value as Route).getSummary() as RouteSummaryImpl).departureTimeZone
        if (DebugFlags.DEBUG_LIST) {
            "getDepartureTimeZone() $result"
        }
        return result
    }

    override fun getTrip(): Trip? {
        // The current trip takes priority over the planning trip.
        val result = Option.ofNullable(routeService.getCurrentTrip()).orElse(routeService.getPlanningTrip()) as Trip?
        if (DebugFlags.DEBUG_LIST) {
            "getTrip() $result"
        }
        return result
    }

    override fun getTripPlanningReason(): Trip.PlanningReason? {
        val result = routeService.getTripPlanningReason()
        if (DebugFlags.DEBUG_LIST) {
            "getTripPlanningReason() $result"
        }
        return result
    }

    override fun planItinerary(s: String) {
        // Fails fast if called before onInitialize has found the itinerary manager.
        itineraryStorage?.loadItinerary(s, ItineraryLoadedCallback(this, s))
            ?: throw IllegalStateException("ItineraryManager can not be null when planning a trip: $s")
    }

    /**
     * Same flow as replanRouteFromDeparture, but the departure only gates the replan and is not
     * passed to it.
     */
    override fun replanRoute() {
        getDeparture()?.also { departure ->
            routeService.cancelPlanning()
            routeService.getCurrentTrip()?.also { trip ->
                replanTripWithoutDeparture(trip)
            }

            departure.release()
        }
    }

    override fun cancelDestination() {
        Option.ofNullable(getTrip()).ifPresent(CancelDestinationAction(this))
    }

    override fun isAddingTripPossible(): Boolean {
        return Option.ofNullable(routeService.getCurrentTrip())
                .ifPresent(AddTripPossibleCheck(this))
                .orElseRun(NoTripForAddingAction.INSTANCE)
                .isPresent()
    }

    /**
     * True when no planning reason is known; false only while a deviation is being handled.
     */
    override fun hasRouteOnTrip(): Boolean {
        val reason = routeService.getTripPlanningReason()
        return reason == null || !reason.isDeviation()
    }

    override fun isRefreshingSecondaryDestination(): Boolean {
        return Option.ofNullable(routeService.getCurrentTrip())
                .ifPresent(SecondaryDestinationRefreshCheck(this))
                .orElseRun(NoSecondaryDestinationRefreshAction.INSTANCE)
                .isPresent()
    }

    override fun getPlanningTrip(): Trip? {
        val result = routeService.getPlanningTrip()
        if (DebugFlags.DEBUG_LIST) {
            "getPlanningTrip() $result"
        }
        return result
    }

    override fun hasAnyPlanningTrip(): Boolean {
        return routeService.hasAnyPlanningTrip()
    }

    override fun hasPlanningTrip(): Boolean {
        return routeService.getPlanningTrip() != null
    }

    override fun requestRouteById(id: Long): Route? {
        return routeService.requestRouteById(id)
    }

    override fun getRouteById(id: Long): Route? {
        return routeService.getRouteById(id)
    }

    /**
     * The departure argument is not used; startTripPlanning picks the planning trip's departure or
     * the current position.
     */
    override fun planRouteWithViaLocations(departure: Location?, queue: Location?, viaPoints: List<Location>, includeAlternatives: Boolean) {
        val criterionList = createCriteriaList(includeAlternatives)
        planNewTrip(Trip.PlanningReason.PLAN, Option.EMPTY, null, queue, criterionList, viaPoints)
    }

    override fun replanRouteWithItinerary() {
        val departure = getDeparture()
        if (departure != null) {
            routeService.cancelPlanning()
            val trip = routeService.getCurrentTrip()
            if (trip != null) {
                // If any route plan has no departure, the trip is replanned without one, with no
                // alternatives and no itinerary id.
                if (Iterables.any(trip.getRoutePlans(), NoDeparturePlanPredicate.INSTANCE)) {
                    replanTripWithoutDeparture(trip)
                    return
                }
                val criteria = (trip.getFirstRoutePlan().get() as ClRoutePlan).getCriteria().copy()
                val partialList = ArrayList(getViaPoints(trip))
                criteria.setAlternativeCount(getAlternativeCount(criteria))
                val currentLocation = positionHandler.getCurrentLocation().orNull() as Location?

                val distance = if (currentLocation != null) {
                    NavUtils.distance(departure.getCoordinate(), currentLocation.getCoordinate())
                } else {
                    Float.MAX_VALUE
                }
                // The departure is kept as first via point when the current position is far from it.
                if (distance >= 500f) {
                    partialList.add(0, departure)
                }
                val itineraryId = (trip.getItinerary() as Itinerary).id
                val routeCriterion = Option.Present(itineraryId)
                planNewTrip(Trip.PlanningReason.PLAN, routeCriterion, currentLocation, trip.getDestination(), Collections.singletonList(criteria), partialList)
            }

            departure.release()
        }
    }

    override fun reorderStops(start: Location?, destination: Location?, stops: List<Location>) {
        if (DebugFlags.DEBUG_LOGGING) {
            "reorderStops(routePlan) startLocation: $start EndLocation: $destination Waypoints: $stops"
        }
        Option.ofNullable(routeService.getCurrentTrip()).ifPresent(ReorderStopsAction(this, stops, start, destination)).orElseRun(ReorderStopsFailedAction.INSTANCE)
    }

    /**
     * Needs at least two polyline points. With maxAlternatives > 0, a plain criterion asks for
     * maxAlternatives - 1 alternatives, and the polyline route makes up the last option. Example:
     * maxAlternatives 3 gives 2 alternatives plus the polyline route, 3 in total.
     */
    override fun planRoute(departure: Location?, destination: Location?, polyline: List<Coordinate>, maxAlternatives: Int) {
        if (DebugFlags.DEBUG_LOGGING) {
            "planRoute(polylinePoints) $polyline"
        }
        // isNullOrEmpty is redundant with the size check but keeps the message for an empty list.
        require(!NavUtils.isNullOrEmpty(polyline) && polyline.size >= 2) { "Invalid polyline points - unable to perform polyline route construction" }

        val criterionList = ArrayList<ClRoutePlan.Criteria>()
        if (maxAlternatives > 0) {
            val alternativeCriteria = settingsView.getRouteCriteria() as ClRoutePlan.Criteria
            alternativeCriteria.setAlternativeCount(maxAlternatives - 1)
            criterionList.add(alternativeCriteria)
        }
        val polylineCriteria = settingsView.getRouteCriteria() as ClRoutePlan.Criteria
        polylineCriteria.setPolyline(polyline)
        polylineCriteria.setAlternativeCount(0)
        criterionList.add(polylineCriteria)
        planTrip(Trip.PlanningReason.PLAN, Option.EMPTY, destination, criterionList, listOf(), departure, routeService::createTrip)
    }

    override fun setDeparture(location: Location) {
        if (DebugFlags.DEBUG_LOGGING) {
            "setDeparture(location) $location"
        }
        // The service departure is set before the current trip is told, so the action sees the new
        // value.
        routeService.setDeparture(location)
        Option.ofNullable(routeService.getCurrentTrip()).ifPresent(DepartureChangedAction(this, location))
    }

    override fun isRoutePlanInvalid(routePlan: RoutePlan): Boolean {
        if (DebugFlags.DEBUG_LOGGING) {
            "isRoutePlanInvalid(routePlan) $routePlan"
        }
        return !routeService.isRoutePlanValid(routePlan as ClRoutePlan)
    }

    override fun getRouteCriteria(): RoutePlan.Criteria {
        return routeService.getRouteCriteria()
    }

    override fun getDeparture(): Location? {
        val result = routeService.getDeparture()
        if (DebugFlags.DEBUG_LIST) {
            "getDeparture() $result"
        }
        return result
    }

    /**
     * This overload only logs and plans nothing.
     */
    override fun planRoute(source: Coordinate?, destination: Coordinate?, routeType: RoutePlan.Criteria.RouteType?) {
        if (DebugFlags.DEBUG_LOGGING) {
            "planRoute(from, to, routeType) null, $destination, $routeType"
        }
        if (DebugFlags.DEBUG_STACK) {
            Thread.currentThread().stackTrace[3].methodName
        }
    }

    /**
     * The avoidances map is always empty here, so applyAvoidances changes nothing. Without a
     * departure, the current coordinate is used, which may be null.
     */
    override fun planRoute(departure: Coordinate?, destination: Coordinate?, additionalDestinations: List<Coordinate>?, optimisationCriteria: RoutePlanningTask.StopOrder, shouldIncludeMultipleOptions: Boolean) {
        val avoidances = EnumMap<RouteCriteria.Type, RoutePlan.Criteria.AvoidMode>(RouteCriteria.Type::class.java)
        if (DebugFlags.DEBUG_LOGGING) {
            "planRoute(from, to, viaPoints, order) $departure, $destination, $additionalDestinations, $optimisationCriteria"
        }

        // Disposes earlier lookups before starting new ones, so only the latest request's results
        // reach PlanRouteResultHandler.
        locationLookup.disposables.clear()
        val criteria = createCriteriaList(shouldIncludeMultipleOptions)

        for (baseCriterion in criteria) {
            applyAvoidances(baseCriterion, avoidances)
        }

        val coordinates = ArrayList<Coordinate?>()
        coordinates.add(departure ?: positionHandler.getCurrentCoordinate())
        coordinates.add(destination)
        Option.ofNullable(additionalDestinations).ifPresent { coordinates.addAll(it) }

        // All coordinates are resolved and collected into one list before the handler runs on the
        // main thread; the order is departure, destination, then extra stops.
        locationLookup.addDisposable(
            Observable.fromIterable(coordinates)
                .concatMapSingle(locationLookup::resolve)
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PlanRouteResultHandler(this, optimisationCriteria, criteria), PlanRouteErrorHandler.INSTANCE)
        )
    }

    override fun getRouteEstimation(location: Location, criteria: RoutePlanningTask.RouteTypeCriteria): RouteEstimation.Result {
        // Throws if no current location is known.
        return positionHandler.getCurrentLocation().map(RouteEstimationFunction(this, location, criteria)).get() as RouteEstimation.Result
    }

    override fun planTrack(track: Track, state: RoutePlanningTask.TrackPlanningState) {
        if (DebugFlags.DEBUG_LOGGING) {
            "planTrack(track, trackPlanningState) $track, $state"
        }

        // Track plans never ask for alternatives.
        val criteriaList = createCriteriaList(false)
        for (baseCriterion in criteriaList) {
            baseCriterion.setTrack(track)
        }

        locationLookup.disposables.clear()

        val coordinates = ArrayList<Coordinate>()
        coordinates.add(track.startCoordinate)
        coordinates.add(track.endCoordinate)
        locationLookup.addDisposable(
            Observable.fromIterable(coordinates)
                .concatMapSingle(locationLookup::resolve)
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PlanTrackResultHandler(this, state, track, criteriaList), PlanTrackErrorHandler.INSTANCE)
        )
    }

    fun notifyOnRouteListeners(isOnPlannedRoute: Boolean) {
        for (listener in onRouteListeners) {
            listener.onRouteStatusChanged(isOnPlannedRoute)
        }
    }

    fun notifyRoutePlanningProposalFailedListeners(errorCode: Int, failedCriteria: EnumSet<RouteCriteria.Type>) {
        if (DebugFlags.DEBUG_LOGGING) {
            "notifyRoutePlanningProposalFailedListeners(errorCode, failedCriteria) $errorCode, $failedCriteria"
        }
        for (listener in proposalFailedListeners) {
            listener.onProposalFailed(errorCode, failedCriteria)
        }
    }

    /**
     * The departure argument is ignored; planning starts from the current position.
     */
    override fun planRoute(departure: Coordinate?, destination: Coordinate?) {
        if (DebugFlags.DEBUG_LOGGING) {
            "planRoute(from, to) null, $destination"
        }

        val criteria = settingsView.getRouteCriteria()

        planRoute(null, CoordinateLocation(destination), settingsView.areAlternativesEnabled(criteria))
    }

    /**
     * When a trip is already planning, this updates it with PLAN_A_TO_B and keeps the current via
     * points; alternatives are then turned off. Otherwise a new trip is planned, or a
     * long-distance EV route when the vehicle is electric and the setting is on.
     */
    override fun planRoute(from: Location?, to: Location?, shouldIncludeMultipleOptions: Boolean) {
        val avoidances = EnumMap<RouteCriteria.Type, RoutePlan.Criteria.AvoidMode>(RouteCriteria.Type::class.java)
        if (DebugFlags.DEBUG_LOGGING) {
            "planRoute(from, to) $from, $to"
        }
        val viaPoints = ArrayList<Location>()
        val currentTrip = routeService.getCurrentTrip()
        if (currentTrip != null && routeService.hasAnyPlanningTrip()) {
            viaPoints.addAll(currentTrip.getViaPoints())
        }
        val isPlanningTripPresent = routeService.hasAnyPlanningTrip()
        val criteriaList = createCriteriaList(shouldIncludeMultipleOptions && !isPlanningTripPresent)
        for (criteria in criteriaList) {
            applyAvoidances(criteria, avoidances)
        }
        if (!isPlanningTripPresent) {
            // vehicleProfileController is set in onInitialize; calling this earlier throws.
            val vehicleProfile = vehicleProfileController!!.getVehicleProfile() as VehicleProfileImpl
            if (vehicleProfile.engineType == VehicleProfileTask.VehicleProfile.EngineType.ELECTRIC_ENGINE && settingsView.isLongDistanceEvRoutingEnabled()) {
                planLongDistanceEVRoute(from, to, Trip.PlanningReason.PLAN, settingsView.getEvRouteCriteria() as ClRoutePlan.Criteria)
            } else {
                planNewTrip(Trip.PlanningReason.PLAN, Option.EMPTY, from, to, criteriaList, viaPoints)
            }
        } else {
            planTripUpdate(Trip.PlanningReason.PLAN_A_TO_B, Option.EMPTY, from, to, criteriaList, viaPoints)
        }
    }

    /**
     * Does nothing without a departure. The flag is set and listeners are told before the request,
     * so isPlanningInProgress is true for its whole length. A null destination throws.
     */
    fun planLongDistanceEVRoute(from: Location?, to: Location?, reason: Trip.PlanningReason, criteria: ClRoutePlan.Criteria) {
        if (DebugFlags.DEBUG_LOGGING) {
            "planLongDistanceEVRoute(from, to) $from, $to"
        }
        val departure = if (from != null) {
            // The caller's location is copied, so the callback keeps its own instance.
            from.copy()
        } else {
            positionHandler.getCurrentLocation().orNull() as Location?
        }
        if (departure != null) {
            planningInProgress.set(true)
            for (listener in routeCalculationListeners) {
                listener.onCalculationStarted()
            }
            val vehicleProfile = vehicleProfileController!!.getVehicleProfile()
            val destination = to!!.copy()
            val energyLevel = positionHandler.getEnergyState().getLevel()
            routeService.planLongDistanceEvRoute(departure, destination, energyLevel, criteria, (vehicleProfile as VehicleProfileImpl).profileData,
                LongDistanceEvRouteCallback(this, reason, departure, destination, criteria))
        }
    }

    override fun changeRouteType(routeType: RoutePlan.Criteria.RouteType) {
        if (DebugFlags.DEBUG_LOGGING) {
            "changeRouteType(routeType) $routeType"
        }
        Option.ofNullable(routeService.getCurrentTrip()).ifPresent(ChangeRouteTypeAction(this, routeType)).orElseRun(ChangeRouteTypeFailedAction(routeType))
    }

    override fun changeRouteCriteria(t: RoutePlan.Criteria) {
        if (DebugFlags.DEBUG_LOGGING) {
            "changeRouteCriteria(criteria) $t"
        }
        Option.ofNullable(routeService.getCurrentTrip()).ifPresent(ChangeRouteCriteriaAction(this, t)).orElseRun(ChangeRouteCriteriaFailedAction(t))
    }

    override fun planRouteToDestination(q: Location?, shouldIncludeMultipleOptions: Boolean) {
        val criteriaList = createCriteriaList(shouldIncludeMultipleOptions)
        planNewTrip(Trip.PlanningReason.PLAN, Option.EMPTY, null, q, criteriaList, listOf())
    }

    // Orders the stops by building a minimum spanning tree over the distances and walking it depth-first.
    fun orderStopsByDistance(fallbackDeparture: Location?, viaPoints: List<Location>): List<Location> {
        val allPoints = ArrayList<Location>()
        val calculatedDeparture: Location?
        if (hasAnyPlanningTrip()) {
            calculatedDeparture = getDeparture()
        } else {
            calculatedDeparture = positionHandler.getCurrentLocation().orElse(fallbackDeparture) as Location?
        }

        if (calculatedDeparture != null) {
            allPoints.add(calculatedDeparture)
            allPoints.addAll(viaPoints)
            val orderedStops = ArrayList<Location>()

            val size = allPoints.size
            // The matrix is symmetric and holds whole distances rounded from NavUtils.distance;
            // the diagonal stays 0 and is never read, because k != l is checked below.
            val distanceMatrix = Array(size) { IntArray(size) }
            for (i in 0 until size) {
                for (j in 0 until size) {
                    if (j > i) {
                        val point1 = allPoints[i]
                        val point2 = allPoints[j]
                        distanceMatrix[i][j] = Math.round(NavUtils.distance(point1.getCoordinate(), point2.getCoordinate()))
                        distanceMatrix[j][i] = distanceMatrix[i][j]
                    }
                }
            }

            // This is a Prim-style pass: each round adds the shortest edge from any visited point
            // to an unvisited one. Point 0, the departure, is the root.
            val visited = BooleanArray(allPoints.size)
            visited[0] = true
            val edges = ArrayList<Pair<Int, Int>>()
            val pointCount = allPoints.size
            for (i in 1 until pointCount) {
                var minDistance = Int.MAX_VALUE
                var from = -1
                var to = -1
                // k only runs below i. This still reaches every visited point because each round
                // marks exactly one more point, so after round i at most i points are visited.
                for (k in 0 until i) {
                    for (l in 0 until distanceMatrix[k].size) {
                        if (visited[k] && !visited[l] && k != l && distanceMatrix[k][l] < minDistance) {
                            minDistance = distanceMatrix[k][l]
                            from = k
                            to = l
                        }
                    }
                }
                // If every remaining distance equals Int.MAX_VALUE, no edge is found and from and
                // to stay -1; the next line would then index out of range.
                edges.add(Pair(from, to))
                visited[to] = true
            }

            // Nodes are created lazily for each edge end. Each child is reached by exactly one
            // edge, so every point ends up in one tree rooted at node 0.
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
            // The pre-order walk puts each stop right after its tree parent, so nearby stops are
            // visited together.
            NavUtils.depthFirstTraversal(nodes[0], visitedNodes)
            for (i in 0 until visitedNodes.size) {
                if (DebugFlags.DEBUG_VERBOSE) {
                    "visitedNodesInOrder: ${visitedNodes[i].value}"
                }
            }
            // Starts at 1 to drop the root, the departure, which is not a stop.
            for (i in 1 until visitedNodes.size) {
                val point = allPoints[visitedNodes[i].value as Int]
                orderedStops.add(point)
            }
            return orderedStops
        }
        return viaPoints
    }

    /**
     * When multiple criteria are enabled, each setting is copied through CriteriaCopyFunction.
     * Without multiple options, every criterion gets zero alternatives.
     */
    fun createCriteriaList(multipleOptions: Boolean): List<ClRoutePlan.Criteria> {
        val criteriaList: List<ClRoutePlan.Criteria>
        if (settingsView.isMultipleCriteriaEnabled()) {
            criteriaList = Lists.transform(settingsView.getCriteriaList(), CriteriaCopyFunction.INSTANCE)
        } else {
            criteriaList = Collections.singletonList(settingsView.getRouteCriteria() as ClRoutePlan.Criteria)
        }

        if (!multipleOptions) {
            for (criteria in criteriaList) {
                criteria.setAlternativeCount(0)
            }
        }

        return criteriaList
    }

    fun planTrip(reason: Trip.PlanningReason, id: Option<String>, destination: Location?, baseCriteria: List<ClRoutePlan.Criteria>, viaPoints: List<Location>, proposedDeparture: Location?, tripFactory: TriConsumer<Trip.PlanningReason, PlanningRequest, List<ClRoutePlan.Criteria>>) {
        startTripPlanning(reason, id, destination, baseCriteria, viaPoints, Collections.emptyList(), Option.EMPTY, proposedDeparture, tripFactory)
    }

    fun planTripUpdate(reason: Trip.PlanningReason, id: Option<String>, departure: Location?, destination: Location?, baseCriteria: List<ClRoutePlan.Criteria>, viaPoints: List<Location>) {
        planTrip(reason, id, destination, baseCriteria, viaPoints, departure, routeService::updateTrip)
    }

    fun planNewTrip(reason: Trip.PlanningReason, id: Option<String>, departure: Location?, destination: Location?, baseCriteria: List<ClRoutePlan.Criteria>, viaPoints: List<Location>) {
        planTrip(reason, id, destination, baseCriteria, viaPoints, departure, routeService::createTrip)
    }

    /**
     * The recalculation counter starts at 30 * 60 and is reset to 0 here. The stored time is left
     * unchanged when no current time is available.
     */
    fun storeRouteTimestamp() {
        routeRecalcCounter.set(0)
        val currentTime = positionHandler.getCurrentTime()
        if (currentTime != null) {
            val utcMillis = (currentTime as UtcClock.Timestamp).utcMillis
            settingsView.setStoredRouteUtc(utcMillis)
        }
    }

    /**
     * Zero when alternatives are disabled for these criteria.
     */
    fun getAlternativeCount(criteria: RoutePlan.Criteria): Int {
        return if (settingsView.areAlternativesEnabled(criteria)) settingsView.getAlternativeCount() else 0
    }

    /**
     * Common entry for every trip plan. The trip is created or updated through tripFactory before
     * any coordinate-only locations are resolved. If no departure can be found, nothing is planned
     * and no callback is fired.
     */
    fun startTripPlanning(
        reason: Trip.PlanningReason,
        id: Option<String>,
        destination: Location?,
        baseCriteria: List<ClRoutePlan.Criteria>,
        viaPoints: List<Location>,
        planningStateViaPoints: List<PlanningViaPoint>,
        proposalId: Option<Float>,
        proposedDeparture: Location?,
        tripFactory: TriConsumer<Trip.PlanningReason, PlanningRequest, List<ClRoutePlan.Criteria>>) {
        // This clears the long-distance EV flag set in planLongDistanceEVRoute, so
        // isPlanningInProgress only reports the service state from here on.
        planningInProgress.set(false)
        // Drops pending coordinate lookups from an earlier request, so stale results cannot be
        // written into this itinerary.
        locationLookup.disposables.clear()

        val departure: Location? = if (proposedDeparture == null) {
            // While a planning trip exists, its departure is reused; otherwise the current
            // position is used. A null position then aborts planning.
            if (hasAnyPlanningTrip()) getDeparture() else positionHandler.getCurrentLocation().orNull() as Location?
        } else {
            proposedDeparture
        }
        if (departure != null) {
            // An absent id becomes an empty string in the itinerary.
            val itinerary = Itinerary(id.orElse(""), departure, destination, viaPoints, planningStateViaPoints, proposalId)
            tripFactory.accept(reason, itinerary, baseCriteria)
            val resolver = locationLookup
            // Locations given only by a coordinate are resolved and filled into the itinerary later.
            if (departure is CoordinateLocation) {
                resolver.disposables.add(
                    resolver.resolve(departure.getCoordinate())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ItineraryLocationConsumer(0, itinerary), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                )
            }
            if (destination is CoordinateLocation) {
                resolver.disposables.add(
                    resolver.resolve(destination.getCoordinate())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ItineraryLocationConsumer(1, itinerary), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                )
            }
        }
    }

    // Applies the avoid modes to the criteria, selected by the ordinal of the criteria type.
    fun applyAvoidances(criteria: RoutePlan.Criteria, avoidances: EnumMap<RouteCriteria.Type, RoutePlan.Criteria.AvoidMode>) {
        for ((type, avoidMode) in avoidances) {
            when (type.ordinal) {
                1 -> criteria.setWalkwaysAvoidMode(avoidMode)
                2 -> criteria.setFerriesAvoidMode(avoidMode)
                4 -> criteria.setTollRoadsAvoidMode(avoidMode)
                5 -> criteria.setRoadClassesAvoidMode(avoidMode)
                6 -> criteria.setMotorwaysAvoidMode(avoidMode)
                9 -> criteria.setSubAreasAvoidMode(avoidMode)
            }
        }
    }

    /**
     * During a replan, the via points of the trip being planned win over those of the given trip,
     * because they may already differ from it.
     */
    fun getViaPoints(trip: Trip): List<Location> {
        val planningTrip = routeService.getPlanningTrip()
        val reason = routeService.getTripPlanningReason()
        return if (planningTrip != null && reason != null && reason.isReplan()) planningTrip.getViaPoints() else trip.getViaPoints()
    }

    /**
     * The route counts as stale only when a timestamp was stored (-1 means none) and a current
     * time is known, and more than getRouteRestoreTimeout has passed since. With no clock, the
     * route is treated as fresh. The radius value is only logged.
     */
    fun isStoredRouteStale(): Boolean {
        val lastRouteStateUtcMillis = settingsView.getStoredRouteUtc()
        var isOutdated = false
        if (lastRouteStateUtcMillis != -1L) {
            val currentTime = positionHandler.getCurrentTime()
            if (currentTime != null) {
                val inRadius = settingsView.isInStoredRouteRadius()
                val restoreTimeout = settingsView.getRouteRestoreTimeout()
                if ((currentTime as UtcClock.Timestamp).utcMillis - lastRouteStateUtcMillis > restoreTimeout) {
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
        }
        return isOutdated
    }
}
