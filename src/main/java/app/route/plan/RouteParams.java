/*
 * Immutable holder pairing a RouteTask with an index, a start time and a reversed flag, all fixed
 * at construction.
 */
package app.route.plan;

import app.core.value.RouteTask;

public final class RouteParams {
    public final RouteTask route;
    public final int index;
    public final long startTime;
    public final boolean reversed;

    public RouteParams(
            final RouteTask route,
            final int index,
            final long startTime,
            final boolean reversed) {
        super();
        this.route = route;
        this.index = index;
        this.startTime = startTime;
        this.reversed = reversed;
    }
}
