package app.guidance.instructions;

import app.core.value.RouteTask;
import app.route.manager.RouteSegmentHolder;

import m0.a.g0.h;

/**
 * Matches segment holders whose route type is INVALID.
 */
public final class InvalidRouteFilter implements h {
    public static final InvalidRouteFilter INSTANCE = new InvalidRouteFilter();

    @Override // m0.a.g0.h
    public final boolean test(Object obj) {
        return ((RouteSegmentHolder) obj).routeType == RouteTask.RouteTaskState.INVALID;
    }
}
