/*
 * Implements the route planning task by passing nearly every request on to the navigation manager.
 * Route confirmation goes to the route planning service instead, and the last trip proposal is
 * cached here. onStart registers seven adapter objects with the navigation manager and subscribes
 * to trip proposals. execute calls the base class and then undoes that: it removes the same seven
 * objects, disposes every subscription and clears the tokens of all six listener sets. The nested
 * event classes each hold one listener and the values for one call, and each makes that single
 * call on its item when executed.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.core.GeoPoint;
import app.core.ListenerSet;
import app.core.Location2;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.core.value.TripProposal;
import app.map.events.MapManagerCoordinator;
import app.route.manager.NavigationManager;
import app.route.manager.RoutePlanningService;
import app.route.manager.RouteUpdateSource;
import app.route.plan.PlannedRoute;
import app.track.details.TrackDetails;
import app.trip.suggestion.SuggestionTrips;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Route planning task: hands each request to the navigation manager and relays the manager's
 * planning events to the listeners registered here, one posted event per listener.
 */
public class RoutePlanningTaskImpl extends BaseTask implements RoutePlanningTask {
    /**
     * The three collaborators are looked up once in the constructor through the context's task
     * registry, which is cast to MapManagerCoordinator.
     */
    public final NavigationManager navigationManager;
    public final RouteUpdateSource proposalSource;
    public final RoutePlanningService routePlanningService;

    /**
     * Holds the completion callbacks; PlanningNotifier delivers onDone to one of them.
     */
    public final ListenerSet<RoutePlanningTask.CompletionCallback> planningListeners = new ListenerSet<>();
    public final ListenerSet<RoutePlanningTask.RouteModifyListener> modifyListeners = new ListenerSet<>();
    public final ListenerSet<RoutePlanningTask.RouteOptionsListener> optionsListeners = new ListenerSet<>();
    public final ListenerSet<RoutePlanningTask.RouteResultListener> resultListeners = new ListenerSet<>();
    public final ListenerSet<RoutePlanningTask.RouteDataListener> routeDataListeners = new ListenerSet<>();
    public final ListenerSet<RoutePlanningTask.RouteStatusListener> statusListeners = new ListenerSet<>();
    /**
     * Gives each status listener its own proposal subscription, so removing that listener disposes
     * exactly the subscription it owns.
     */
    public final Map<RoutePlanningTask.RouteStatusListener, io.reactivex.disposables.Disposable> statusSubscriptions = new HashMap<>();

    /**
     * These seven adapters are created once, with a reference to this task, and the same instances
     * are passed to the add calls in onStart and the remove calls in execute.
     */
    public final PlanningStartedListener planningStartedListener = new PlanningStartedListener(this);
    public final RoutePlanningListenerAdapter planResultListener = new RoutePlanningListenerAdapter(this);
    public final RoutePlanningObserver routeAlertListener = new RoutePlanningObserver(this);
    public final RouteCalculationNotifier routeUpdateListener = new RouteCalculationNotifier(this);
    public final RoutePlanningRelay routeConsumer = new RoutePlanningRelay(this);
    public final ItineraryUpdateListener planConsumer = new ItineraryUpdateListener(this);
    public final RoutePlanningForwarder planningUpdateListener = new RoutePlanningForwarder(this);

    /** The last trip proposal the proposal source delivered; null until the first arrives. */
    public volatile TripProposal currentProposal;
    /**
     * Stays null until onStart runs; execute checks for null, so a teardown without a start does
     * not throw.
     */
    public io.reactivex.disposables.Disposable proposalSubscription;

    public RoutePlanningTaskImpl(final TaskContext context) {
        super(context);
        final MapManagerCoordinator taskRegistry = (MapManagerCoordinator) context.taskRegistry;
        this.navigationManager = taskRegistry.getManager(NavigationManager.class);
        this.proposalSource = taskRegistry.getManager(RouteUpdateSource.class);
        this.routePlanningService = taskRegistry.getManager(RoutePlanningService.class);
    }

    @Override
    public void onStart() {
        navigationManager.addPlanResultNotifier(planningStartedListener);
        navigationManager.addPlanResultListener(planResultListener);
        navigationManager.addRouteAlertListener(routeAlertListener);
        navigationManager.addRouteUpdateListener(routeUpdateListener);
        navigationManager.addRouteConsumer(routeConsumer);
        navigationManager.addPlanConsumer(planConsumer);
        navigationManager.addVoidListener(planningUpdateListener);
        // Every emitted proposal overwrites currentProposal; because the field is volatile,
        // getRouteSettings sees the latest write from any thread.
        proposalSubscription = proposalSource.fetchRoutes().subscribe(proposal -> currentProposal = proposal);
    }

    @Override
    public void execute() {
        super.execute();
        // Unregisters the same objects onStart registered, one remove call for each add call.
        navigationManager.removePlanResultNotifier(planningStartedListener);
        navigationManager.removePlanResultListener(planResultListener);
        navigationManager.removeRouteAlertListener(routeAlertListener);
        navigationManager.removeRouteUpdateListener(routeUpdateListener);
        navigationManager.removeRouteConsumer(routeConsumer);
        navigationManager.removePlanConsumer(planConsumer);
        navigationManager.removeVoidListener(planningUpdateListener);
        // Proposals stop arriving at currentProposal once this subscription is disposed.
        if (proposalSubscription != null) {
            proposalSubscription.dispose();
        }
        // Disposes every status listener's subscription and then empties the map, so a later
        // addStatusListener starts with no stale entries.
        for (final io.reactivex.disposables.Disposable subscription : statusSubscriptions.values()) {
            subscription.dispose();
        }
        statusSubscriptions.clear();
        // All six listener sets go through clearTokens, including the status set whose
        // subscriptions were already disposed above.
        clearTokens(planningListeners);
        clearTokens(modifyListeners);
        clearTokens(optionsListeners);
        clearTokens(resultListeners);
        clearTokens(routeDataListeners);
        clearTokens(statusListeners);
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.RoutePlanningTask";
    }

    @Override
    public void addCompletionListener(final CompletionCallback completionCallback) {
        planningListeners.addListener(completionCallback);
    }

    @Override
    public void removeCompletionListener(final CompletionCallback completionCallback) {
        // Each remove method follows this same order: the listener leaves its set first, then
        // clearToken is called for it.
        planningListeners.removeListener(completionCallback);
        clearToken(completionCallback);
    }

    @Override
    public void addModifyListener(final RouteModifyListener routeModifyListener) {
        modifyListeners.addListener(routeModifyListener);
    }

    @Override
    public void removeModifyListener(final RouteModifyListener routeModifyListener) {
        modifyListeners.removeListener(routeModifyListener);
        clearToken(routeModifyListener);
    }

    @Override
    public void addOptionsListener(final RouteOptionsListener routeOptionsListener) {
        optionsListeners.addListener(routeOptionsListener);
    }

    @Override
    public void removeOptionsListener(final RouteOptionsListener routeOptionsListener) {
        optionsListeners.removeListener(routeOptionsListener);
        clearToken(routeOptionsListener);
    }

    @Override
    public void addResultListener(final RouteResultListener routeResultListener) {
        resultListeners.addListener(routeResultListener);
    }

    @Override
    public void removeResultListener(final RouteResultListener routeResultListener) {
        resultListeners.removeListener(routeResultListener);
        clearToken(routeResultListener);
    }

    @Override
    public void addRouteDataListener(final RouteDataListener routeDataListener) {
        routeDataListeners.addListener(routeDataListener);
    }

    @Override
    public void removeRouteDataListener(final RouteDataListener routeDataListener) {
        routeDataListeners.removeListener(routeDataListener);
        clearToken(routeDataListener);
    }

    /** Each status listener gets its own subscription to the trip proposals. */
    @Override
    public void addStatusListener(final RouteStatusListener routeStatusListener) {
        statusListeners.addListener(routeStatusListener);
        // put returns the mapping it replaced. If the same listener is added twice, the older
        // subscription is disposed, so only one subscription per listener stays live.
        final io.reactivex.disposables.Disposable previous = statusSubscriptions.put(routeStatusListener,
                proposalSource.fetchRoutes().subscribe(new RoutePlanningCallback(this, routeStatusListener)));
        if (previous != null) {
            previous.dispose();
        }
    }

    @Override
    public void removeStatusListener(final RouteStatusListener routeStatusListener) {
        statusListeners.removeListener(routeStatusListener);
        // remove returns null for a listener that was never added, and then nothing is disposed.
        final io.reactivex.disposables.Disposable subscription = statusSubscriptions.remove(routeStatusListener);
        if (subscription != null) {
            subscription.dispose();
        }
        clearToken(routeStatusListener);
    }

    @Override
    public void addWaypoint(final Location2 location2) {
        navigationManager.addWaypoint(location2);
    }

    /** Plans a route to the given destination (the callers hand the place to drive to). */
    @Override
    public void removeWaypoint(final Location2 location2) {
        navigationManager.setDestinationLocation(location2);
    }

    @Override
    public void cancelPlanningSession() {
        navigationManager.cancelPlanningSession();
    }

    @Override
    public void clearRoute() {
        navigationManager.clearRoutes();
    }

    @Override
    public void planBetween(final GeoPoint geoPoint, final GeoPoint geoPoint2, final List<GeoPoint> list,
                            final WaypointOrder waypointOrder, final boolean z) {
        // All five arguments pass through unchanged and in the same order.
        navigationManager.planBetween(geoPoint, geoPoint2, list, waypointOrder, z);
    }

    @Override
    public void planDetour(final Location2 location2, final Location2 location22, final SuggestionTrips suggestionTrips, final int i) {
        // Only the trip list is taken from the suggestion object; the int argument passes through
        // unchanged.
        navigationManager.planWithStops(location2, location22, suggestionTrips.getTrips(), i);
    }

    @Override
    public app.core.TaskContext.Cancelable estimateRoute(final Location2 location2, final PlanningListener planningListener) {
        // Returns the navigation manager's cancelable, so the caller can stop this estimate on its
        // own.
        return navigationManager.calculateRoute(location2, planningListener);
    }

    /** Asks the planning service for the route's toll amounts; the listener gets them with the status. */
    @Override
    public void planRoute(final RouteTask routeTask, final RouteValidationListener routeValidationListener) {
        // The cast needs the route task to be a PlannedRoute; any other RouteTask class throws
        // ClassCastException here.
        routePlanningService.confirmRoute((PlannedRoute) routeTask, routeValidationListener);
    }

    @Override
    public void planTrack(final TrackTask.Track track) {
        // The track must be a TrackDetails, and it is always planned in PREVIEW mode, whatever the
        // caller wants.
        navigationManager.planFromTrack((TrackDetails) track, ActivationMode.PREVIEW);
    }

    @Override
    @Deprecated
    public List<RouteTask> getRouteList(final DecisionMode decisionMode) {
        // The decision mode is ignored, so every mode returns the same list.
        return navigationManager.getRouteTasks();
    }

    @Override
    public RouteTask getRoute() {
        return navigationManager.getCurrentRoute();
    }

    @Override
    public RouteRequest.RouteOptions getRouteResult() {
        return navigationManager.getRouteOptions();
    }

    @Override
    public RouteRequest getRouteInfo() {
        return navigationManager.getCurrentRequest();
    }

    @Override
    public RoutePlanner getRouteRequest() {
        return navigationManager.getPlanner();
    }

    @Override
    @Deprecated
    public TripProposal getRouteSettings() {
        // Returns null until the proposal subscription set up in onStart has delivered its first
        // proposal.
        return currentProposal;
    }

    @Override
    public void loadRoute(final String str) {
        navigationManager.setTripId(str);
    }

    @Override
    public void recalculateRoute(final Location2 location2, final Location2 location22, final List<Location2> list,
                                 final RouteRequest.RouteOptions.Effort effort, final RouteRequest.RouteOptions.Preference preference) {
        navigationManager.planWithOptions(location2, location22, list, effort, preference);
    }

    /** Plans again from the departure to the given destination through the given stops. */
    @Override
    public void replaceRoute(final Location2 location2, final List<Location2> list) {
        // The departure is read from the navigation manager at call time, so only the destination
        // and the stops come from the caller.
        navigationManager.planWithWaypoints(navigationManager.getDepartureLocation(), location2, list);
    }

    @Override
    public void resetRoute() {
        navigationManager.resetPlanning();
    }

    /** Drops the given route (the callers hand the routes they discard). */
    @Override
    public void setRoute(final RouteTask routeTask) {
        navigationManager.removeRoute(routeTask);
    }

    @Override
    public void setRouteRange(final int i, final int i2, final RouteRequest.RouteOptions.RouteCriterion routeCriterion) {
        // Always throws, so any caller of setRouteRange must handle the exception.
        throw new UnsupportedOperationException("setRouteRange has no counterpart in the navigation manager");
    }

    @Override
    public void updateRouteMode(final Location2 location2, final RouteRequest.RouteOptions.RouteCriterion routeCriterion) {
        // The start is the navigation manager's current departure, read at call time, as in
        // replaceRoute.
        navigationManager.planWithCriterion(navigationManager.getDepartureLocation(), location2, routeCriterion);
    }

    /** Planning started: onRemoved, as the proposed route planner reports a start. */
    public final class PlanningStartedEvent extends ListenerSet.ListenerEvent<RouteModifyListener> {
        /**
         * The planner and action are kept until execute and then passed unchanged to the listener.
         */
        public final RoutePlanner planner;
        public final RoutePlanner.PlanningAction action;

        public PlanningStartedEvent(final RouteModifyListener listener, final ListenerSet<RouteModifyListener> listeners,
                                    final RoutePlanner planner, final RoutePlanner.PlanningAction action) {
            // The constructor takes the listener set second, whereas RoutePlanningEvent takes it
            // last; callers must match each class's parameter order.
            super(listeners, listener);
            this.planner = planner;
            this.action = action;
        }

        @Override
        public void execute() {
            // item is the listener handed to super in the constructor.
            item.onRemoved(planner, action);
        }
    }

    /** Planning finished: onInserted, as the proposed route planner reports completion. */
    public final class RoutePlanningEvent extends ListenerSet.ListenerEvent<RouteModifyListener> {
        public final RoutePlanner planner;
        public final RoutePlanner.PlanningAction action;

        public RoutePlanningEvent(final RouteModifyListener listener, final RoutePlanner planner,
                                  final RoutePlanner.PlanningAction action, final ListenerSet<RouteModifyListener> listeners) {
            super(listeners, listener);
            this.planner = planner;
            this.action = action;
        }

        @Override
        public void execute() {
            item.onInserted(planner, action);
        }
    }

    public final class OptionsNotifier extends ListenerSet.ListenerEvent<RouteOptionsListener> {
        public final RouteTask route;
        /**
         * A raw EnumSet, so its element type is not checked here; the warning suppression on
         * execute covers passing it on.
         */
        public final EnumSet mutations;

        public OptionsNotifier(final RouteOptionsListener listener, final RouteTask route, final EnumSet mutations,
                               final ListenerSet<RouteOptionsListener> listeners) {
            super(listeners, listener);
            this.route = route;
            this.mutations = mutations;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void execute() {
            // The route and the mutations set go to onAvoid exactly as the constructor stored
            // them.
            item.onAvoid(route, mutations);
        }
    }

    public final class RouteUpdateNotification extends ListenerSet.ListenerEvent<RouteOptionsListener> {
        public final RouteTask route;
        /**
         * Kept in the navigation manager's own enum and converted only when the event executes.
         */
        public final NavigationManager.RouteUpdateListener.UpdateKind kind;
        public final int code;

        public RouteUpdateNotification(final RouteOptionsListener listener, final RouteTask route,
                                       final NavigationManager.RouteUpdateListener.UpdateKind kind, final int code,
                                       final ListenerSet<RouteOptionsListener> listeners) {
            super(listeners, listener);
            this.route = route;
            this.kind = kind;
            this.code = code;
        }

        @Override
        public void execute() {
            // The kind is mapped by constant name: a kind named X becomes RouteSpeedMode.X. A kind
            // with no same-named RouteSpeedMode constant makes valueOf throw
            // IllegalArgumentException.
            item.onOptionChanged(route, RouteOptionsListener.RouteSpeedMode.valueOf(kind.name()), code);
        }
    }

    public final class RouteDataNotification extends ListenerSet.ListenerEvent<RouteDataListener> {
        public final RouteTask route;

        public RouteDataNotification(final RouteDataListener listener, final RouteTask route,
                                     final ListenerSet<RouteDataListener> listeners) {
            super(listeners, listener);
            this.route = route;
        }

        @Override
        public void execute() {
            // The route stored at construction is passed to onRouteData as is.
            item.onRouteData(route);
        }
    }

    public final class PlanResultDelivery extends ListenerSet.ListenerEvent<RouteResultListener> {
        public final RoutePlanner planner;

        public PlanResultDelivery(final RouteResultListener listener, final RoutePlanner planner,
                                  final ListenerSet<RouteResultListener> listeners) {
            super(listeners, listener);
            this.planner = planner;
        }

        @Override
        public void execute() {
            // Delivers the planner stored at construction to onResultReady.
            item.onResultReady(planner);
        }
    }

    /**
     * Unlike the other event classes it is static, so it holds no reference to the enclosing task;
     * it carries no payload.
     */
    public static final class PlanningNotifier extends ListenerSet.ListenerEvent<CompletionCallback> {
        public PlanningNotifier(final CompletionCallback listener, final ListenerSet<CompletionCallback> listeners) {
            super(listeners, listener);
        }

        @Override
        public void execute() {
            // onDone takes no arguments, so the event needs only its listener.
            item.onDone();
        }
    }
}
