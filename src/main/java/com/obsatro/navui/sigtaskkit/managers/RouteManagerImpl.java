/*
 * Coordinates route planning and guidance: it starts plan requests, turns finished planner results
 * into route plans, keeps one current plan plus a map of known plans by id, and forwards planning,
 * route, guidance, departure, element and demo events to registered listener sets. A request runs
 * through the inner PlanRequestImpl, whose planner reports back through onRequestCompleted or
 * onRequestFailed. A completed request builds a plan and activates it through activatePlan and
 * switchToPlan, and plan state callbacks come back through onPlanStateChanged, which registers,
 * prunes or clears plans. The current plan is guarded by planLock and the departure location by
 * departureLock, and the lifecycle hooks attach to and detach from the position, simulation and
 * demo services. While a demo is running, a plan switch is held back until the demo stops and a
 * non-simulated position is reported.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.common.Optional;
import com.obsatro.navui.sigtaskkit.SigTaskContext;
import com.obsatro.navui.sigtaskkit.location.SigLocation;
import com.obsatro.navui.sigtaskkit.managers.itinerary.Itinerary;
import com.obsatro.navui.sigtaskkit.managers.presets.RoutePreset;
import com.obsatro.navui.sigtaskkit.managers.route.AlternativesPlan;
import com.obsatro.navui.sigtaskkit.managers.route.CriteriaImpl;
import com.obsatro.navui.sigtaskkit.managers.route.GuidanceEventListener;
import com.obsatro.navui.sigtaskkit.managers.route.PlanRequest;
import com.obsatro.navui.sigtaskkit.managers.route.Planner;
import com.obsatro.navui.sigtaskkit.managers.route.PlannerImpl;
import com.obsatro.navui.sigtaskkit.managers.route.ProgressTracker;
import com.obsatro.navui.sigtaskkit.managers.route.RouteImpl;
import com.obsatro.navui.sigtaskkit.managers.route.RoutePlan;
import com.obsatro.navui.sigtaskkit.managers.route.RouteStub;
import com.obsatro.navui.sigtaskkit.managers.route.special.ExplorePlan;
import com.obsatro.navui.sigtaskkit.managers.route.special.ItineraryLoadCallback;
import com.obsatro.navui.sigtaskkit.managers.route.special.ItineraryPlan;
import com.obsatro.navui.sigtaskkit.managers.route.special.PreviewPlan;
import com.obsatro.navui.sigtaskkit.managers.route.special.TransientPlan;
import com.obsatro.navui.sigtaskkit.plan.DefaultPlan;
import com.obsatro.navui.sigtaskkit.plan.ItineraryPlanningHandler;
import com.obsatro.navui.sigtaskkit.plan.MapRoute;
import com.obsatro.navui.sigtaskkit.plan.PointToPointPlan;
import com.obsatro.navui.sigtaskkit.plan.SimulatedPlan;
import com.obsatro.navui.sigtaskkit.position.PositionData;
import com.obsatro.navui.sigtaskkit.reflection.registry.ManagerRegistry;
import com.obsatro.navui.sigtaskkit.service.DemoService;
import com.obsatro.navui.sigtaskkit.service.PositionService;
import com.obsatro.navui.sigtaskkit.service.SimulationService;
import com.obsatro.navui.systemport.SystemPubSubManager;
import com.obsatro.navui.taskkit.Coordinate;
import com.obsatro.navui.taskkit.Location;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.AlternativeRequest;
import com.obsatro.navui.taskkit.route.Plan;
import com.obsatro.navui.taskkit.route.PlanningResult;
import com.obsatro.navui.taskkit.route.Route;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.RouteGuidanceTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.util.Hamiltonian;
import com.obsatro.navui.util.KpiLog;
import com.obsatro.navui.util.Log;
import com.obsatro.navui.util.PerfEvent;
import com.obsatro.navui.util.PerfMarkers;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The manager passes itself as the callback to services, plans, planners and requests, so most
 * incoming events arrive through the listener methods it implements. Each event is filtered
 * against the current plan and then fanned out to the matching listener set.
 */
public final class RouteManagerImpl extends BaseManager implements SimulationService.Listener,
        PositionService.MapRouteListener, PositionService.RouteUpdateListener, RouteManager,
        RoutePlan.ElementsListener, RoutePlan.StateListener, PlanRequest.Callback, GuidanceEventListener,
        ProgressTracker.Listener, RouteDataStore.CriteriaListener, RouteElementsTask.RouteSegmentsListener {
    /**
     * Dependency descriptor shared by register and the constructor. The static block fills in the
     * managers and services that the registry must provide before this manager is built.
     */
    private static final BaseManager.Dependencies classRegistry = new BaseManager.Dependencies(RouteManager.class,
            RouteManagerImpl.class);
    /**
     * When set, restorePlan builds the restored plan from a copy of its planner, and activatePlan
     * marks a plan with the same destination as cloud-sourced. Both dispose it and reset the field
     * to null, so it is used at most once.
     */
    private volatile RoutePlan cloudPlan;
    /**
     * Request last recorded by setCurrentRoute, read and written under planLock. It carries the
     * failure reason reported through getCurrentRequest.
     */
    private PlanRequest currentRoute;
    /**
     * Copy of the departure that this manager owns. It is released before each replacement, and
     * all access goes through departureLock.
     */
    private volatile SigLocation departureLocation;
    /**
     * Inverted by isGuidanceActive. Every setCurrentPlan call resets it to false.
     */
    private volatile boolean guidancePaused;
    /**
     * Set when onDefaultCriteriaChanged defers a criteria change until the current plan is
     * planned. While it is true, further deferrals are not queued from this class.
     */
    boolean demoPending;
    /**
     * Resolved lazily by planItinerary from the context's managers.
     */
    private ItineraryManager routeStore;
    /**
     * Read and written only under planLock, through getCurrentPlan, setCurrentPlan and the direct
     * read in switchToPlan.
     */
    private volatile RoutePlan currentPlan;
    /**
     * Copy-on-write sets: dispatch loops iterate a snapshot, so a listener may add or remove
     * listeners during a callback, and registering the same listener twice keeps one entry.
     */
    private final Set<RoutePlanningTask.PlanningProgressListener> planningProgressListeners = new CopyOnWriteArraySet<>();
    private final Set<RoutePlanningTask.PlanningProposalListener> planningProposalListeners = new CopyOnWriteArraySet<>();
    private final Set<RouteGuidanceTask.ActiveRouteListener> guidanceListeners = new CopyOnWriteArraySet<>();
    /**
     * Package-visible because the anonymous listener in stopDemoAndDiscardPlan and the nested demo
     * classes remove themselves or iterate it.
     */
    final Set<BelleRioTask.DemoListener> demoListeners = new CopyOnWriteArraySet<>();
    private final Set<RouteGuidanceTask.DepartureListener> guidanceLocationListeners = new CopyOnWriteArraySet<>();
    private final Set<RouteGuidanceTask.GuidanceStateListener> guidanceStateListeners = new CopyOnWriteArraySet<>();
    /**
     * Also iterated by PlanRequestImpl.onMapRouteChanged to report route changes of the current
     * plan.
     */
    final Set<RouteGuidanceTask.RouteStatusListener> routeStatusListeners = new CopyOnWriteArraySet<>();
    private final Set<RouteManager.ElementsListener> elementsListeners = new CopyOnWriteArraySet<>();
    private final Set<RoutePlan.StateListener> planStateListeners = new CopyOnWriteArraySet<>();
    private final Set<GuidanceEventListener> guidanceEventListeners = new CopyOnWriteArraySet<>();
    private final Set<RouteElementsTask.RouteSegmentsListener> routeElementsListeners = new CopyOnWriteArraySet<>();
    /**
     * Registered with the demo service. Its state field is the single record of the demo state,
     * read by getDemoState, isDemoRunning, stopDemo and the plan-switching logic.
     */
    private final DemoStateBroadcaster demoStateBroadcaster = new DemoStateBroadcaster();
    /**
     * Starts with an empty Optional, so each subscriber of observeCurrentPlan gets a value at
     * once. setCurrentPlan pushes a new value only when the plan really changes.
     */
    private final BehaviorSubject<Optional<Plan>> routePublisher = BehaviorSubject.createDefault(Optional.ofNullable(null));
    /**
     * Live requests keyed by request id. Each cancel call in this class is paired with a removal
     * from this map, and onMapRouteUpdated scans it to find the request owning a map route.
     */
    private final Map<Integer, PlanRequest> requestsById = new ConcurrentHashMap<>();
    /**
     * Plans keyed by plan id. A plan is added only when it reports the PLANNING state and removed
     * on INVALID; the map is cleared on map unload and shutdown. The fallback and guided-plan
     * searches read it.
     */
    private final Map<Long, RoutePlan> plansById = new ConcurrentHashMap<>();
    /**
     * incrementAndGet is applied to this starting value, so the first id handed out by
     * nextRequestId is 2.
     */
    private final AtomicInteger requestIdCounter = new AtomicInteger(1);
    /**
     * Guards departureLocation and the copies made from it.
     */
    private final Object departureLock = new Object();
    /**
     * Guards currentPlan and currentRoute. Plans also receive it through addVia, removeVia,
     * replaceDestination, changeCriteria and mergePlans.
     */
    private final Object planLock = new Object();
    /**
     * getExtraPlanInfo returns a copy of this list, never the list itself.
     */
    private final List<Object> extraPlanInfos = new CopyOnWriteArrayList<>();
    /**
     * Field initializers run after the BaseManager constructor, so the context field is already
     * set here and this value is ready when the constructor creates routeCache.
     */
    private final SystemPubSubManager pubSub = context.getSystemContext().getPubSubManager();
    private final PositionService positionService;
    private final DemoService demoService;
    private final SimulationService simulationService;
    /**
     * Mirrors route, guidance and status changes into pub/sub values. onInitialize registers it as
     * a listener on this manager.
     */
    private final RoutePubSubUpdater routeCache;
    /**
     * Supplies the last position fix, whose UTC time dates restored routes and new route stubs. It
     * also delivers the position type callbacks that DemoCompletionListener waits for.
     */
    private final PositionManager timeSource;
    final RouteDataStore dataStore;

    static {
        // Declares two manager and three service dependencies; the constructor resolves the same
        // five through classRegistry.
        classRegistry.managerDependencies.add(PositionManager.class);
        classRegistry.managerDependencies.add(RouteDataStore.class);
        classRegistry.serviceDependencies.add(PositionService.class);
        classRegistry.serviceDependencies.add(DemoService.class);
        classRegistry.serviceDependencies.add(SimulationService.class);
    }

    @Override
    public final Plan getCurrentRoutePlan() {
        return getCurrentPlan();
    }

    /**
     * Resolves every declared dependency through the shared descriptor. routeCache is built here
     * from pubSub, which the field initializer has already set.
     */
    public RouteManagerImpl(SigTaskContext sigContext, ManagerLifecycle.Listener lifecycleListener) {
        super(sigContext, lifecycleListener);
        positionService = classRegistry.getService(sigContext, PositionService.class);
        demoService = classRegistry.getService(sigContext, DemoService.class);
        simulationService = classRegistry.getService(sigContext, SimulationService.class);
        routeCache = new RoutePubSubUpdater(pubSub);
        timeSource = classRegistry.getManager(sigContext, PositionManager.class);
        dataStore = classRegistry.getManager(sigContext, RouteDataStore.class);
    }

    /**
     * Hands the interface, implementation and both dependency lists to the registry, which uses
     * them to build this manager.
     */
    public static void register(ManagerRegistry registry) {
        BaseManager.Dependencies dependencies = classRegistry;
        registry.register(dependencies.interfaceClass, dependencies.implementationClass,
                dependencies.serviceDependencies, dependencies.managerDependencies);
    }

    @Override
    public final synchronized void initialize() {
        completeInitialization();
    }

    /**
     * The updater's routeManager is set before the updater is registered, because each add call
     * below reaches the updater through that field. addActiveRouteListener and
     * addGuidanceStateListener immediately replay the current state to it. A second registration
     * of the updater would make addActiveRouteListener throw IllegalStateException, so this must
     * run once per initialization.
     */
    @Override
    protected final void onInitialize() {
        RoutePubSubUpdater updater = routeCache;
        updater.routeManager = this;
        updater.routeManager.addActiveRouteListener(updater);
        updater.routeManager.addGuidanceStateListener(updater);
        updater.routeManager.addRouteStatusListener(updater);
        updater.routeManager.addPlanStateListener(updater);
        dataStore.addCriteriaListener(this);
        demoService.addDemoListener(demoStateBroadcaster);
        positionService.addRouteUpdateListener(this);
        positionService.addMapRouteListener(this);
        simulationService.addListener(0L, this);
    }

    /**
     * Detaches in roughly the reverse order of onInitialize. It then drops every listener,
     * releases the owned departure copy, stops any demo, and cancels and cleans up every known
     * plan before completeShutdown.
     */
    @Override
    protected final synchronized void onShutdown() {
        RoutePubSubUpdater updater = routeCache;
        // routeManager is set only by onInitialize, so a shutdown without initialization skips the
        // unregistering.
        if (updater.routeManager != null) {
            updater.routeManager.removeActiveRouteListener(updater);
            updater.routeManager.removeGuidanceStateListener(updater);
            updater.routeManager.removeRouteStatusListener(updater);
            updater.routeManager.removePlanStateListener(updater);
        }
        positionService.removeRouteUpdateListener();
        positionService.removeMapRouteListener();
        planningProgressListeners.clear();
        planningProposalListeners.clear();
        guidanceListeners.clear();
        demoListeners.clear();
        guidanceLocationListeners.clear();
        guidanceStateListeners.clear();
        routeStatusListeners.clear();
        elementsListeners.clear();
        planStateListeners.clear();
        guidanceEventListeners.clear();
        synchronized (departureLock) {
            if (departureLocation != null) {
                departureLocation.release();
                departureLocation = null;
            }
        }
        demoService.removeDemoListener(demoStateBroadcaster);
        // The broadcaster was unregistered just above, so stopDemo acts on the last demo state it
        // recorded.
        stopDemo();
        // For each known plan, the request is cancelled and dropped from requestsById before the
        // plan's cleanUp, so no request outlives its plan in the map.
        for (RoutePlan plan : plansById.values()) {
            if (plan != null) {
                PlanRequest request = plan.getRequest();
                if (request != null) {
                    request.cancel();
                    requestsById.remove(Integer.valueOf(request.getId()));
                }
                plan.cleanUp();
            }
        }
        plansById.clear();
        completeShutdown();
    }

    /**
     * Unlike onShutdown, the client listener sets are kept, so they keep working once onMapLoaded
     * re-registers with the services. The current plan is cleared, and proposal listeners hear
     * reason 5 if that plan was still PLANNING.
     */
    @Override
    protected final void onMapUnloaded() {
        positionService.removeRouteUpdateListener();
        positionService.removeMapRouteListener();
        simulationService.removeListener();
        synchronized (departureLock) {
            if (departureLocation != null) {
                departureLocation.release();
                departureLocation = null;
            }
        }
        // The plan is read before the current plan is cleared, so its PLANNING check still sees
        // the plan that was current.
        RoutePlan plan = getCurrentPlan();
        setCurrentPlan(null);
        if (plan != null && plan.getState() == RoutePlan.State.PLANNING) {
            for (RoutePlanningTask.PlanningProposalListener listener : planningProposalListeners) {
                listener.onPlanningFailed(5, null);
            }
        }
        demoService.removeDemoListener(demoStateBroadcaster);
        stopDemo();
        for (RoutePlan knownPlan : plansById.values()) {
            if (knownPlan != null) {
                PlanRequest request = knownPlan.getRequest();
                if (request != null) {
                    request.cancel();
                    requestsById.remove(Integer.valueOf(request.getId()));
                }
                knownPlan.cleanUp();
            }
        }
        plansById.clear();
        // Clears the recorded request. The reason is stored only on a non-null request, so the 5
        // has no effect here.
        setCurrentRoute(null, 5);
    }

    /**
     * Re-registers exactly the service listeners that onMapUnloaded removed.
     */
    @Override
    protected final void onMapLoaded() {
        positionService.addRouteUpdateListener(this);
        positionService.addMapRouteListener(this);
        simulationService.addListener(0L, this);
        demoService.addDemoListener(demoStateBroadcaster);
    }

    /**
     * A route of the current plan is just selected there. Otherwise the route's own plan is used;
     * the casts assume a RouteImpl whose plan is a RoutePlan. That plan becomes current only when
     * the route is already active, and the route is selected either way.
     */
    @Override
    public final void activateRoute(Route route) {
        if (route == null) {
            throw new IllegalArgumentException("Null route received");
        }
        RoutePlan plan = getCurrentPlan();
        if (plan != null && plan.containsRoute(route.getId())) {
            plan.selectRoute(route);
            return;
        }
        RoutePlan routePlan = (RoutePlan) ((RouteImpl) route).getPlan();
        if (route.isActive()) {
            setCurrentPlan(routePlan);
        }
        routePlan.selectRoute(route);
    }

    /**
     * Returns at once when the id is already known. Otherwise the plan comes from one of three
     * sources: the pending cloud plan, a saved itinerary, or a default plan marked EXTERNAL. Any
     * previous current plan is cancelled and destroyed unless the DISABLE_MAP_ACTIVATION option is
     * set. Then the plan either becomes current, starts an asynchronous itinerary load, or is
     * invalidated along with the saved route when that route is stale or marked for discarding.
     */
    @Override
    public final synchronized void restorePlan(long planId) {
        if (plansById.get(planId) != null) {
            return;
        }
        PlanRequest request = new PlanRequestImpl(context, this);
        requestsById.put(request.getId(), request);
        int itineraryId = dataStore.getRestorableItineraryId();
        RoutePlan cloud = cloudPlan;
        boolean restoreItinerary = false;
        RoutePlan plan;
        boolean routeStale;
        if (cloud != null) {
            dataStore.consumeCloudRoute();
            CriteriaImpl criteria = dataStore.getDefaultCriteria();
            criteria.setOrigin(Plan.Criteria.Origin.DEFAULT);
            plan = new DefaultPlan(context, cloudPlan.getPlanner().copy());
            plan.setSource(Plan.Source.CLOUD);
            plan.setCriteria(criteria);
            cloudPlan.dispose();
            cloudPlan = null;
            routeStale = false;
        } else {
            Long savedTime = dataStore.getSavedRouteTime();
            // A saved time of -1 means no timestamp is available, so the route is not treated as
            // stale.
            if (savedTime.longValue() == -1L) {
                routeStale = false;
            } else {
                PositionData.Fix fix = timeSource.getLastFix();
                // Without a fix the age of the saved route cannot be computed, so it counts as
                // fresh.
                if (fix == null) {
                    routeStale = false;
                } else {
                    boolean inRadius = dataStore.isWithinRestoreRadius();
                    // The age is the fix UTC time minus the saved time, compared with this
                    // timeout. For example, saved 1000, fix 5000 and timeout 3000 give an age of
                    // 4000, which is above 3000, so the route is stale. inRadius only appears in
                    // the debug text and does not affect the decision.
                    int timeout = dataStore.getRestoreTimeout();
                    // a saved route older than the timeout is not restored
                    routeStale = fix.getUtcTime() - savedTime > timeout;
                    if (Log.DEBUG) {
                        if (routeStale) {
                            new StringBuilder("route stale, will not restore, route_utc=").append(savedTime)
                                    .append(", current_time=").append(fix).append(", in_radius=").append(inRadius);
                        } else {
                            new StringBuilder("route will be restored, route_utc=").append(savedTime)
                                    .append(", current_time=").append(fix).append(", in_radius=").append(inRadius);
                        }
                    }
                }
            }
            // An itinerary is restored only when a restorable id other than -1 exists and the
            // route is not stale. Both branches build the same default plan; only the itinerary
            // flag or the EXTERNAL source differs.
            if (itineraryId != -1 && !routeStale) {
                plan = new DefaultPlan(context, new PlannerImpl(context));
                restoreItinerary = true;
            } else {
                plan = new DefaultPlan(context, new PlannerImpl(context));
                plan.setSource(Plan.Source.EXTERNAL);
            }
        }
        // attach stores a copy of the plan's planner and marks the request attached, so
        // onRequestCompleted will not build a second plan for it.
        request.attach(plan, this);
        plan.setRequest(request);
        plan.addStateListener(this);
        plan.setProgressListener(this);
        RoutePlan previous = getCurrentPlan();
        // The stored departure is cleared before any restored plan becomes current.
        updateDepartureLocation(null);
        if (previous != null && !context.options.contains(SigTaskContext.Option.DISABLE_MAP_ACTIVATION)) {
            PlanRequest previousRequest = previous.getRequest();
            if (previousRequest != null) {
                previousRequest.cancel();
                requestsById.remove(Integer.valueOf(previousRequest.getId()));
            }
            previous.destroy();
            onActiveRouteChanged(previous, null);
        }
        // The restored plan takes the requested id, so it is keyed under that id in plansById once
        // it reports PLANNING.
        plan.setId(planId);
        if (!routeStale && !dataStore.shouldDiscardSavedRoute()) {
            if (restoreItinerary) {
                // The default plan is discarded in favour of an ItineraryPlan. The PlanRequestImpl
                // constructor that takes a plan copies that plan's planner and installs itself as
                // the plan's request.
                plan.destroy();
                ItineraryPlan itineraryPlan = new ItineraryPlan(context, new PlannerImpl(context));
                PlanRequest itineraryRequest = new PlanRequestImpl(context, this, itineraryPlan);
                requestsById.put(itineraryRequest.getId(), itineraryRequest);
                itineraryPlan.setPlanningHandler(new ItineraryPlanningHandler());
                itineraryPlan.planningMode = RoutePlanningTask.PlanningMode.PREVIEW;
                ItineraryManager itineraryManager = itineraryPlan.context.managers.get(ItineraryManager.class);
                itineraryPlan.restored = true;
                if (itineraryManager != null) {
                    // Without an ItineraryManager nothing is loaded, and the method still returns
                    // without making any plan current.
                    itineraryManager.loadItinerary(itineraryId, new ItineraryLoadCallback(itineraryPlan, itineraryId));
                }
                return;
            }
            setCurrentPlan(plan);
            return;
        }
        // Reached for a stale route or when the data store asks to discard it: the plan is dropped
        // and the saved route cleared, so the next restore starts empty.
        plan.invalidate();
        plan.destroy();
        dataStore.clearSavedRoute();
    }

    /**
     * Swaps the plan under planLock and publishes the change. Guidance event and segment listeners
     * move from the previous plan to the new one, and the guidance pause is reset. The previous
     * plan is assumed to still hold a request, because its planner is reached through getRequest
     * without a null check.
     */
    public final void setCurrentPlan(RoutePlan plan) {
        if (Log.INFO) {
            new StringBuilder("setCurrentPlan(").append(plan).append(")");
        }
        boolean cleared = plan == null;
        RoutePlan previous;
        synchronized (planLock) {
            previous = this.currentPlan;
            this.currentPlan = plan;
        }
        // Publishes only on a real change. The same object or an equal plan is skipped, and null
        // to null is skipped because the first test already fails.
        if (previous != plan && (previous == null || !previous.equals(plan))) {
            routePublisher.onNext(Optional.ofNullable(plan));
        }
        if (Log.VERBOSE && !cleared) {
            Long.valueOf(plan.getId());
        }
        if (previous != null) {
            previous.getRequest().getPlanner().removeGuidanceEventListener(this);
            previous.removeRouteSegmentsListener(this);
        }
        // setGuidancePaused notifies guidance state listeners only if guidance was paused, so this
        // is silent in the common case.
        setGuidancePaused(false);
        if (!cleared) {
            plan.addRouteSegmentsListener(this);
            plan.getRequest().getPlanner().addGuidanceEventListener(this);
            plan.addElementsListener(this);
        }
    }

    /**
     * Only the current plan's planning start is forwarded. It also raises the route_planning
     * pub/sub flag, which notifyPlanningFailed and onRequestFailed later lower.
     */
    @Override
    public final void onPlanningStarted(Plan plan, Route.State routeState, Plan.Criteria.RouteType routeType) {
        RoutePlan current = getCurrentPlan();
        if (plan.equals(current)) {
            if (PerfMarkers.ENABLED) {
                PerfMarkers.mark(PerfEvent.ROUTE_PLANNING_STARTED);
            }
            pubSub.putBoolean("com.obsatro.navui.pubsub.route_planning", true);
            for (RoutePlanningTask.PlanningProgressListener listener : planningProgressListeners) {
                listener.onPlanningStarted(routeType, current.isReplanning());
            }
        }
    }

    /**
     * Forwards only the current plan's progress, with a null first argument and 0 as the third.
     */
    @Override
    public final void onPlanningProgress(Plan plan, int progress) {
        if (plan.equals(getCurrentPlan())) {
            for (RoutePlanningTask.PlanningProgressListener listener : planningProgressListeners) {
                listener.onPlanningProgress(null, progress, 0);
            }
        }
    }

    /**
     * The recorded request is cleared with reason -1 before any filtering, so even a dropped
     * proposal resets it. A proposal carrying a route is forwarded only for the current plan.
     */
    @Override
    public final void onRouteProposed(Plan plan, Route route, EnumSet<PlanningResult.Issue> issues) {
        if (KpiLog.ENABLED) {
            KpiLog.log("RouteManager", "KPI:taskKit:routePlanProposed");
        }
        setCurrentRoute(null, -1);
        boolean noRoute = route == null;
        RoutePlan current = getCurrentPlan();
        if (!noRoute && !plan.equals(current)) {
            return;
        }
        // When the proposal is for a plan other than the current one and its route is null, this
        // still reads the current plan; a null current plan counts as not locked.
        if (current != null && current.isLocked()) {
            return;
        }
        if (Log.TRACE && !noRoute) {
            Long.valueOf(route.getId());
        }
        if (Log.TRACE && !noRoute) {
            Long.valueOf(route.getId());
        }
        for (RoutePlanningTask.PlanningProposalListener listener : planningProposalListeners) {
            listener.onRouteProposed(route, issues);
        }
    }

    /**
     * A routed update for a plan other than the current one makes that plan reject its pending
     * proposal. Updates are dropped while planning is suppressed. A null route is forwarded
     * whatever plan sent it.
     */
    @Override
    public final void onRouteUpdated(Plan plan, Route route,
            RoutePlanningTask.PlanningProposalListener.UpdateReason reason, int value) {
        boolean noRoute = route == null;
        RoutePlan current = getCurrentPlan();
        if (!noRoute && !plan.equals(current)) {
            RoutePlan otherPlan = (RoutePlan) plan;
            if (otherPlan.hasRoute()) {
                otherPlan.rejectProposal();
            }
            return;
        }
        if (dataStore.isPlanningSuppressed()) {
            return;
        }
        if (Log.TRACE && !noRoute) {
            Long.valueOf(route.getId());
        }
        for (RoutePlanningTask.PlanningProposalListener listener : planningProposalListeners) {
            listener.onRouteUpdated(route, reason, value);
        }
    }

    /**
     * Forwards a route status only when it comes from the current plan.
     */
    @Override
    public final void onRouteStatusChanged(Plan plan, Route route,
            RoutePlanningTask.PlanningProposalListener.RouteStatus status) {
        if (!plan.equals(getCurrentPlan())) {
            return;
        }
        for (RoutePlanningTask.PlanningProposalListener listener : planningProposalListeners) {
            listener.onRouteStatus(route, status);
        }
    }

    /**
     * Tells active-route listeners that the current plan no longer has an active route.
     */
    private void notifyCurrentPlanRouteCleared() {
        onActiveRouteChanged(getCurrentPlan(), null);
    }

    /**
     * Filters events: a non-current plan is ignored, and a null plan is accepted only together
     * with a null route, which broadcasts a cleared route. A guided route of a plan in guidance
     * also refreshes the stored departure before listeners hear about it.
     */
    @Override
    public final void onActiveRouteChanged(Plan plan, Route route) {
        boolean noRoute = route == null;
        RoutePlan current = getCurrentPlan();
        if (plan != null && !plan.equals(current)) {
            return;
        }
        if (plan == null && !noRoute) {
            return;
        }
        // The plan's departure gets the route info of the guided route, and
        // updateDepartureLocation stores its own copy of it and notifies departure listeners. The
        // casts assume a SigLocation departure and a RouteImpl route.
        if (!noRoute && route.isGuided() && ((RoutePlan) plan).isInGuidance()) {
            SigLocation departure = (SigLocation) plan.getDeparture();
            departure.routeInfo = ((RouteImpl) route).getRouteInfo();
            updateDepartureLocation(departure);
        }
        if (Log.TRACE && !noRoute) {
            Long.valueOf(route.getId());
        }
        for (RouteGuidanceTask.ActiveRouteListener listener : this.guidanceListeners) {
            listener.onActiveRouteChanged(route);
        }
    }

    /**
     * Failure of the current plan clears it and looks for a replacement: a fallback plan that
     * still has a route, or a car copy of a failed truck or bus plan, or else nothing. Linked
     * plans move to the replacement, the failed plan is cleaned up, and listeners get the possibly
     * rewritten reason. Failure of any other plan only cancels the current plan's request and, for
     * an explore plan, re-sends its active route.
     */
    @Override
    public final void routePlanningFailed(Plan plan, int reason, Plan.Criteria criteria) {
        RoutePlan failedPlan = (RoutePlan) plan;
        if (Log.TRACE) {
            new StringBuilder("routePlanningFailed(").append(failedPlan.getId()).append(", ").append(reason)
                    .append(", ").append(criteria).append(")");
        }
        RoutePlan current = getCurrentPlan();
        if (failedPlan.equals(current)) {
            // Null criteria are treated as a car, so the request is cancelled and no truck
            // fallback is tried.
            VehicleProfileTask.VehicleProfile.VehicleType vehicleType;
            if (criteria != null) {
                vehicleType = criteria.getVehicleType();
            } else {
                vehicleType = VehicleProfileTask.VehicleProfile.VehicleType.CAR;
            }
            boolean largeVehicle = vehicleType == VehicleProfileTask.VehicleProfile.VehicleType.TRUCK
                    || vehicleType == VehicleProfileTask.VehicleProfile.VehicleType.BUS;
            // Requests of a truck or bus plan are kept alive here, because such a plan may still
            // be re-planned as a car below.
            if (!largeVehicle) {
                PlanRequest request = failedPlan.getRequest();
                if (request != null) {
                    request.cancel();
                    requestsById.remove(Integer.valueOf(request.getId()));
                }
            }
            // A failed explore plan only reports the failure and stays current.
            if (current instanceof ExplorePlan) {
                notifyPlanningFailed(reason, EnumSet.noneOf(PlanningResult.Issue.class));
                return;
            }
            // Continues when the request was newly recorded, or when the criteria are non-null and
            // the vehicle is a truck or bus. A repeat failure of an already recorded request from
            // a car plan returns without further action.
            if (!setCurrentRoute(failedPlan.getRequest(), reason) && (criteria == null || !largeVehicle)) {
                return;
            }
            setCurrentPlan(null);
            List<RoutePlan> plans = new ArrayList<>();
            plans.addAll(plansById.values());
            Collections.sort(plans, new PlanAgeComparator());
            // The list is sorted by descending getPriority, so the loop takes the highest-priority
            // candidate. The failed plan is still in plansById, so the loop skips it explicitly.
            Iterator<RoutePlan> iterator = plans.iterator();
            RoutePlan fallbackPlan;
            // the newest other plan that still has a route or live linked plans
            do {
                if (!iterator.hasNext()) {
                    fallbackPlan = null;
                    break;
                }
                fallbackPlan = iterator.next();
            } while (!fallbackPlan.hasRoute() && (!fallbackPlan.hasLinkedPlans() || fallbackPlan.isFinished())
                    || fallbackPlan.equals(failedPlan));
            RoutePlan carPlan;
            // Only reason 3 gets special handling; every other reason keeps any fallback found
            // above.
            if (reason == 3) {
                if (largeVehicle) {
                    // The reason is rewritten to 7 before it is reported to listeners at the end.
                    reason = 7;
                    // A car copy of the failed plan with vehicle profile id 1. FASTEST_TRUCK_ROUTE
                    // becomes FASTEST, SHORTEST_TRUCK_ROUTE becomes SHORTEST, and any other route
                    // type is kept. Its origin is set to MANUAL.
                    carPlan = new DefaultPlan(failedPlan);
                    Plan.Criteria.RouteType routeType = carPlan.getCriteria().getRouteType();
                    carPlan.getCriteria().setVehicleType(VehicleProfileTask.VehicleProfile.VehicleType.CAR);
                    carPlan.getCriteria().setVehicleProfileId(1L);
                    if (routeType == Plan.Criteria.RouteType.FASTEST_TRUCK_ROUTE) {
                        carPlan.getCriteria().setRouteType(Plan.Criteria.RouteType.FASTEST);
                    } else if (routeType == Plan.Criteria.RouteType.SHORTEST_TRUCK_ROUTE) {
                        carPlan.getCriteria().setRouteType(Plan.Criteria.RouteType.SHORTEST);
                    }
                    carPlan.getCriteria().setOrigin(Plan.Criteria.Origin.MANUAL);
                } else if (!failedPlan.getCriteria().getAvoidedAreas().isEmpty()) {
                    // When the failed plan avoided areas, the fallback is destroyed instead of
                    // resumed, so the failed plan is destroyed below with no replacement.
                    if (fallbackPlan != null) {
                        fallbackPlan.destroy();
                    }
                    carPlan = null;
                    fallbackPlan = null;
                } else {
                    carPlan = null;
                }
            } else {
                carPlan = null;
            }
            if (fallbackPlan != null) {
                if (failedPlan.hasLinkedPlans()) {
                    for (Plan linkedPlan : failedPlan.getLinkedPlans()) {
                        failedPlan.removeLinkedPlan(linkedPlan);
                        fallbackPlan.addLinkedPlan(linkedPlan);
                    }
                }
                fallbackPlan.resume();
                // Calling the state handler directly makes the fallback current and destroys other
                // unrelated unfinished plans, as for a plan that reported ACTIVE itself. It also
                // informs plan state listeners.
                onPlanStateChanged(fallbackPlan, RoutePlan.State.ACTIVE);
            } else if (carPlan != null) {
                if (failedPlan.hasLinkedPlans()) {
                    for (Plan linkedPlan : failedPlan.getLinkedPlans()) {
                        failedPlan.removeLinkedPlan(linkedPlan);
                        carPlan.addLinkedPlan(linkedPlan);
                    }
                }
                activatePlan(carPlan);
            } else {
                setCurrentPlan(null);
                failedPlan.destroy();
            }
            // cleanUp runs for the failed plan whichever branch was taken above.
            failedPlan.cleanUp();
            notifyPlanningFailed(reason, EnumSet.noneOf(PlanningResult.Issue.class));
            return;
        }
        if (current != null) {
            PlanRequest request = current.getRequest();
            if (request != null) {
                request.cancel();
                requestsById.remove(Integer.valueOf(request.getId()));
            }
            if (current instanceof ExplorePlan) {
                onActiveRouteChanged(current, current.getActiveRoute());
            }
        }
    }

    /**
     * Lowers the route_planning pub/sub flag that onPlanningStarted raised, then informs proposal
     * listeners.
     */
    private void notifyPlanningFailed(int reason, EnumSet<PlanningResult.Issue> issues) {
        if (PerfMarkers.ENABLED) {
            PerfMarkers.mark(PerfEvent.ROUTE_PLANNING_FAILED);
        }
        pubSub.putBoolean("com.obsatro.navui.pubsub.route_planning", false);
        dispatchPlanningFailed(reason, issues);
    }

    /**
     * Informs proposal listeners only, without touching pub/sub or performance markers. addVia
     * uses it for reason 6.
     */
    private void dispatchPlanningFailed(int reason, EnumSet<PlanningResult.Issue> issues) {
        for (RoutePlanningTask.PlanningProposalListener listener : planningProposalListeners) {
            listener.onPlanningFailed(reason, issues);
        }
    }

    /**
     * Despite the name, this holds back the switch while any demo state other than NO_DEMO is
     * recorded. It registers a completion listener for demo and position events, then either
     * releases the fixed position or stops the demo. The switch happens later in completeIfReady.
     * Returns true when the switch was deferred.
     */
    private boolean tryStartDemoForPlan(RoutePlan plan, boolean replacing) {
        if (demoStateBroadcaster.state != BelleRioTask.DemoState.NO_DEMO) {
            DemoCompletionListener listener = new DemoCompletionListener(plan, replacing);
            // The replayed state is STARTED, PAUSED or POSITION_FIXED here, whose callbacks are
            // no-ops in DemoCompletionListener, so registering never completes it at once.
            addBelleRioListener(listener);
            timeSource.addPositionTypeListener(listener);
            if (demoStateBroadcaster.state == BelleRioTask.DemoState.POSITION_FIXED) {
                demoService.releaseFixedPosition();
            } else {
                demoService.stopDemo();
                if (PerfMarkers.ENABLED) {
                    PerfMarkers.mark(PerfEvent.STOP_ROUTE_DEMO);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Consumes any pending cloud plan: a plan with the same destination is marked as
     * cloud-sourced, and the cloud plan is disposed either way. Then the plan is switched in as a
     * non-replacing activation.
     */
    final void activatePlan(Plan plan) {
        if (cloudPlan != null) {
            if (cloudPlan.getDestination().equals(plan.getDestination())) {
                ((RoutePlan) plan).setSource(Plan.Source.CLOUD);
            }
            cloudPlan.dispose();
            cloudPlan = null;
        }
        switchToPlan(plan, false);
    }

    /**
     * Order matters here. A running demo defers everything, the recorded request is cleared, and
     * the previous plan is unhooked from current-plan status before the new plan is installed and
     * its listeners attached. Only then is the previous plan cancelled and destroyed, when the
     * activation mode replaces it. Finally the new plan is activated.
     */
    private void switchToPlan(Plan plan, boolean replacing) {
        RoutePlan newPlan = (RoutePlan) plan;
        if (tryStartDemoForPlan(newPlan, replacing)) {
            return;
        }
        setCurrentRoute(null, 0);
        boolean replacesPrevious = replacesPreviousPlan(newPlan.getActivationMode());
        RoutePlan previous;
        synchronized (planLock) {
            previous = this.currentPlan;
        }
        boolean hasPrevious = previous != null;
        // A TransientPlan that was current is not merged or announced as cleared;
        // setCurrentPlan(newPlan) overwrites it directly.
        if (!hasPrevious || !(previous instanceof TransientPlan)) {
            if (hasPrevious && replacesPrevious && previous instanceof PointToPointPlan
                    && !(previous instanceof ItineraryPlan)
                    && !(newPlan instanceof ItineraryPlan) && !(newPlan instanceof ExplorePlan)) {
                // keep the previous A-to-B plan and move the new destination and request into a copy of it
                RoutePlan merged = (RoutePlan) previous.copy();
                merged.setDestination(newPlan.getDestination());
                merged.setRequest(newPlan.getRequest());
                merged.getRequest().getPlanner().setDestination((SigLocation) plan.getDestination());
                newPlan.dispose();
                newPlan = merged;
            }
            // Callers passing replacing=true, such as onPlanReplaced, do not tell listeners that
            // the active route was cleared.
            if (!replacing) {
                onActiveRouteChanged(previous, null);
            }
            // Clearing first unhooks the previous plan's listeners and publishes an empty value
            // before the new plan is published.
            setCurrentPlan(null);
        }
        setCurrentPlan(newPlan);
        newPlan.addStateListener(this);
        newPlan.setProgressListener(this);
        for (Plan linkedPlan : newPlan.getLinkedPlans()) {
            ((RoutePlan) linkedPlan).addStateListener(this);
        }
        // The previous plan is destroyed only after the new plan is current. If it then reports
        // INVALID, it no longer equals the current plan in onPlanStateChanged, so it cannot clear
        // the new one.
        if (hasPrevious && replacesPrevious) {
            PlanRequest request = previous.getRequest();
            if (request != null) {
                request.cancel();
                requestsById.remove(Integer.valueOf(request.getId()));
            }
            previous.destroy();
        }
        newPlan.activate();
    }

    /**
     * ADD, OBSCURE and REPLACE_OR_FALLBACK keep the previous plan alive, and every other mode
     * replaces it. A null mode makes the switch throw NullPointerException.
     */
    private static boolean replacesPreviousPlan(PlanRequest.ActivationMode mode) {
        boolean replaces;
        switch (mode) {
            case ADD:
            case OBSCURE:
            case REPLACE_OR_FALLBACK:
                replaces = false;
                break;
            default:
                replaces = true;
                break;
        }
        return replaces;
    }

    /**
     * A null departure makes planRoute fall back to the stored departure location.
     */
    @Override
    public final void planRouteTo(Location destination) {
        planRoute(null, destination, null);
    }

    /**
     * Reuses the current point-to-point plan's criteria, waypoints and map route when that plan is
     * not an itinerary. Otherwise it sends the default criteria, with the route type applied when
     * one is given, followed by the alternative criteria. When departure is null and the current
     * plan is not an itinerary, a copy of the stored departure is used.
     */
    @Override
    public final void planRoute(Location departure, Location destination, Plan.Criteria.RouteType routeType) {
        PlanRequest request = new PlanRequestImpl(context, this);
        requestsById.put(request.getId(), request);
        RoutePlan current = getCurrentPlan();
        boolean hasCurrent = current != null;
        boolean pointToPoint = hasCurrent && current instanceof PointToPointPlan;
        boolean itinerary = hasCurrent && current instanceof ItineraryPlan;
        boolean releaseDeparture;
        if (!itinerary && departure == null) {
            departure = getDepartureLocation();
            releaseDeparture = departure != null;
        } else {
            releaseDeparture = false;
        }
        List<Plan.Criteria> criteriaList = new ArrayList<>(1);
        if (hasCurrent && pointToPoint && !itinerary) {
            criteriaList.add(current.getCriteria());
            Planner planner = current.getPlanner();
            request.planRouteWithMapRoute((SigLocation) departure, (SigLocation) destination, planner.getWaypoints(),
                    criteriaList, planner.getMapRoute(), this);
        } else {
            CriteriaImpl criteria = dataStore.getDefaultCriteria();
            if (routeType != null) {
                criteria.setRouteType(routeType);
            }
            criteriaList.add(criteria);
            criteriaList.addAll(dataStore.getAlternativeCriteria());
            request.planRoute((SigLocation) departure, (SigLocation) destination, null, criteriaList, this);
        }
        if (releaseDeparture) {
            // getDepartureLocation hands out a copy that the caller owns, so it is released once
            // the request has been started.
            departure.release();
        }
    }

    /**
     * Attached requests, set up through attach as in restorePlan, already belong to a plan and are
     * skipped. For an A-to-B planner, the departure is stored before the plan is created so
     * departure listeners hear it first.
     */
    @Override
    public final void onRequestCompleted(PlanRequest request) {
        if (!request.isAttached()) {
            Planner planner = request.getPlanner();
            if (planner.getMode() == Planner.Mode.FROM_A_TO_B) {
                updateDepartureLocation(planner.getDeparture());
            }
            request.createPlan();
        }
    }

    /**
     * Records the failing request with its reason before listeners hear of the failure, so
     * getCurrentRequest already reports it during their callbacks.
     */
    @Override
    public final void onRequestFailed(PlanRequest request, int reason) {
        setCurrentRoute(request, reason);
        EnumSet<PlanningResult.Issue> issues = EnumSet.noneOf(PlanningResult.Issue.class);
        if (PerfMarkers.ENABLED) {
            PerfMarkers.mark(PerfEvent.ROUTE_PLANNING_FAILED);
        }
        pubSub.putBoolean("com.obsatro.navui.pubsub.route_planning", false);
        dispatchPlanningFailed(reason, issues);
    }

    /**
     * Returns false and changes nothing when a request with the same id is already recorded. For
     * example, with request 7 recorded with reason 3, a second call for request 7 with reason 5
     * returns false and the reason stays 3. A null request clears the record and returns true.
     */
    private boolean setCurrentRoute(PlanRequest request, int reason) {
        synchronized (planLock) {
            if (currentRoute != null && currentRoute.equals(request)) {
                return false;
            }
            currentRoute = request;
            if (currentRoute != null) {
                request.setFailureReason(reason);
            }
            return true;
        }
    }

    /**
     * Plans to the coordinate from the current position with the default route type.
     */
    @Override
    public final void planRouteToCoordinate(Coordinate destination) {
        planRouteToCoordinateWithType(destination, null);
    }

    /**
     * The planner is read before the current plan may be destroyed, which matters when the plan
     * given is the current one. Planning starts from a copy of that planner with the plan's
     * criteria, or with the defaults when it has none. planFrom reads the stops synchronously, so
     * the copy can be released right after.
     */
    @Override
    public final void replan(Plan plan) {
        RoutePlan routePlan = (RoutePlan) plan;
        Planner planner = routePlan.getPlanner();
        RoutePlan current = getCurrentPlan();
        if (current != null && current.hasRoute()) {
            PlanRequest request = current.getRequest();
            if (request != null) {
                request.cancel();
                requestsById.remove(Integer.valueOf(request.getId()));
            }
            current.destroy();
        }
        PlanRequest newRequest = new PlanRequestImpl(context, this);
        requestsById.put(newRequest.getId(), newRequest);
        List<Plan.Criteria> criteriaList = new ArrayList<>();
        Plan.Criteria criteria = plan.getCriteria();
        if (criteria != null) {
            criteriaList.add(criteria);
        }
        Planner plannerCopy = planner.copy();
        newRequest.planFrom(plannerCopy, criteriaList, this);
        plannerCopy.release();
    }

    @Override
    public final void requestPlanActivation(Plan plan) {
        activatePlan(plan);
    }

    /**
     * A null request is ignored. Otherwise the request is cancelled and removed from the id map,
     * the same pairing used throughout this class.
     */
    @Override
    public final void releaseRequest(PlanRequest request) {
        if (request != null) {
            request.cancel();
            requestsById.remove(Integer.valueOf(request.getId()));
        }
    }

    /**
     * Like replan, but it always clears the current plan and plans with the given list. An empty
     * or null list falls back to the default criteria in addStopsFrom.
     */
    @Override
    public final void replanWithCriteria(Plan plan, List<Plan.Criteria> criteriaList) {
        RoutePlan current = getCurrentPlan();
        if (current != null && current.hasRoute()) {
            PlanRequest request = current.getRequest();
            if (request != null) {
                request.cancel();
                requestsById.remove(Integer.valueOf(request.getId()));
            }
            current.destroy();
        }
        setCurrentPlan(null);
        Planner planner = ((RoutePlan) plan).getPlanner();
        PlanRequest newRequest = new PlanRequestImpl(context, this);
        requestsById.put(newRequest.getId(), newRequest);
        Planner plannerCopy = planner.copy();
        newRequest.planFrom(plannerCopy, criteriaList, this);
        plannerCopy.release();
    }

    /**
     * Ignored in the NO_MAP, SHUTTING_DOWN and SHUTDOWN states. With a route id, only the first
     * plan found holding that route updates its progress. With a null id, a current plan that has
     * a route, or whose parent has one, loses its request, and its route is cleared unless a demo
     * is running.
     */
    @Override
    public final synchronized void onRouteUpdate(Long routeId) {
        switch (state) {
            case NO_MAP:
            case SHUTTING_DOWN:
            case SHUTDOWN:
                return;
            default:
                {
                    RoutePlan current = getCurrentPlan();
                    if (routeId != null) {
                        for (RoutePlan plan : plansById.values()) {
                            RouteImpl route = (RouteImpl) plan.findRoute(routeId);
                            if (route != null) {
                                route.updateProgress(routeId);
                                return;
                            }
                        }
                        return;
                    }
                    if (current != null && (current.hasRoute()
                            || current.getParentPlan() != null && ((RoutePlan) current.getParentPlan()).hasRoute())) {
                        PlanRequest request = current.getRequest();
                        if (request != null) {
                            request.cancel();
                            requestsById.remove(Integer.valueOf(request.getId()));
                        }
                        // While any demo state is recorded, the route is kept; the debug branch
                        // returns just as the normal path does.
                        if (demoStateBroadcaster.state != BelleRioTask.DemoState.NO_DEMO) {
                            if (Log.DEBUG) {
                                return;
                            }
                        } else {
                            current.clearRoute();
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final synchronized void onRoutesReset() {}

    /**
     * Returns the guided plan's active route only when it is active or guided, otherwise null.
     */
    @Override
    public final Route getActiveRoute() {
        RoutePlan plan = (RoutePlan) getGuidedPlan();
        if (plan != null) {
            Route route = plan.getActiveRoute();
            if (route != null && (route.isActive() || route.isGuided())) {
                return route;
            }
            if (Log.DEBUG && route != null) {
                route.describe();
            }
        }
        return null;
    }

    /**
     * The current plan is searched first, then the other known plans in the map's iteration order,
     * which is unspecified.
     */
    @Override
    public final Route getRoute(long routeId) {
        RoutePlan current = getCurrentPlan();
        Route route;
        if (current != null) {
            route = current.findRoute(Long.valueOf(routeId));
        } else {
            route = null;
        }
        if (route == null) {
            for (RoutePlan plan : plansById.values()) {
                if (current != null && current.equals(plan)) {
                    continue;
                }
                route = plan.findRoute(Long.valueOf(routeId));
                if (route != null) {
                    return route;
                }
            }
            return route;
        }
        return route;
    }

    /**
     * Same search order as getRoute, by map route id instead of route id.
     */
    @Override
    public final Route getRouteByMapId(long mapRouteId) {
        RoutePlan current = getCurrentPlan();
        Route route;
        if (current != null) {
            route = current.findRouteByMapId(mapRouteId);
        } else {
            route = null;
        }
        if (route == null) {
            for (RoutePlan plan : plansById.values()) {
                if (current != null && current.equals(plan)) {
                    continue;
                }
                route = plan.findRouteByMapId(mapRouteId);
                if (route != null) {
                    return route;
                }
            }
            return route;
        }
        return route;
    }

    /**
     * Registers the listener and replays the recorded state at once: NO_DEMO as stopped, STARTED
     * as started, PAUSED as paused, and POSITION_FIXED through the default branch as position
     * fixed.
     */
    @Override
    public final void addBelleRioListener(BelleRioTask.DemoListener listener) {
        demoListeners.add(listener);
        switch (demoStateBroadcaster.state) {
            case NO_DEMO:
                listener.onDemoStopped();
                return;
            case STARTED:
                listener.onDemoStarted();
                return;
            case PAUSED:
                listener.onDemoPaused();
                return;
            default:
                listener.onPositionFixed();
                return;
        }
    }

    @Override
    public final void removeBelleRioListener(BelleRioTask.DemoListener listener) {
        demoListeners.remove(listener);
    }

    /**
     * Does nothing unless the current plan has an active route to demonstrate.
     */
    @Override
    public final void startRouteDemo() {
        RoutePlan plan = getCurrentPlan();
        if (plan != null && plan.getActiveRoute() != null) {
            demoService.startDemo(plan.getActiveRoute());
            if (PerfMarkers.ENABLED) {
                PerfMarkers.mark(PerfEvent.START_ROUTE_DEMO);
            }
        }
    }

    @Override
    public final void stopRouteDemo() {
        demoService.stopDemo();
        if (PerfMarkers.ENABLED) {
            PerfMarkers.mark(PerfEvent.STOP_ROUTE_DEMO);
        }
    }

    /**
     * With a demo running, a one-shot listener discards the guided plan on onDemoStopped and then
     * unregisters itself. The adapter makes onDemoFinished a no-op, so only a stop triggers the
     * discard. Without a demo, the plan is discarded at once.
     */
    @Override
    public final void stopDemoAndDiscardPlan() {
        if (demoStateBroadcaster.state != BelleRioTask.DemoState.NO_DEMO) {
            addBelleRioListener(new SimulationListenerAdapter() {
                @Override
                public final void onDemoStopped() {
                    RouteManagerImpl.this.discardCurrentPlan();
                    RouteManagerImpl.this.demoListeners.remove(this);
                }
            });
            if (demoStateBroadcaster.state == BelleRioTask.DemoState.POSITION_FIXED) {
                demoService.releaseFixedPosition();
            } else {
                demoService.stopDemo();
            }
        } else {
            discardCurrentPlan();
        }
        if (PerfMarkers.ENABLED) {
            PerfMarkers.mark(PerfEvent.STOP_ROUTE_DEMO);
        }
    }

    /**
     * A fixed position is released rather than stopped; the other non-NO_DEMO states stop the
     * demo. With no demo this does nothing.
     */
    @Override
    public final void stopDemo() {
        if (demoStateBroadcaster.state != BelleRioTask.DemoState.NO_DEMO) {
            if (demoStateBroadcaster.state == BelleRioTask.DemoState.POSITION_FIXED) {
                demoService.releaseFixedPosition();
            } else {
                demoService.stopDemo();
            }
            if (PerfMarkers.ENABLED) {
                PerfMarkers.mark(PerfEvent.STOP_ROUTE_DEMO);
            }
        }
    }

    @Override
    public final void discardPlan() {
        discardCurrentPlan();
    }

    /**
     * Prefers the current plan when it is activated and has a route. Otherwise it returns the
     * highest-priority known plan that has a route, which may not be the current plan, or null.
     */
    @Override
    public final Plan getGuidedPlan() {
        RoutePlan current = getCurrentPlan();
        if (current != null && current.isActivated() && current.hasRoute()) {
            return current;
        }
        List<RoutePlan> plans = new ArrayList<>();
        plans.addAll(plansById.values());
        Collections.sort(plans, new PlanAgeComparator());
        for (RoutePlan plan : plans) {
            if (plan.hasRoute()) {
                return plan;
            }
        }
        return null;
    }

    /**
     * Works on the guided plan, which may differ from the current one. Its request is cancelled
     * and the demo stopped before the plan is destroyed.
     */
    final void discardCurrentPlan() {
        RoutePlan plan = (RoutePlan) getGuidedPlan();
        if (plan != null) {
            PlanRequest request = plan.getRequest();
            if (request != null) {
                request.cancel();
                requestsById.remove(Integer.valueOf(request.getId()));
            }
            stopDemo();
            plan.destroy();
        }
    }

    @Override
    public final void setDemoSpeed(short speed) {
        demoService.setSpeed(speed);
    }

    @Override
    public final void setDemoPosition(int x, int y, int heading) {
        demoService.setPosition(x, y, heading);
    }

    @Override
    public final void releaseFixedPosition() {
        demoService.releaseFixedPosition();
    }

    @Override
    public final BelleRioTask.DemoState getDemoState() {
        return demoStateBroadcaster.state;
    }

    /**
     * Without a guided plan, a current plan with a destination is re-activated as a copy with the
     * new default criteria. A current plan without a destination gets one deferred change, queued
     * only while demoPending is false. With a guided plan, the current plan's criteria are changed
     * in place. Without a current plan nothing happens.
     */
    @Override
    public final void onDefaultCriteriaChanged() {
        CriteriaImpl criteria = dataStore.getDefaultCriteria();
        RoutePlan current = getCurrentPlan();
        if ((RoutePlan) getGuidedPlan() == null) {
            if (current != null) {
                if (current.getDestination() != null) {
                    RoutePlan copy = (RoutePlan) current.copy();
                    copy.setCriteria(criteria);
                    activatePlan(copy);
                    return;
                }
                if (!demoPending) {
                    demoPending = true;
                    current.runWhenPlanned(new PendingCriteriaChange(this, current));
                    return;
                }
            }
        } else if (current != null) {
            setCriteria(criteria);
        }
    }

    /**
     * Null listeners are rejected for the planning progress and proposal sets, unlike the
     * departure and status sets, which accept anything.
     */
    @Override
    public final void addRoutePlanningProgressListener(RoutePlanningTask.PlanningProgressListener listener) {
        if (Log.INFO) {
            String.format("addRoutePlanningProgressListener(), listener: %s", listener);
        }
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        planningProgressListeners.add(listener);
    }

    @Override
    public final void removeRoutePlanningProgressListener(RoutePlanningTask.PlanningProgressListener listener) {
        if (Log.INFO) {
            String.format("removeRoutePlanningProgressListener(), listener: %s", listener);
        }
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        planningProgressListeners.remove(listener);
    }

    @Override
    public final void addRoutePlanningProposalListener(RoutePlanningTask.PlanningProposalListener listener) {
        if (Log.INFO) {
            String.format("addRoutePlanningProposalListener(), listener: %s", listener);
        }
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        planningProposalListeners.add(listener);
    }

    @Override
    public final void removeRoutePlanningProposalListener(RoutePlanningTask.PlanningProposalListener listener) {
        if (Log.INFO) {
            String.format("removeRoutePlanningProposalListener(), listener: %s", listener);
        }
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        planningProposalListeners.remove(listener);
    }

    /**
     * Rejects duplicates with IllegalStateException, unlike the other add methods. It replays the
     * current active route, if any, to the new listener.
     */
    @Override
    public final void addActiveRouteListener(RouteGuidanceTask.ActiveRouteListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener");
        }
        if (guidanceListeners.contains(listener)) {
            throw new IllegalStateException("listener already added");
        }
        guidanceListeners.add(listener);
        Route route = getActiveRoute();
        if (route != null) {
            listener.onActiveRouteChanged(route);
        }
    }

    @Override
    public final void removeActiveRouteListener(RouteGuidanceTask.ActiveRouteListener listener) {
        guidanceListeners.remove(listener);
    }

    /**
     * Returns null while planning is suppressed or when no plan has a route.
     */
    @Override
    public final Route getRouteForGuidance() {
        if (dataStore.isPlanningSuppressed()) {
            return null;
        }
        RoutePlan plan = (RoutePlan) getGuidedPlan();
        if (plan == null) {
            return null;
        }
        return plan.getGuidedRoute();
    }

    /**
     * An empty result is a new mutable list, while a real result is an unmodifiable view of the
     * plan's routes.
     */
    @Override
    public final List<Route> getAllRoutes() {
        RoutePlan plan = (RoutePlan) getGuidedPlan();
        if (plan == null) {
            return new ArrayList<>();
        }
        return Collections.unmodifiableList(plan.getRoutes());
    }

    @Override
    public final List<Route> getSortedRoutes(Comparator<Route> comparator) {
        RoutePlan plan = (RoutePlan) getGuidedPlan();
        if (plan == null) {
            return Collections.emptyList();
        }
        return plan.getSortedRoutes(comparator);
    }

    /**
     * Shared by all requests, so ids are unique within this manager; PlanRequestImpl equality and
     * hashing rely on it.
     */
    @Override
    public final int nextRequestId() {
        return requestIdCounter.incrementAndGet();
    }

    /**
     * PLANNING registers the plan by id. ACTIVE makes it current and destroys unrelated unfinished
     * plans. INVALID unregisters it and, for the current plan, ends guidance and clears it. Every
     * state, including the ones handled only by logging, is then forwarded to the plan state
     * listeners.
     */
    @Override
    public final void onPlanStateChanged(Plan plan, RoutePlan.State newState) {
        RoutePlan routePlan = (RoutePlan) plan;
        if (Log.VERBOSE) {
            for (Object knownPlan : plansById.values()) {}
        }
        switch (newState) {
            case PLANNING:
                {
                    plansById.put(routePlan.getId(), routePlan);
                    RoutePlan current = getCurrentPlan();
                    // A current plan that still reports id -1 and equals the registered plan is
                    // set again. setCurrentPlan skips publishing for the same object but
                    // re-attaches its listeners and resets the guidance pause.
                    if (current != null && current.getId() == -1L && current.equals(routePlan)) {
                        setCurrentPlan(routePlan);
                    }
                    break;
                }
            case ACTIVE:
                {
                    setCurrentPlan(routePlan);
                    List<RoutePlan> plans = new ArrayList<>(plansById.values());
                    Collections.sort(plans, new PlanAgeComparator());
                    for (RoutePlan otherPlan : plans) {
                        // Nothing is pruned when the DISABLE_MAP_ACTIVATION option is set. Plans
                        // related to the active one are kept.
                        if (!otherPlan.isFinished() && !routePlan.isRelatedTo(otherPlan)
                                && !context.options.contains(SigTaskContext.Option.DISABLE_MAP_ACTIVATION)) {
                            PlanRequest request = routePlan.getRequest();
                            // Another plan sharing the same request is not cancelled. Instead the
                            // request's planner takes the active plan's state, and any map route
                            // it holds is handed back to the active plan.
                            if (request.equals(otherPlan.getRequest())) {
                                if (request.getPlanner() != null) {
                                    request.getPlanner().copyFrom(routePlan.getPlanner());
                                    MapRoute mapRoute = request.getPlanner().getMapRoute();
                                    if (mapRoute != null) {
                                        routePlan.getPlanner().setMapRoute(mapRoute);
                                    }
                                }
                            } else {
                                PlanRequest otherRequest = otherPlan.getRequest();
                                if (otherRequest != null) {
                                    otherRequest.cancel();
                                    requestsById.remove(Integer.valueOf(otherRequest.getId()));
                                }
                            }
                            if (!context.options.contains(SigTaskContext.Option.DISABLE_MAP_ACTIVATION)) {
                                otherPlan.destroy();
                            }
                        }
                    }
                    break;
                }
            case INVALID:
                {
                    plansById.remove(Long.valueOf(routePlan.getId()));
                    RoutePlan current = getCurrentPlan();
                    if (routePlan.equals(current)) {
                        // A plan still in guidance gets the DESTROY command before it stops being
                        // current.
                        if (current.isInGuidance()) {
                            current.handleGuidanceCommand(RouteGuidanceTask.GuidanceCommand.DESTROY);
                        }
                        if (routePlan instanceof PointToPointPlan) {
                            notifyCurrentPlanRouteCleared();
                        }
                        // An explore plan with the OBSCURE activation mode stays current after
                        // turning invalid.
                        if (routePlan instanceof ExplorePlan
                                && routePlan.getActivationMode() == PlanRequest.ActivationMode.OBSCURE) {
                            break;
                        }
                        setCurrentPlan(null);
                    }
                    break;
                }
            case ARRIVED:
                if (Log.DEBUG) {
                    new StringBuilder("route plan: ").append(plan).append(" has arrived.");
                }
                break;
            default:
                break;
        }
        if (!planStateListeners.isEmpty()) {
            for (RoutePlan.StateListener listener : planStateListeners) {
                listener.onPlanStateChanged(plan, newState);
            }
        }
    }

    /**
     * Releases the old stored copy and stores a copy of the given location. Listeners get a
     * separate copy that is released after dispatch, so a listener must copy it to keep it. A null
     * location notifies listeners with null, and null over null returns silently. The second
     * argument is true only for a current plan of kind FROM_CURRENT_LOCATION_TO_TRACK.
     */
    @Override
    public final void updateDepartureLocation(SigLocation location) {
        if (Log.INFO && location != null) {
            Long.valueOf(location.id);
        }
        Location copy;
        synchronized (departureLock) {
            if (departureLocation == null && location == null) {
                return;
            }
            if (departureLocation != null) {
                departureLocation.release();
            }
            copy = null;
            if (location != null) {
                departureLocation = (SigLocation) location.owner.copy(location);
            } else {
                departureLocation = null;
            }
            if (departureLocation != null) {
                SigLocation current = departureLocation;
                copy = current.owner.copy(current);
            }
        }
        RoutePlan plan = getCurrentPlan();
        boolean toTrack = plan != null && plan.getKind() == Plan.Kind.FROM_CURRENT_LOCATION_TO_TRACK;
        for (RouteGuidanceTask.DepartureListener listener : guidanceLocationListeners) {
            listener.onDepartureChanged(copy, toTrack);
        }
        if (copy != null) {
            copy.release();
        }
    }

    /**
     * A departure that coincides with the current plan just destroys it. Outside the UNDER_PLAN,
     * PLANNING and ACTIVATING states, the plan is rebuilt as a point-to-point plan from the new
     * departure and activated. During those states the plan is only destroyed. The new departure
     * is stored in every case.
     */
    @Override
    public final void setDeparture(SigLocation departure) {
        if (PerfMarkers.ENABLED) {
            PerfMarkers.mark(PerfEvent.ROUTE_SET_DEPARTURE);
        }
        RoutePlan current = getCurrentPlan();
        if (current != null) {
            current.setSource(Plan.Source.CURRENT_CLIENT);
            if (current.coincidesWithDeparture(departure)) {
                current.destroy();
            } else if (current.getState() != RoutePlan.State.UNDER_PLAN
                    && current.getState() != RoutePlan.State.PLANNING
                    && current.getState() != RoutePlan.State.ACTIVATING) {
                onActiveRouteChanged(current, null);
                setCurrentPlan(null);
                PlanRequest request = current.getRequest();
                // The shared request's planner gets the new departure before the copy is made, so
                // the new plan and its request agree on it.
                request.getPlanner().setDeparture(departure);
                RoutePlan newPlan = new PointToPointPlan(current);
                if (current instanceof ItineraryPlan) {
                    // A plan built from an itinerary loses its itinerary, with id -1, on a copy of
                    // the criteria, so the original plan's criteria stay untouched.
                    CriteriaImpl criteria = (CriteriaImpl) current.getCriteria().copy();
                    criteria.setItinerary(null);
                    criteria.setItineraryId(-1);
                    newPlan.setCriteria(criteria);
                }
                newPlan.setRequest(request);
                newPlan.setDeparture(departure);
                current.destroy();
                activatePlan(newPlan);
            } else {
                current.destroy();
            }
        }
        updateDepartureLocation(departure);
    }

    /**
     * With a current plan, the updater's replanDepartureAsVia flag is true only for
     * REPLAN_DEPARTURE_AS_VIA on an unfinished plan that has a route and can replan that way. The
     * command is then forwarded to the plan. Without a current plan, the stored departure is
     * cleared.
     */
    @Override
    public final void handleGuidanceCommand(RouteGuidanceTask.GuidanceCommand command) {
        RoutePlan current = getCurrentPlan();
        if (current != null) {
            RoutePubSubUpdater updater = routeCache;
            boolean replanAsVia = true;
            if (command == RouteGuidanceTask.GuidanceCommand.REPLAN_DEPARTURE_AS_VIA) {
                RoutePlan plan = current;
                if (!(plan != null && !plan.isFinished() && plan.hasRoute()) || !current.canReplanDepartureAsVia()) {
                    replanAsVia = false;
                }
            } else {
                replanAsVia = false;
            }
            updater.replanDepartureAsVia = replanAsVia;
            current.handleGuidanceCommand(command);
            return;
        }
        // getDepartureLocation returns a caller-owned copy, which is released at once;
        // updateDepartureLocation then drops the stored one.
        SigLocation departure = (SigLocation) getDepartureLocation();
        if (departure != null) {
            departure.release();
        }
        updateDepartureLocation(null);
    }

    @Override
    public final boolean hasDepartureLocation() {
        SigLocation location;
        synchronized (departureLock) {
            location = departureLocation;
        }
        return location != null;
    }

    /**
     * Returns a fresh copy on each call, or null. The caller owns the copy and must release it, as
     * planRoute and handleGuidanceCommand do.
     */
    @Override
    public final Location getDepartureLocation() {
        synchronized (departureLock) {
            Location copy;
            if (departureLocation != null) {
                SigLocation location = departureLocation;
                copy = location.owner.copy(location);
            } else {
                copy = null;
            }
            return copy;
        }
    }

    @Override
    public final void addDepartureListener(RouteGuidanceTask.DepartureListener listener) {
        guidanceLocationListeners.add(listener);
    }

    @Override
    public final void removeDepartureListener(RouteGuidanceTask.DepartureListener listener) {
        guidanceLocationListeners.remove(listener);
    }

    public final RoutePlan getCurrentPlan() {
        synchronized (planLock) {
            return currentPlan;
        }
    }

    /**
     * Accepts a via only while the current plan is unfinished and holds fewer than 255 vias. With
     * 254 vias the new one becomes the 255th; with 255 the request is refused with reason 6 and
     * null issues. The find-alternatives and avoid-roadblock pub/sub flags are lowered before the
     * plan changes, as in the other edit methods.
     */
    @Override
    public final void addVia(Location via) {
        if (Log.TRACE) {
            new StringBuilder("addVia(").append(via).append(")");
        }
        RoutePlan current = getCurrentPlan();
        if (current != null && !current.isFinished()) {
            if (current.getVias().size() < 255) {
                RoutePubSubUpdater updater = routeCache;
                updater.pubSub.putBoolean("com.obsatro.navui.pubsub.find_alternatives_enabled", false);
                updater.pubSub.putBoolean("com.obsatro.navui.pubsub.avoid_roadblock", false);
                current.addVia(planLock, via, this);
                return;
            }
            dispatchPlanningFailed(6, null);
        }
    }

    /**
     * Lowers the same two pub/sub flags as addVia before the unfinished current plan removes the
     * via under planLock.
     */
    @Override
    public final void removeVia(Location via) {
        RoutePlan current = getCurrentPlan();
        if (current != null && !current.isFinished()) {
            RoutePubSubUpdater updater = routeCache;
            updater.pubSub.putBoolean("com.obsatro.navui.pubsub.find_alternatives_enabled", false);
            updater.pubSub.putBoolean("com.obsatro.navui.pubsub.avoid_roadblock", false);
            current.removeVia(planLock, via, this);
        }
    }

    /**
     * Same pattern as removeVia; an absent or finished current plan makes this a no-op.
     */
    @Override
    public final void replaceDestination(Location destination) {
        RoutePlan current = getCurrentPlan();
        if (current != null && !current.isFinished()) {
            RoutePubSubUpdater updater = routeCache;
            updater.pubSub.putBoolean("com.obsatro.navui.pubsub.find_alternatives_enabled", false);
            updater.pubSub.putBoolean("com.obsatro.navui.pubsub.avoid_roadblock", false);
            current.replaceDestination(planLock, destination, this);
        }
    }

    /**
     * A null replacement resumes the current plan, or clears it when there is none. The IS_CURRENT
     * modes install the replacement directly and map its mode to REPLACE, OBSCURE or ADD. REPLACE
     * modes give it a fresh request, and other modes save its criteria and reuse the old request.
     * The last two paths then drop a route-less current plan and switch in the replacement as a
     * replacement.
     */
    @Override
    public final void onPlanReplaced(Plan oldPlan, Plan newPlan) {
        RoutePlan previousPlan = (RoutePlan) oldPlan;
        RoutePlan replacement = (RoutePlan) newPlan;
        RoutePlan current = getCurrentPlan();
        if (newPlan == null) {
            if (current != null) {
                current.resume();
                return;
            }
            setCurrentPlan(null);
            return;
        }
        switch (replacement.getActivationMode()) {
            case IS_CURRENT:
                setCurrentPlan(replacement);
                replacement.addStateListener(this);
                replacement.setProgressListener(this);
                replacement.setActivationMode(PlanRequest.ActivationMode.REPLACE);
                return;
            case IS_CURRENT_OBSCURE:
                setCurrentPlan(replacement);
                replacement.addStateListener(this);
                replacement.setProgressListener(this);
                replacement.setActivationMode(PlanRequest.ActivationMode.OBSCURE);
                return;
            case IS_CURRENT_ADD:
                setCurrentPlan(replacement);
                replacement.addStateListener(this);
                replacement.setProgressListener(this);
                replacement.setActivationMode(PlanRequest.ActivationMode.ADD);
                return;
            case REPLACE_AND_OBSCURE:
            case REPLACE:
                {
                    PlanRequest request = new PlanRequestImpl(context, this, replacement);
                    requestsById.put(request.getId(), request);
                    // REPLACE becomes REPLACE_OR_FALLBACK and REPLACE_AND_OBSCURE becomes OBSCURE.
                    // Both are non-replacing in replacesPreviousPlan, so switchToPlan below does
                    // not destroy the previous plan.
                    replacement.setActivationMode(replacement.getActivationMode() == PlanRequest.ActivationMode.REPLACE
                            ? PlanRequest.ActivationMode.REPLACE_OR_FALLBACK : PlanRequest.ActivationMode.OBSCURE);
                    // Linked plans move only when both plans already have linked plans.
                    if (previousPlan.hasLinkedPlans() && replacement.hasLinkedPlans()) {
                        for (Plan linkedPlan : previousPlan.getLinkedPlans()) {
                            previousPlan.removeLinkedPlan(linkedPlan);
                            replacement.addLinkedPlan(linkedPlan);
                        }
                    }
                    break;
                }
            default:
                {
                    MapRoute mapRoute = replacement.getRequest().getPlanner().getMapRoute();
                    if (mapRoute != null) {
                        // The criteria are saved under the map route id only when the planner
                        // holds a map route.
                        dataStore.saveCriteria(mapRoute.id, (CriteriaImpl) newPlan.getCriteria());
                    }
                    if (previousPlan.hasLinkedPlans() && replacement.hasLinkedPlans()) {
                        for (Plan linkedPlan : previousPlan.getLinkedPlans()) {
                            previousPlan.removeLinkedPlan(linkedPlan);
                            replacement.addLinkedPlan(linkedPlan);
                        }
                    }
                    replacement.setRequest(previousPlan.getRequest());
                    break;
                }
        }
        // A current plan without a route stops being current. It is cancelled and destroyed unless
        // it is finished or still has linked plans.
        if (current != null && !current.hasRoute()) {
            setCurrentPlan(null);
            if (!current.isFinished() && !current.hasLinkedPlans()) {
                PlanRequest request = current.getRequest();
                if (request != null) {
                    request.cancel();
                    requestsById.remove(Integer.valueOf(request.getId()));
                }
                current.destroy();
            }
        }
        // Clearing the current plan first makes switchToPlan see no previous plan, so it neither
        // merges into nor destroys one.
        if (newPlan instanceof PointToPointPlan) {
            setCurrentPlan(null);
        }
        switchToPlan(replacement, true);
    }

    /**
     * Returns a copy, so callers can edit it without changing the current plan.
     */
    @Override
    public final Plan.Criteria getCriteria() {
        RoutePlan current = getCurrentPlan();
        if (current != null) {
            return current.getCriteria().copy();
        }
        return null;
    }

    /**
     * Applies the preset's vehicle and avoid settings and the route type to a copy of the current
     * criteria, then routes the copy through setCriteria.
     */
    @Override
    public final void setRouteType(Plan.Criteria.RouteType routeType) {
        RoutePlan current = getCurrentPlan();
        if (current != null && !current.isFinished()) {
            RoutePubSubUpdater updater = routeCache;
            updater.pubSub.putBoolean("com.obsatro.navui.pubsub.find_alternatives_enabled", false);
            updater.pubSub.putBoolean("com.obsatro.navui.pubsub.avoid_roadblock", false);
            RoutePreset preset = (RoutePreset) context.managers.get(RouteTypePresetManager.class)
                    .getPreset(routeType);
            RoutePlan plan = getCurrentPlan();
            CriteriaImpl criteria = (CriteriaImpl) (plan != null ? plan.getCriteria().copy() : null);
            if (criteria != null) {
                criteria.applyVehicleSettings(preset.vehicleSettings);
                criteria.applyAvoidSettings(preset.avoidSettings);
                criteria.setRouteType(routeType);
                setCriteria(criteria);
            }
        }
    }

    /**
     * Only an unfinished current plan is changed. The plan receives planLock and this manager as
     * its callback.
     */
    @Override
    public final void setCriteria(Plan.Criteria criteria) {
        if (Log.TRACE) {
            new StringBuilder("setCriteria(").append(criteria).append(")");
        }
        RoutePlan current = getCurrentPlan();
        if (current != null && !current.isFinished()) {
            RoutePubSubUpdater updater = routeCache;
            updater.pubSub.putBoolean("com.obsatro.navui.pubsub.find_alternatives_enabled", false);
            updater.pubSub.putBoolean("com.obsatro.navui.pubsub.avoid_roadblock", false);
            current.changeCriteria(planLock, criteria, this);
        }
    }

    /**
     * Planning is driven by the request; the saved criteria override the defaults in
     * PlanRequestImpl.planSavedRoute.
     */
    @Override
    public final void planSavedRoute(String name) {
        PlanRequest request = new PlanRequestImpl(context, this);
        requestsById.put(request.getId(), request);
        request.planSavedRoute(name, this);
    }

    /**
     * The current state is sent before the listener is added, as an "active" flag, the inverse of
     * guidancePaused.
     */
    @Override
    public final void addGuidanceStateListener(RouteGuidanceTask.GuidanceStateListener listener) {
        listener.onGuidanceStateChanged(!guidancePaused);
        guidanceStateListeners.add(listener);
    }

    @Override
    public final void removeGuidanceStateListener(RouteGuidanceTask.GuidanceStateListener listener) {
        guidanceStateListeners.remove(listener);
    }

    @Override
    public final boolean isGuidanceActive() {
        return !guidancePaused;
    }

    /**
     * Listeners are notified only on an actual change, and they get the active flag, not the
     * paused flag.
     */
    @Override
    public final void setGuidancePaused(boolean paused) {
        if (paused == guidancePaused) {
            return;
        }
        guidancePaused = paused;
        boolean nowPaused = guidancePaused;
        if (!guidanceStateListeners.isEmpty()) {
            for (RouteGuidanceTask.GuidanceStateListener listener : guidanceStateListeners) {
                listener.onGuidanceStateChanged(!nowPaused);
            }
        }
    }

    @Override
    public final void addRouteStatusListener(RouteGuidanceTask.RouteStatusListener listener) {
        routeStatusListeners.add(listener);
    }

    @Override
    public final void removeRouteStatusListener(RouteGuidanceTask.RouteStatusListener listener) {
        routeStatusListeners.remove(listener);
    }

    /**
     * Only the first request whose planner holds an equal map route is handled; its map route is
     * reset. If that request belongs to the unfinished current plan with an active route, route
     * status listeners get onRouteReset.
     */
    @Override
    public final void onMapRouteUpdated(MapRoute mapRoute) {
        if (!requestsById.isEmpty()) {
            Iterator<PlanRequest> iterator = requestsById.values().iterator();
            PlanRequest request;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                request = iterator.next();
            } while (!mapRoute.equals(request.getPlanner().getMapRoute()));
            request.getPlanner().resetMapRoute();
            RoutePlan current = getCurrentPlan();
            if (current != null && !current.isFinished() && request.equals(current.getRequest())) {
                Route route = current.getActiveRoute();
                if (!routeStatusListeners.isEmpty() && route != null) {
                    for (RouteGuidanceTask.RouteStatusListener listener : routeStatusListeners) {
                        listener.onRouteReset(route);
                    }
                }
                return;
            }
        }
    }

    /**
     * Replays the current elements only when the current plan has a route and both the element
     * list and the current element are non-null.
     */
    @Override
    public final void addElementsListener(RouteManager.ElementsListener listener) {
        elementsListeners.add(listener);
        RoutePlan current = getCurrentPlan();
        if (current != null && current.hasRoute()) {
            List<RouteElementsTask.RouteElement> elements = current.getRouteElements();
            RouteElementsTask.RouteElement currentElement = current.getCurrentElement();
            if (elements != null && currentElement != null) {
                listener.onElementsChanged(elements, currentElement);
            }
        }
    }

    @Override
    public final void removeElementsListener(RouteManager.ElementsListener listener) {
        elementsListeners.remove(listener);
    }

    /**
     * Elements of any plan other than the current one are dropped.
     */
    @Override
    public final void onRouteElementsChanged(Plan plan, List<RouteElementsTask.RouteElement> elements,
            RouteElementsTask.RouteElement currentElement) {
        if (!plan.equals(getCurrentPlan())) {
            return;
        }
        if (!elementsListeners.isEmpty()) {
            for (RouteManager.ElementsListener listener : elementsListeners) {
                listener.onElementsChanged(elements, currentElement);
            }
        }
    }

    @Override
    public final void addPlanStateListener(RoutePlan.StateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        planStateListeners.add(listener);
    }

    @Override
    public final void removePlanStateListener(RoutePlan.StateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        planStateListeners.remove(listener);
    }

    /**
     * The request last recorded by setCurrentRoute, together with its stored failure reason.
     */
    @Override
    public final PlanRequest getCurrentRequest() {
        synchronized (planLock) {
            return currentRoute;
        }
    }

    /**
     * Only the updater is told; the active-route listener set is not notified here.
     */
    @Override
    public final void onPlanRouteChanged(Plan plan) {
        RoutePlan current = getCurrentPlan();
        if (plan.equals(current)) {
            routeCache.onActiveRouteChanged(current.getActiveRoute());
        }
    }

    /**
     * Requires a current plan that has a route and is neither replanning nor locked. The recorded
     * request is cleared before the search starts, and true means it was started.
     */
    @Override
    public final boolean findAlternatives() {
        RoutePlan current = getCurrentPlan();
        if (current != null && current.hasRoute() && !current.isReplanning() && !current.isLocked()) {
            setCurrentRoute(null, 0);
            current.findAlternatives();
            return true;
        }
        return false;
    }

    /**
     * Same guards and request clearing as findAlternatives, for a single alternative.
     */
    @Override
    public final boolean findAlternative(AlternativeRequest request) {
        RoutePlan current = getCurrentPlan();
        if (current != null && current.hasRoute() && !current.isReplanning() && !current.isLocked()) {
            setCurrentRoute(null, 0);
            current.findAlternative(request);
            return true;
        }
        return false;
    }

    /**
     * Same guards and request clearing as findAlternatives, for a full replan.
     */
    @Override
    public final boolean replanRoute() {
        RoutePlan current = getCurrentPlan();
        if (current != null && current.hasRoute() && !current.isReplanning() && !current.isLocked()) {
            setCurrentRoute(null, 0);
            current.replanRoute();
            return true;
        }
        return false;
    }

    /**
     * Returns silently when no ItineraryManager is available. The request built with the plan
     * copies the plan's planner and becomes the plan's request before the itinerary is loaded into
     * the plan.
     */
    @Override
    public final void planItinerary(Itinerary itinerary, RoutePlanningTask.PlanningMode planningMode) {
        if (routeStore == null) {
            routeStore = context.managers.get(ItineraryManager.class);
            if (routeStore == null) {
                return;
            }
        }
        ItineraryPlan plan = new ItineraryPlan(context, new PlannerImpl(context));
        PlanRequest request = new PlanRequestImpl(context, this, plan);
        requestsById.put(request.getId(), request);
        plan.setPlanningHandler(new ItineraryPlanningHandler());
        plan.planningMode = planningMode;
        plan.loadItinerary(itinerary);
    }

    /**
     * The current plan merges the given plan into itself under planLock; the cast assumes a
     * RoutePlan.
     */
    @Override
    public final void mergeWithPlan(Plan plan) {
        RoutePlan current = getCurrentPlan();
        if (current != null && !current.isFinished()) {
            RoutePubSubUpdater updater = routeCache;
            updater.pubSub.putBoolean("com.obsatro.navui.pubsub.find_alternatives_enabled", false);
            updater.pubSub.putBoolean("com.obsatro.navui.pubsub.avoid_roadblock", false);
            current.mergePlans(planLock, current, (RoutePlan) plan, this);
        }
    }

    /**
     * Only STARTED counts; a paused demo or a fixed position returns false.
     */
    @Override
    public final boolean isDemoRunning() {
        return demoStateBroadcaster.state == BelleRioTask.DemoState.STARTED;
    }

    /**
     * The pub/sub cache is refreshed before the guidance listeners see the events.
     */
    @Override
    public final void onGuidanceEvents(List<GuidanceEventListener.GuidanceEvent> events) {
        routeCache.refresh();
        for (GuidanceEventListener listener : guidanceEventListeners) {
            listener.onGuidanceEvents(events);
        }
    }

    @Override
    public final void onLocationReached(SigLocation location) {
        for (GuidanceEventListener listener : guidanceEventListeners) {
            listener.onLocationReached(location);
        }
    }

    /**
     * Segment events arrive from the current plan, to which setCurrentPlan attaches this manager.
     */
    @Override
    public final void onRouteSegmentsChanged(int index, List<RouteElementsTask.RouteSegment> segments) {
        for (RouteElementsTask.RouteSegmentsListener listener : routeElementsListeners) {
            listener.onRouteSegmentsChanged(index, segments);
        }
    }

    @Override
    public final List<Object> getExtraPlanInfo() {
        return new ArrayList<>(extraPlanInfos);
    }

    /**
     * Returns false only when already exploring and no plan is given. A current routed plan
     * becomes the base linked to the new explore plan. A route-less non-explore plan is destroyed.
     * A previous explore plan passes its base and start location on and is destroyed. A given
     * plan's planner and criteria are activated in the new explore plan; otherwise planning starts
     * from the default criteria and the explore plan becomes current.
     */
    @Override
    public final boolean startExploring(Plan plan) {
        RoutePlan current = getCurrentPlan();
        boolean noCurrent = current == null;
        boolean exploring = !noCurrent && current instanceof ExplorePlan;
        if (exploring && plan == null) {
            return false;
        }
        setCurrentRoute(null, 0);
        ExplorePlan explorePlan;
        if (!noCurrent) {
            if (current.hasRoute()) {
                if (!exploring) {
                    stopDemo();
                }
            } else if (!exploring) {
                onActiveRouteChanged(current, null);
                setCurrentPlan(null);
                current.destroy();
                current = null;
            }
            SigLocation startLocation;
            if (exploring) {
                // The start location and base plan are taken over from the old explore plan. Its
                // own references are cleared and it is unlinked from the base before it is
                // destroyed.
                ExplorePlan previousExplore = (ExplorePlan) current;
                current = (RoutePlan) previousExplore.basePlan;
                startLocation = (SigLocation) previousExplore.startLocation;
                previousExplore.setStartLocation(null);
                if (current != null) {
                    current.removeLinkedPlan(previousExplore);
                }
                previousExplore.setBasePlan(null);
                setCurrentPlan(null);
                PlanRequest request = previousExplore.getRequest();
                if (request != null) {
                    request.cancel();
                    requestsById.remove(Integer.valueOf(request.getId()));
                }
                previousExplore.destroy();
            } else {
                // Leaving a point-to-point plan for exploring clears the stored departure.
                if (current instanceof PointToPointPlan) {
                    updateDepartureLocation(null);
                }
                startLocation = null;
            }
            explorePlan = new ExplorePlan(context, new PlannerImpl(context));
            if (current != null) {
                current.addLinkedPlan(explorePlan);
            }
            explorePlan.setStartLocation(startLocation);
        } else {
            explorePlan = new ExplorePlan(context, new PlannerImpl(context));
            // With no current plan, exploring starts from a caller-owned copy of the stored
            // departure, which is then cleared.
            explorePlan.setStartLocation(getDepartureLocation());
            updateDepartureLocation(null);
        }
        PlanRequest request = new PlanRequestImpl(context, this, explorePlan);
        requestsById.put(request.getId(), request);
        setCurrentRoute(null, 0);
        if (plan != null) {
            setCurrentPlan(null);
            explorePlan.setPlanner(((RoutePlan) plan).getPlanner().copy());
            explorePlan.setCriteria(plan.getCriteria());
            explorePlan.activate();
        } else {
            explorePlan.setCriteria(dataStore.getDefaultCriteria());
            explorePlan.startPlanning();
            setCurrentPlan(explorePlan);
        }
        return true;
    }

    /**
     * Explore, transient, simulated and preview plans are always cancelled. Any other plan is
     * cancelled only when cancelling is enabled and it is still planning. The demo is stopped
     * before the plan is destroyed.
     */
    @Override
    public final void cancelPlanning() {
        RoutePlan current = getCurrentPlan();
        if (current == null) {
            return;
        }
        boolean stillPlanning = false;
        if (dataStore.isCancelPlanningEnabled()) {
            RoutePlan.State planState = current.getState();
            // && binds tighter than ||, so the activation-mode test applies only to PLANNED. INIT,
            // PLANNING and UNDER_PLAN qualify whatever the mode.
            if (planState == RoutePlan.State.INIT
                    || planState == RoutePlan.State.PLANNING
                    || planState == RoutePlan.State.UNDER_PLAN || planState == RoutePlan.State.PLANNED
                    && current.getActivationMode() != PlanRequest.ActivationMode.REPLACE_OR_FALLBACK) {
                stillPlanning = true;
            }
        }
        if (current instanceof ExplorePlan || current instanceof TransientPlan
                || current instanceof SimulatedPlan
                || current instanceof PreviewPlan || stillPlanning) {
            setCurrentPlan(null);
            if (current != null) {
                RoutePlan plan = current;
                stopDemo();
                if (plan.getState() == RoutePlan.State.UNDER_PLAN
                        || plan.getState() == RoutePlan.State.PLANNING) {
                    setCurrentPlan(null);
                }
                plan.destroy();
            }
        }
    }

    @Override
    public final boolean hasUnfinishedPlan() {
        RoutePlan current = getCurrentPlan();
        return current != null && !current.isFinished();
    }

    @Override
    public final void addRouteSegmentsListener(RouteElementsTask.RouteSegmentsListener listener) {
        routeElementsListeners.add(listener);
    }

    @Override
    public final void removeRouteSegmentsListener(RouteElementsTask.RouteSegmentsListener listener) {
        routeElementsListeners.remove(listener);
    }

    /**
     * Only a top-level plan returns segments; a plan with a parent yields an empty list.
     */
    @Override
    public final List<RouteElementsTask.RouteSegment> getRouteSegments() {
        RoutePlan current = getCurrentPlan();
        if (current != null && current.getParentPlan() == null) {
            return current.getRouteSegments();
        }
        return Collections.emptyList();
    }

    /**
     * Clears the recorded request; the -1 reason is unused because the request is null.
     */
    @Override
    public final void clearCurrentRequest() {
        setCurrentRoute(null, -1);
    }

    /**
     * Timestamps the stub with the last fix's UTC time, or the context clock without a fix. The
     * fourth argument is true for every state except PROPOSED, including a null state.
     */
    @Override
    public final Route createRoute(long id, long planId, Route.State routeState) {
        PositionData.Fix fix = timeSource.getLastFix();
        long time;
        if (fix == null) {
            time = context.clock.currentTimeMillis();
            boolean warn = Log.WARN;
        } else {
            time = fix.getUtcTime();
        }
        return new RouteStub(id, planId, context, !Route.State.PROPOSED.equals(routeState), time);
    }

    /**
     * The subject is hidden so subscribers cannot push into it. The transformer maps each Optional
     * plan to CurrentPlanInfo. As a BehaviorSubject, it gives each new subscriber the latest plan
     * first.
     */
    @Override
    public final Observable<CurrentPlanInfo> observeCurrentPlan() {
        BehaviorSubject<Optional<Plan>> publisher = this.routePublisher;
        Observable<Optional<Plan>> hidden = RxJavaPlugins.onAssembly(new ObservableHide<>(publisher));
        return Observable.wrap(((ObservableTransformer<Optional<Plan>, CurrentPlanInfo>) ObjectHelper.requireNonNull(
                new CurrentPlanInfoTransformer(context), "composer is null")).apply(hidden));
    }

    /**
     * With a route type, the request gets a single default criteria set to that type. With none,
     * the null list makes the request fall back to the default criteria.
     */
    @Override
    public final void planRouteToCoordinateWithType(Coordinate destination, Plan.Criteria.RouteType routeType) {
        PlanRequest request = new PlanRequestImpl(context, this);
        List<Plan.Criteria> criteriaList;
        if (routeType != null) {
            criteriaList = new ArrayList<>();
            CriteriaImpl criteria = dataStore.getDefaultCriteria();
            criteria.setRouteType(routeType);
            criteriaList.add(criteria);
        } else {
            criteriaList = null;
        }
        requestsById.put(request.getId(), request);
        request.planBetweenCoordinates(null, destination, criteriaList, this);
    }

    /**
     * No criteria are passed, so the request plans with the default criteria.
     */
    @Override
    public final void planRouteBetweenCoordinates(Coordinate departure, Coordinate destination) {
        PlanRequest request = new PlanRequestImpl(context, this);
        requestsById.put(request.getId(), request);
        request.planBetweenCoordinates(departure, destination, null, this);
    }

    @Override
    public final RoutePlan.StateListener getPlanStateListener() {
        return this;
    }

    @Override
    public final ProgressTracker.Listener getProgressListener() {
        return this;
    }

    @Override
    protected final String getManagerName() {
        return "TaskKit.Manager.RouteManager";
    }

    /**
     * Orders by descending priority: with priorities 5 and 2, compare returns 2 - 5 = -3, so the
     * plan with 5 sorts first.
     */
    static final class PlanAgeComparator implements Serializable, Comparator<RoutePlan> {
        @Override
        public final int compare(RoutePlan first, RoutePlan second) {
            return second.getPriority() - first.getPriority();
        }
    }

    /**
     * Holds one planner, a callback and a criteria list. A plan* method starts planning; the
     * planner reports back as a result listener; createPlan builds and activates a plan from the
     * result. Change callbacks then keep every registered plan using this request in sync with its
     * planner. Two requests are equal when their ids match.
     */
    final class PlanRequestImpl implements RoutePlan.StateListener, PlanRequest,
            Planner.ResultListener, Planner.ChangeListener, GuidanceEventListener {
        /**
         * Owned by the request; setPlanner releases the previous one and cancel releases the
         * current one.
         */
        private Planner planner;
        private PlanRequest.Callback callback;
        /**
         * Set only by attach. onRequestCompleted skips plan creation for attached requests, and
         * onPlanningFinished adopts the result planner for them.
         */
        private boolean attached;
        private final Object lock = new Object();
        /**
         * Each plan* call appends to this list without clearing it, and only entry 0 shapes the
         * plan built in createPlanForRequest.
         */
        private final List<Plan.Criteria> criteria = new ArrayList<>();
        private int failureReason = 0;
        /**
         * onPlanningFinished reorders intermediate stops only when this is HAMILTONIAN_PATH.
         */
        private RoutePlanningTask.ViaOrdering viaOrdering = RoutePlanningTask.ViaOrdering.ADD_TO_BACK;
        private final SigTaskContext sigContext;
        private final RouteManager routeManager;
        private final int requestId;

        public PlanRequestImpl(SigTaskContext sigContext, RouteManager routeManager) {
            this.sigContext = sigContext;
            this.routeManager = routeManager;
            requestId = routeManager.nextRequestId();
        }

        /**
         * setPlanner registers this request as the change listener of the copied planner, and the
         * plan takes this request as its own.
         */
        public PlanRequestImpl(SigTaskContext sigContext, RouteManager routeManager, RoutePlan plan) {
            this.sigContext = sigContext;
            this.routeManager = routeManager;
            requestId = routeManager.nextRequestId();
            setPlanner(plan.getPlanner().copy());
            plan.setRequest(this);
        }

        @Override
        public final Planner getPlanner() {
            return planner;
        }

        /**
         * Releases the replaced planner before storing the new one, then listens for its changes.
         */
        @Override
        public final void setPlanner(Planner newPlanner) {
            Planner oldPlanner = planner;
            if (oldPlanner != null) {
                oldPlanner.release();
            }
            planner = newPlanner;
            Planner current = planner;
            if (current != null) {
                current.setChangeListener(this);
            }
        }

        @Override
        public final int getId() {
            return requestId;
        }

        /**
         * Stores a copy of the plan's planner without going through setPlanner, and marks the
         * request attached so onRequestCompleted skips plan creation.
         */
        @Override
        public final void attach(Plan plan, PlanRequest.Callback newCallback) {
            callback = newCallback;
            attached = true;
            planner = ((RoutePlan) plan).getPlanner().copy();
        }

        @Override
        public final boolean isAttached() {
            return attached;
        }

        /**
         * Starts from the default criteria. A saved route with criteria overrides entry 0's route
         * type, vehicle profile and preferred route type. A fresh planner then plans the named
         * route outside the lock.
         */
        @Override
        public final void planSavedRoute(String name, PlanRequest.Callback newCallback) {
            synchronized (lock) {
                callback = newCallback;
                CriteriaImpl savedCriteria = null;
                addStopsFrom(null);
                RouteDataStore.SavedRoute savedRoute = RouteManagerImpl.this.dataStore.findSavedRoute(name);
                if (savedRoute != null) {
                    savedCriteria = (CriteriaImpl) savedRoute.getCriteria();
                }
                if (savedCriteria != null) {
                    CriteriaImpl target = (CriteriaImpl) criteria.get(0);
                    target.applyRouteType(savedCriteria.getRouteType());
                    target.applyVehicleProfile(savedCriteria.getVehicleProfile());
                    target.setRouteType(savedCriteria.getPreferredRouteType());
                }
                setPlanner(new PlannerImpl(sigContext));
            }
            planner.planSavedRoute(name, this);
        }

        /**
         * Departure, destination and vias are read from the source at call time, so callers such
         * as replan can release the source right afterwards.
         */
        @Override
        public final void planFrom(Planner source, List<Plan.Criteria> criteriaList, PlanRequest.Callback newCallback) {
            planRoute(source.getDeparture(), source.getDestination(), source.getVias(), criteriaList, newCallback);
        }

        /**
         * Same as planRoute, but the fresh planner is seeded with the given map route when one is
         * supplied.
         */
        @Override
        public final void planRouteWithMapRoute(SigLocation departure, SigLocation destination,
                List<SigLocation> vias, List<Plan.Criteria> criteriaList,
                MapRoute mapRoute, PlanRequest.Callback newCallback) {
            synchronized (lock) {
                callback = newCallback;
                addStopsFrom(criteriaList);
                setPlanner(new PlannerImpl(sigContext));
                if (mapRoute != null) {
                    planner.setMapRoute(mapRoute);
                }
            }
            planner.plan(departure, destination, vias, this);
        }

        @Override
        public final void planRoute(SigLocation departure, SigLocation destination,
                List<SigLocation> vias, List<Plan.Criteria> criteriaList, PlanRequest.Callback newCallback) {
            synchronized (lock) {
                callback = newCallback;
                addStopsFrom(criteriaList);
                setPlanner(new PlannerImpl(sigContext));
            }
            planner.plan(departure, destination, vias, this);
        }

        @Override
        public final void planBetweenCoordinates(Coordinate departure, Coordinate destination,
                List<Plan.Criteria> criteriaList, PlanRequest.Callback newCallback) {
            synchronized (lock) {
                callback = newCallback;
                addStopsFrom(criteriaList);
                setPlanner(new PlannerImpl(sigContext));
            }
            planner.planBetween(departure, destination, this);
        }

        /**
         * An attached request adopts a copy of the result, unless the result is already its own
         * planner. A non-attached request with Hamiltonian ordering rebuilds its planner from the
         * reordered stops. The request then listens to its planner's guidance events and reports
         * completion.
         */
        @Override
        public final void onPlanningFinished(Planner result) {
            synchronized (lock) {
                if (attached) {
                    if (planner != result) {
                        if (planner != null) {
                            planner.release();
                            planner = null;
                        }
                        setPlanner(result.copy());
                    }
                    result.addGuidanceEventListener((GuidanceEventListener) planner);
                } else if (viaOrdering == RoutePlanningTask.ViaOrdering.HAMILTONIAN_PATH) {
                    // With departure D and stops S1 and S2, the list [D, S1, S2] is ordered by
                    // Hamiltonian.order, and every entry, the departure included, becomes a via of
                    // an empty planner copy. With no stops, the planner is left as it is.
                    List<SigLocation> stops = result.getIntermediateStops();
                    if (!stops.isEmpty()) {
                        List<Location> locations = new ArrayList<>(stops.size() + 1);
                        locations.add(result.getDeparture());
                        locations.addAll(stops);
                        List<Location> ordered = Hamiltonian.order(locations);
                        Planner reordered = planner.createEmptyCopy();
                        for (Location location : ordered) {
                            reordered.addVia((SigLocation) location);
                        }
                        planner.release();
                        planner = null;
                        setPlanner(reordered);
                    }
                }
            }
            planner.addGuidanceEventListener(this);
            callback.onRequestCompleted(this);
        }

        /**
         * The reason is stored before the callback so getFailureReason already returns it during
         * the callback.
         */
        @Override
        public final void onPlanningFailed(Planner result, int reason) {
            failureReason = reason;
            callback.onRequestFailed(this, reason);
        }

        /**
         * Appends the given criteria, or one default criteria when the list is null or empty, so
         * the list always gains at least one entry.
         */
        private void addStopsFrom(List<Plan.Criteria> criteriaList) {
            if (criteriaList == null || criteriaList.isEmpty()) {
                CriteriaImpl defaults = RouteManagerImpl.this.dataStore.getDefaultCriteria();
                criteria.add(defaults);
                return;
            }
            criteria.addAll(criteriaList);
        }

        /**
         * Releases the planner but keeps the reference, so later reads still reach the released
         * planner.
         */
        @Override
        public final void cancel() {
            planner.release();
        }

        /**
         * Runs only when the planner has a result and criteria exist. With no current plan, the
         * new plan is built at once. A current plan is cleared, its request released and the plan
         * destroyed, through the DESTROY command when in guidance. A routed plan that is not
         * point-to-point delays the build until that plan reports INVALID.
         */
        @Override
        public final void createPlan() {
            boolean hasResult = planner.hasResult();
            boolean waitForCurrent = true;
            if (hasResult && !criteria.isEmpty()) {
                RoutePlan current = RouteManagerImpl.this.getCurrentPlan();
                if (current != null) {
                    if (!current.hasRoute() || current instanceof PointToPointPlan) {
                        waitForCurrent = false;
                    }
                    // the new plan is created once the current plan has become invalid
                    if (waitForCurrent) {
                        current.addStateListener(this);
                    }
                    RouteManagerImpl.this.setCurrentPlan(null);
                    routeManager.releaseRequest(current.getRequest());
                    if (current.isInGuidance()) {
                        current.handleGuidanceCommand(RouteGuidanceTask.GuidanceCommand.DESTROY);
                    } else {
                        current.destroy();
                    }
                    if (!waitForCurrent) {
                        createPlanForRequest();
                    }
                    return;
                }
                createPlanForRequest();
            }
        }

        /**
         * A-to-B planning gives a point-to-point plan. Otherwise the alternatives mode of criteria
         * entry 0 chooses a default plan for NONE and an alternatives plan for any other mode. The
         * plan gets a planner copy, entry 0 as criteria and this request, and is then activated
         * through the manager.
         */
        private void createPlanForRequest() {
            CriteriaImpl firstCriteria = (CriteriaImpl) criteria.get(0);
            boolean fromAToB = planner.getMode() == Planner.Mode.FROM_A_TO_B;
            if (CriteriaImpl.AlternativesMode.FIND_ALTERNATIVES.equals(firstCriteria.getAlternativesMode())) {
                RouteDataStore store = RouteManagerImpl.this.dataStore;
            }
            RoutePlan plan;
            if (fromAToB) {
                plan = new PointToPointPlan(sigContext, planner.copy());
                plan.setKind(Plan.Kind.FROM_A_TO_B);
            } else {
                switch (firstCriteria.getAlternativesMode()) {
                    case NONE:
                        plan = new DefaultPlan(RouteManagerImpl.this.context, planner.copy());
                        break;
                    default:
                        plan = new AlternativesPlan(sigContext, planner.copy());
                        break;
                }
            }
            plan.setKind(fromAToB ? Plan.Kind.FROM_A_TO_B : Plan.Kind.FROM_CURRENT_LOCATION);
            plan.setCriteria(criteria.get(0));
            plan.setRequest(this);
            planner.setChangeListener(this);
            RouteManagerImpl.this.activatePlan(plan);
        }

        /**
         * Equality is by id against any PlanRequest, matching hashCode, so requests compare equal
         * across copies in maps and setCurrentRoute.
         */
        @Override
        public final boolean equals(Object other) {
            if (other == null) {
                return false;
            }
            if (other instanceof PlanRequest) {
                return ((PlanRequest) other).getId() == requestId;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return requestId;
        }

        @Override
        public final int getFailureReason() {
            return failureReason;
        }

        @Override
        public final void setFailureReason(int reason) {
            failureReason = reason;
        }

        /**
         * Each registered plan using this request receives a fresh copy of the changed planner,
         * with the request's planner registered for its guidance events. Every plan in plansById
         * is assumed to hold a request.
         */
        @Override
        public final void onPlannerChanged() {
            for (RoutePlan plan : RouteManagerImpl.this.plansById.values()) {
                if (plan.getRequest().equals(this)) {
                    Planner copy = planner.copy();
                    copy.addGuidanceEventListener((GuidanceEventListener) planner);
                    plan.setPlanner(copy);
                }
            }
        }

        /**
         * Pushes the map route into every registered plan using this request. Route status
         * listeners hear about the change only when that plan is the unfinished current plan with
         * an active route.
         */
        @Override
        public final void onMapRouteChanged(MapRoute mapRoute) {
            for (RoutePlan plan : RouteManagerImpl.this.plansById.values()) {
                if (plan.getRequest().equals(this)) {
                    plan.setMapRoute(mapRoute);
                    RouteManagerImpl manager = RouteManagerImpl.this;
                    RoutePlan current = manager.getCurrentPlan();
                    if ((current == plan || (current != null && current.equals(plan))) && !current.isFinished()) {
                        Route route = plan.getActiveRoute();
                        if (!manager.routeStatusListeners.isEmpty() && route != null) {
                            for (RouteGuidanceTask.RouteStatusListener listener : manager.routeStatusListeners) {
                                listener.onRouteChanged(route);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Only refreshes the pub/sub cache; the guidance event listener set is fed through the
         * manager's own onGuidanceEvents.
         */
        @Override
        public final void onGuidanceEvents(List<GuidanceEventListener.GuidanceEvent> events) {
            RouteManagerImpl.this.routeCache.refresh();
        }

        /**
         * Registered by createPlan on the plan it waits for. When that plan turns INVALID and a
         * result is still available, the deferred plan is built.
         */
        @Override
        public final void onPlanStateChanged(Plan plan, RoutePlan.State newState) {
            if (!(planner.hasResult() && !criteria.isEmpty())) {
                return;
            }
            switch (newState) {
                case INVALID:
                    createPlanForRequest();
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onLocationReached(SigLocation location) {}
    }

    /**
     * Every callback except onDemoStopped is a final no-op, so subclasses can react only to a demo
     * stop.
     */
    abstract static class SimulationListenerAdapter implements BelleRioTask.DemoListener {
        @Override
        public final void onDemoSpeedChanged(short speed) {}

        @Override
        public final void onDemoStarted() {}

        @Override
        public final void onDemoPaused() {}

        @Override
        public final void onDemoFinished() {}

        @Override
        public final void onPositionFixed() {}
    }

    /**
     * Records each demo state before forwarding it, so listeners and any switch they trigger read
     * the new state. The route_demo_started pub/sub value is true only in STARTED. A speed change
     * leaves the state alone, and a fixed position does not touch pub/sub.
     */
    final class DemoStateBroadcaster implements BelleRioTask.DemoListener {
        BelleRioTask.DemoState state = BelleRioTask.DemoState.NO_DEMO;

        @Override
        public final void onDemoStopped() {
            state = BelleRioTask.DemoState.NO_DEMO;
            RouteManagerImpl.this.pubSub.putBoolean("com.obsatro.navui.pubsub.route_demo_started", false);
            for (BelleRioTask.DemoListener listener : RouteManagerImpl.this.demoListeners) {
                listener.onDemoStopped();
            }
        }

        @Override
        public final void onDemoStarted() {
            state = BelleRioTask.DemoState.STARTED;
            RouteManagerImpl.this.pubSub.putBoolean("com.obsatro.navui.pubsub.route_demo_started", true);
            for (BelleRioTask.DemoListener listener : RouteManagerImpl.this.demoListeners) {
                listener.onDemoStarted();
            }
        }

        @Override
        public final void onDemoPaused() {
            state = BelleRioTask.DemoState.PAUSED;
            RouteManagerImpl.this.pubSub.putBoolean("com.obsatro.navui.pubsub.route_demo_started", false);
            for (BelleRioTask.DemoListener listener : RouteManagerImpl.this.demoListeners) {
                listener.onDemoPaused();
            }
        }

        @Override
        public final void onDemoFinished() {
            state = BelleRioTask.DemoState.NO_DEMO;
            RouteManagerImpl.this.pubSub.putBoolean("com.obsatro.navui.pubsub.route_demo_started", false);
            for (BelleRioTask.DemoListener listener : RouteManagerImpl.this.demoListeners) {
                listener.onDemoFinished();
            }
        }

        @Override
        public final void onDemoSpeedChanged(short speed) {
            for (BelleRioTask.DemoListener listener : RouteManagerImpl.this.demoListeners) {
                listener.onDemoSpeedChanged(speed);
            }
        }

        @Override
        public final void onPositionFixed() {
            state = BelleRioTask.DemoState.POSITION_FIXED;
            for (BelleRioTask.DemoListener listener : RouteManagerImpl.this.demoListeners) {
                listener.onPositionFixed();
            }
        }
    }

    /**
     * Waits for two conditions in either order: the demo has stopped or finished, and a position
     * type has been reported that is not SIMULATED, with NO_POSITION accepted only when the plan
     * has a departure. It then unregisters and performs the deferred switch.
     */
    final class DemoCompletionListener implements BelleRioTask.DemoListener,
            RouteGuidanceTask.PositionTypeListener {
        private boolean demoStopped;
        private boolean positionReady;
        private final RoutePlan plan;
        private final boolean replacing;

        DemoCompletionListener(RoutePlan plan, boolean replacing) {
            this.plan = plan;
            this.replacing = replacing;
        }

        /**
         * The listener removes itself from both sources before switching. When completion comes
         * from the broadcaster's stop or finish callback, the state is already NO_DEMO, so
         * switchToPlan's demo check lets the switch through.
         */
        private void completeIfReady() {
            if (demoStopped && positionReady) {
                RouteManagerImpl.this.demoListeners.remove(this);
                RouteManagerImpl.this.timeSource.removePositionTypeListener(this);
                RouteManagerImpl.this.switchToPlan(plan, replacing);
            }
        }

        @Override
        public final void onDemoStopped() {
            demoStopped = true;
            completeIfReady();
        }

        @Override
        public final void onDemoFinished() {
            demoStopped = true;
            completeIfReady();
        }

        /**
         * SIMULATED is ignored. NO_POSITION counts only when the plan has a departure, for example
         * a plan whose start was set explicitly. Any other type marks the position as ready.
         */
        @Override
        public final void onPositionTypeChanged(RouteGuidanceTask.PositionTypeListener.PositionType type) {
            if (type != RouteGuidanceTask.PositionTypeListener.PositionType.SIMULATED
                    && (type != RouteGuidanceTask.PositionTypeListener.PositionType.NO_POSITION
                            || plan.getDeparture() != null)) {
                positionReady = true;
                completeIfReady();
            }
        }

        @Override
        public final void onDemoSpeedChanged(short speed) {}

        @Override
        public final void onDemoStarted() {}

        @Override
        public final void onDemoPaused() {}

        @Override
        public final void onPositionFixed() {}
    }
}
