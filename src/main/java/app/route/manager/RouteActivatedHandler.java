package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import app.core.value.RouteTask;
import app.data.Maybe;
import app.route.plan.RouteSummary;
import app.util.DebugFlags;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * Handles a change of activated route; ignores an empty value and a route that is already the
 * active one, so repeated emissions do no work.
 */
public final class RouteActivatedHandler implements Consumer {
    public final GuidanceManagerImpl guidanceManager;

    public RouteActivatedHandler(GuidanceManagerImpl impl) {
        this.guidanceManager = impl;
    }

    @Override
    public final void accept(Object obj) {
        GuidanceManagerImpl guidanceManager = this.guidanceManager;
        Maybe activatedRoute = (Maybe) obj;
        RouteTask route = (RouteTask) activatedRoute.orNull();
        if (route != null && !route.equals(guidanceManager.activeRoute)) {
            if (DebugFlags.DEBUG) {
                String message = "onRouteActivated: " + route + " [" + Thread.currentThread().getId() + "]";
            }
            long routeId = route.getId();
            // The previous route's state is removed and cleared before the new route is stored, so
            // only one route's state stays live at a time.
            RouteTask previousRoute = guidanceManager.activeRoute;
            if (previousRoute != null) {
                RouteGuidanceState previousState = guidanceManager.routeStates.remove(Long.valueOf(previousRoute.getId()));
                if (previousState != null) {
                    previousState.clear();
                    // The progress tracker is reset only when the previous route had stored state.
                    guidanceManager.progressTracker.reset();
                }
            }
            guidanceManager.activeRoute = route;
            RouteGuidanceState state = guidanceManager.routeStates.get(routeId);
            if (state == null) {
                // createRouteState is expected to put an entry under routeId; state is used
                // without a null check afterwards.
                guidanceManager.createRouteState(route);
                state = guidanceManager.routeStates.get(routeId);
            }
            state.setActive(true);
            // Preview routes get a state marked active but no progress tracking or subscription.
            if (!route.isPreview()) {
                GuidanceManagerImpl.RouteProgressTracker tracker = guidanceManager.progressTracker;
                RouteTask newRoute = guidanceManager.activeRoute;
                tracker.route = newRoute;
                (tracker.session = tracker.new ProgressSession(newRoute)).start(guidanceManager.routeEngine.getProgress(newRoute));
                tracker.origin = ((RouteSummary) newRoute.getPlan()).origin;
                tracker.destination = ((RouteSummary) newRoute.getPlan()).destination;
                GuidanceManagerImpl impl = guidanceManager;
                // The subscription goes into the manager's disposables, so it lives until that
                // container is disposed.
                impl.disposables.b(impl.routeEngine.observeProgress(newRoute).q(ProgressEventSelector.INSTANCE)
                        .subscribe(new ProgressUpdateConsumer(tracker), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                                Functions.emptyConsumer()));
                tracker.progressSource.addListener(tracker);
            }
            ((ActiveRouteNotifier) guidanceManager.routeObserver).onRouteActivated(route);
        }
    }
}
