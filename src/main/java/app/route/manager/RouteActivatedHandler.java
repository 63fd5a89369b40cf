package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import app.core.value.RouteTask;
import app.data.Maybe;
import app.map.events.MapManagerCoordinator;
import app.route.plan.PlannedRoute;
import app.route.plan.RouteSummary;
import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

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
        if (route != null && !route.equals(guidanceManager.currentRoute)) {
            if (DebugFlags.DEBUG) {
                String message = "onRouteActivated: " + route + " [" + Thread.currentThread().getId() + "]";
            }
            long routeId = route.getTimestamp();
            // The previous route's state is removed and cleared before the new route is stored, so
            // only one route's state stays live at a time.
            RouteTask previousRoute = guidanceManager.currentRoute;
            if (previousRoute != null) {
                RouteStore previousState = guidanceManager.guidanceByRoute.remove(previousRoute.getTimestamp());
                if (previousState != null) {
                    previousState.clear();
                    // The progress tracker is reset only when the previous route had stored state.
                    guidanceManager.progressTracker.reset();
                }
            }
            guidanceManager.currentRoute = route;
            RouteStore state = guidanceManager.guidanceByRoute.get(routeId);
            if (state == null) {
                // onNewRoute is expected to put an entry under routeId; state is used
                // without a null check afterwards.
                guidanceManager.onNewRoute(route);
                state = guidanceManager.guidanceByRoute.get(routeId);
            }
            state.setEnabled(true);
            // Paused routes get a state marked active but no progress tracking or subscription.
            if (!route.isPaused()) {
                GuidanceManagerImpl.ProgressTracker tracker = guidanceManager.progressTracker;
                RouteTask newRoute = guidanceManager.currentRoute;
                tracker.route = newRoute;
                tracker.routeQuery = tracker.new EtaQuery(newRoute);
                // Progress then arrives through the signal-state listener, until reset() removes it.
                tracker.routeService.addListener(tracker);
                // The route's offset, as the trip reports its progress, moves the tracker (and the
                // route's guidance) on; reset() ends the subscription with the others.
                final RoutePlanningService planning = ((MapManagerCoordinator) guidanceManager.kernel.taskRegistry)
                        .getManager(RoutePlanningService.class);
                guidanceManager.settingsSubscriptions.add(planning.observeRouteSections((PlannedRoute) newRoute)
                        .subscribe(section -> {
                            // Each step leaves the ETA pending: the tracker's next ETA query works it out anew.
                            tracker.etaPending = true;
                            tracker.onProgress(section.route, section.index,
                                ((RouteSummary) section.route.getGuidance()).travelDistance - section.index,
                                ((RouteSummary) section.route.getGuidance()).travelTime, false);
                        }));
            }
            ((RouteProgressTracker) guidanceManager.routeStore).updateRoute(route);
        }
    }
}
