package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.EventPubManagerImpl;

import app.core.value.RouteTask;
import app.data.Maybe;

import m0.a.g0.f;
import m0.a.h0.b.a;

/**
 * Follows the active route: resets flags on removal and, for a route, updates flags and subscribes
 * to its changes.
 */
public final class EventPubRouteUpdater implements f {
    public final EventPubManagerImpl manager;

    public EventPubRouteUpdater(EventPubManagerImpl eventPubManagerImpl) {
        this.manager = eventPubManagerImpl;
    }

    @Override
    public final void e(Object object) {

        EventPubManagerImpl eventPubManagerImpl = this.manager;

        Maybe rMaybe = (Maybe) object;
        RouteTask routeTask = (RouteTask) rMaybe.orNull();

        if (routeTask == null) {
            eventPubManagerImpl.resetRouteFlags();
            // Dropping the other subscriptions stops updates from the previous route.
            eventPubManagerImpl.otherSubscriptions.d();
        } else {
            eventPubManagerImpl.updateRouteFlags(routeTask);
            // The new subscription is added to the existing ones; earlier ones are not cleared in
            // this branch.
            eventPubManagerImpl.otherSubscriptions.b(eventPubManagerImpl.routeManager
                    .observeRoute(routeTask).F(new MasterController(eventPubManagerImpl), a.e, a.c, a.d_4));
        }
    }
}
