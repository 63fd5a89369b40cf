/*
 * Keeps the event publisher manager in step with the active route. On an empty value it resets the
 * route flags and drops the other subscriptions. On a route it drops them, updates the flags from
 * that route, and subscribes to the route's plan locations with a StopsEnabledConsumer.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.EventPubManagerImpl;

import app.core.value.RouteTask;
import app.data.Maybe;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class EventPubRouteUpdater implements Consumer {
    public final EventPubManagerImpl manager;

    public EventPubRouteUpdater(EventPubManagerImpl eventPubManagerImpl) {
        this.manager = eventPubManagerImpl;
    }

    @Override
    public final void accept(Object object) {

        EventPubManagerImpl eventPubManagerImpl = this.manager;

        Maybe rMaybe = (Maybe) object;
        RouteTask routeTask = (RouteTask) rMaybe.orNull();

        if (routeTask == null) {
            eventPubManagerImpl.resetRouteFlags();
            // Clearing here too ends any plan-location subscription left over from an earlier
            // route, so nothing keeps feeding the consumer once the route is gone.
            eventPubManagerImpl.otherSubscriptions.clear();
        } else {
            eventPubManagerImpl.otherSubscriptions.clear();
            eventPubManagerImpl.updateRouteFlags(routeTask);
            // The new subscription replaces the earlier ones cleared above.
            eventPubManagerImpl.otherSubscriptions.add(eventPubManagerImpl.routeManager
                    .observePlanLocations(routeTask).subscribe(new StopsEnabledConsumer(eventPubManagerImpl), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        }
    }
}
