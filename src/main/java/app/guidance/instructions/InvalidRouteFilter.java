/*
 * Reactive filter that passes only route segment holders whose route type is INVALID. One shared
 * INSTANCE serves every use, and any other object type fails the cast.
 */
package app.guidance.instructions;

import app.core.value.RouteTask;
import app.route.manager.RouteSegmentHolder;

import io.reactivex.functions.Predicate;

public final class InvalidRouteFilter implements Predicate {
    public static final InvalidRouteFilter INSTANCE = new InvalidRouteFilter();

    @Override // m0.a.g0.h
    public final boolean test(Object holder) {
        return ((RouteSegmentHolder) holder).routeType == RouteTask.RouteTaskState.INVALID;
    }
}
