package app.location.info;

/**
 * Other locations along a route
 * @param maximumDistanceMeters Maximum distance from the given route
 * @param routeHandle Route handle to search around
 * @param startOffsetMeters Start distance along the route
 * @param endOffsetMeters End distance along the route
 */
public final class AroundRouteArea {
    /**
     * Unlike the three Long fields below, the distance is primitive and can never be null.
     */
    public final long maximumDistanceMeters;

    /**
     * Route handle to search around
     */
    public final Long routeHandle;

    /**
     * Start distance along the route
     */
    public final Long startOffsetMeters;

    /**
     * Stop distance along the route
     */
    public final Long endOffsetMeters;

    /**
     * The route handle and both offsets are boxed, so each may be null; no order between start and
     * end offsets is enforced.
     */
    public AroundRouteArea(long maximumDistanceMeters, Long routeHandle, Long startOffsetMeters, Long endOffsetMeters) {
        this.maximumDistanceMeters = maximumDistanceMeters;
        this.routeHandle = routeHandle;
        this.startOffsetMeters = startOffsetMeters;
        this.endOffsetMeters = endOffsetMeters;
    }
}
