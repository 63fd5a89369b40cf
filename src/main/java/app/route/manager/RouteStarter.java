/*
 * Consumer that, whatever value it receives, clears the route manager's pending trip-update
 * request by setting it to Maybe.NOTHING.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.Maybe;
import app.data.ValueConsumer;

public final class RouteStarter implements ValueConsumer {
    public final ClRouteManagerImpl routeManager;

    public RouteStarter(ClRouteManagerImpl clRouteManagerImpl) {
        this.routeManager = clRouteManagerImpl;
    }

    @Override
    public final void accept(Object obj) {
        this.routeManager.setPendingUpdateTripRequest2(Maybe.NOTHING);
    }
}
