/*
 * Reactive mapping function that returns the route field of a RouteSegmentHolder, the same holder
 * type that InvalidRouteFilter tests.
 */
package app.guidance.instructions;

import app.route.manager.RouteSegmentHolder;

import io.reactivex.functions.Function;

public final class ValueExtractor implements Function {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override // m0.a.g0.g
    public final Object apply(Object holder) {
        return ((RouteSegmentHolder) holder).route;
    }
}
