package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import app.core.Location2;
import app.core.value.RouteKey;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.data.Mapper;
import app.search3.LocationLite;

import java.util.Collections;

/**
 * Maps a proposed route to its route key: the route's avoidances, its request's settings and its
 * destination. A route that no request holds gives no key.
 */
public final class RouteProposalRequestMapper implements Mapper<RouteTask, Iterable<RouteKey>> {
    public final ClRouteProposalManagerImpl manager;

    public RouteProposalRequestMapper(ClRouteProposalManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final Iterable<RouteKey> apply(RouteTask route) {
        final RouteRequest request = manager.mainDisplayProvider.getRequestForRoute(route);
        if (request == null) {
            return Collections.emptyList();
        }
        final Location2 destination = request.getEndLocation();
        return Collections.singletonList(new RouteKey(route, route.getAvoidances(), request.getSettings(),
                destination == null ? null : new LocationLite(destination)));
    }
}
