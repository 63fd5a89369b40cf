package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.EventPubManagerImpl;

import app.core.value.RouteTask;

import m0.a.g0.f;

/**
 * On each route plan change, refreshes the route flags of the active route, if there is one.
 */
public final class EventPubUpdater implements f {
    public final EventPubManagerImpl manager;

    public EventPubUpdater(EventPubManagerImpl eventPubManagerImpl) {
        this.manager = eventPubManagerImpl;
    }

    @Override
    public final void e(Object object) {

        EventPubManagerImpl eventPubManagerImpl = this.manager;
        RoutePlanState change = (RoutePlanState) object;

        RouteTask activeRoute = eventPubManagerImpl.routeManager.getActiveRoute();
        // With no active route nothing is updated, so earlier flags stay as they were.
        if (activeRoute != null) {
            eventPubManagerImpl.updateRouteFlags(activeRoute);
        }
    }
}
