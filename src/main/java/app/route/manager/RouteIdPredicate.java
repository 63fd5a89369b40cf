package app.route.manager;

import app.route.plan.PlannedRoute;

import java.util.Map;

/**
 * Matches map entries whose planned route key carries the given route handle (its deprecated id,
 * {@code getTimestamp}, the engine's legacy handle that the map names the route by); the lookup by
 * {@code getId} is {@link RouteIdFilter}'s.
 */
public final class RouteIdPredicate implements app.data.Predicate<Map.Entry<PlannedRoute, ?>> {

    public final long routeId;

    public RouteIdPredicate(long routeId) {
        this.routeId = routeId;
    }

    @Override
    public final boolean test(Map.Entry<PlannedRoute, ?> entry) {
        // A null key would throw here; entries must always hold a route.
        return entry.getKey().getTimestamp() == routeId;
    }
}
