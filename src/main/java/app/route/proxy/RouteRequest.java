package app.route.proxy;

/**
 * The locations of a route request.
 */
public final class RouteRequest {

    /**
     * A location id of the departure point.
     */
    public final long departure;

    /**
     * A location id of the destination point.
     */
    public final long destination;

    /**
     * A list of location ids to compute a via route.
     */
    public final long[] viaPoints;

    /**
     * Create a new instance with the given values.
     *
     * @param departure
     *      A location id of the departure point.
     * @param destination
     *      A location id of the destination point.
     * @param viaPoints
     *      A list of location ids to compute a via route.
     */
    public RouteRequest(long departure, long destination, long[] viaPoints) {
       // Location ids are held in longs; the via list is kept by reference and may be empty.
       this.departure   = departure;
       this.destination = destination;
       // The order of via points is kept as given.
       this.viaPoints   = viaPoints;
    }

} // /RouteRequest
