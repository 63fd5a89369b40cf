package app.guidance.instructions;

import app.route.manager.RouteSegmentHolder;

import m0.a.g0.g;

/**
 * Maps a RouteSegmentHolder to its route field.
 */
public final class ValueExtractor implements g {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override // m0.a.g0.g
    public final Object h(Object obj) {
        return ((RouteSegmentHolder) obj).route;
    }
}
