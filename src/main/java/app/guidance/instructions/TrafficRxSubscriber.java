/*
 * Extends the alternative-route manager with RxJava subscriptions kept per route. For each added
 * route it forwards route section updates to updateRoute. It also waits for the first segment
 * emission that passes InvalidRouteFilter, which removes the route. removeRoute and clear dispose
 * these subscriptions before handing over to the superclass.
 */
package app.guidance.instructions;

import app.core.value.RouteTask;
import app.data.Maybe;
import app.map.events.MapManagerCoordinator;
import app.route.manager.RoutePlanningService;
import app.route.plan.PlannedRoute;
import app.tasks.TaskContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficRxSubscriber extends AlternativeRouteManager {
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final Map<RouteTask, io.reactivex.disposables.Disposable> subscriptions = new HashMap<>();
    /**
     * Maps each route to its entry in disposables, so removeRoute can dispose just that one.
     */
    private final Map<RouteTask, io.reactivex.disposables.Disposable> routeUpdates = new HashMap<>();

    public final RoutePlanningService routePlanningService;

    public TrafficRxSubscriber(TaskContext context, RouteTask task, AlternativeRouteProvider.Callback callback, AlternativeRouteProvider.Listener listener) {
        super(context, task, callback, listener);
        // The task registry must be a MapManagerCoordinator for this lookup.
        this.routePlanningService = ((MapManagerCoordinator) context.taskRegistry).getManager(RoutePlanningService.class);
    }

    @Override
    public void start() {
        super.activate();
    }

    @Override
    public void scheduleRefresh(long count, List<RouteTask> list) {

    }

    @Override
    public void addRoute(RouteTask route) {
        // The route-update subscription goes into the shared container and is disposed by
        // removeRoute or clear.
        io.reactivex.disposables.Disposable routeUpdate =
                this.routePlanningService.observeRouteSections((PlannedRoute) route)
                        .map(SubjectValueFunction.INSTANCE)
                        .subscribe(updated -> this.updateRoute((RouteTask) updated), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        this.disposables.add(routeUpdate);
        this.routeUpdates.put(route, routeUpdate);

        // firstElement makes this a one-shot subscription: it completes after the first matching
        // emission calls removeRoute.
        this.subscriptions.put(
                route,
                this.routeService.observeRouteSegments(route)
                        .filter(InvalidRouteFilter.INSTANCE)
                        .firstElement()
                        .map(ValueExtractor.INSTANCE)
                        .subscribe(removed -> this.removeRoute((RouteTask) removed))
        );
        super.addRoute(route);
    }

    @Override
    public void clear() {
        // CompositeDisposable.clear disposes every route-update subscription but leaves the
        // container usable for later addRoute calls.
        this.disposables.clear();
        this.routeUpdates.clear();

        for (io.reactivex.disposables.Disposable disposable : this.subscriptions.values()) {
            disposable.dispose();
        }
        this.subscriptions.clear();

        // Disposing first stops the subscriptions from calling updateRoute or removeRoute while
        // the superclass clears its state.
        super.clear();
    }

    @Override
    public void removeRoute(RouteTask route) {
        Maybe.of(this.subscriptions.remove(route))
                .peek(io.reactivex.disposables.Disposable::dispose);
        io.reactivex.disposables.Disposable routeUpdate = this.routeUpdates.remove(route);
        if (routeUpdate != null) {
            // CompositeDisposable.remove also disposes the subscription, so it stops delivering
            // section updates.
            this.disposables.remove(routeUpdate);
        }
        super.removeRoute(route);
    }

}
