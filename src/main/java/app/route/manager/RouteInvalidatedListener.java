/*
 * Clears guidance state for an invalidated route. It disposes the route's stored subscription and
 * drops the guidance store kept under the route's timestamp. If that store's active route is the
 * current route, it also resets progress tracking and clears the current route and cached value.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;

import app.core.value.RouteTask;
import app.data.Maybe;
import app.util.DebugFlags;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RouteInvalidatedListener implements Consumer {
    public final GuidanceManagerImpl guidanceManager;

    public RouteInvalidatedListener(GuidanceManagerImpl guidanceManagerImpl) {
        this.guidanceManager = guidanceManagerImpl;
    }

    @Override
    public final void accept(Object obj) {
        GuidanceManagerImpl guidanceManagerImpl = this.guidanceManager;
        RouteSegmentHolder routeSegmentHolder = (RouteSegmentHolder) obj;
        RouteTask route = routeSegmentHolder.route;
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onRouteInvalidated: " + route + " [" + Thread.currentThread().getId() + "]";
        }
        Maybe.of(guidanceManagerImpl.routeDisposables.remove(route)).peek(Disposable::dispose);
        // Guidance is keyed by timestamp, so a route with no stored guidance leaves the current
        // route and progress untouched.
        RouteStore remove = guidanceManagerImpl.guidanceByRoute.remove(Long.valueOf(route.getTimestamp()));
        if (remove != null) {
            remove.clear();
            // This is an identity check: progress resets only when the removed store's active
            // route is the very object held as current.
            if (guidanceManagerImpl.currentRoute == remove.getActive()) {
                guidanceManagerImpl.progressTracker.reset();
                guidanceManagerImpl.currentRoute = null;
                guidanceManagerImpl.cachedValue = null;
            }
        }
    }
}
