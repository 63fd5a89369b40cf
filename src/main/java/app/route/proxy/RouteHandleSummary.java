package app.route.proxy;

/**
 * Summary of a route together with its handle.
 */
public final class RouteHandleSummary {

    /**
     * The route handle. (uint32)
     */
    public final long routeHandle;

    /**
     * The travel distance. (uint32)
     */
    public final long travelDistance;

    /**
     * The travel time. (uint32)
     */
    public final long travelTime;

    /**
     * The travel delay. (uint32)
     */
    public final long travelDelay;

    /**
     * Create a new instance with the given values.
     *
     * @param routeHandle
     *      The route handle. (uint32)
     * @param travelDistance
     *      The travel distance. (uint32)
     * @param travelTime
     *      The travel time. (uint32)
     * @param travelDelay
     *      The travel delay. (uint32)
     */
    public RouteHandleSummary(long routeHandle, long travelDistance, long travelTime, long travelDelay) {
       // All four values are uint32 held in longs so the full unsigned range stays positive.
       this.routeHandle = routeHandle;
       this.travelDistance  = travelDistance;
       this.travelTime    = travelTime;
       this.travelDelay   = travelDelay;
    }

} // /RouteHandleSummary
