/*
 * On each emitted plan state change, refreshes the event publisher manager's route flags from the
 * route manager's current route, which is read fresh each time. While no route is current it does
 * nothing.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.EventPubManagerImpl;

import app.core.value.RouteTask;

import io.reactivex.functions.Consumer;

public final class EventPubUpdater implements Consumer {
    public final EventPubManagerImpl manager;

    public EventPubUpdater(EventPubManagerImpl eventPubManagerImpl) {
        this.manager = eventPubManagerImpl;
    }

    @Override
    public final void accept(Object object) {

        EventPubManagerImpl eventPubManagerImpl = this.manager;
        RoutePlanState change = (RoutePlanState) object;

        RouteTask activeRoute = eventPubManagerImpl.routeManager.getCurrentRoute();
        if (activeRoute != null) {
            eventPubManagerImpl.updateRouteFlags(activeRoute);
        }
    }
}
