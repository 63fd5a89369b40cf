/*
 * Accepts a route request only when it reports itself as saved; the shared INSTANCE holds no
 * state.
 */
package app.route.manager;

import app.core.value.RouteRequest;
import app.data.Predicate;

public final class EnabledStatePredicate implements Predicate<RouteRequest> {

    public static final EnabledStatePredicate INSTANCE = new EnabledStatePredicate();

    @Override
    public final boolean test(RouteRequest request) {
        return request.isSaved();
    }
}
