package app.search3;

/**
 * Generic marks are neither user set nor deviations.
 */
public enum RouteMarkType {
    GENERIC,
    /**
     * Route mark which has been set manually by user.
     */
    USER_MARKED,
    /**
     * Route mark for a deviation from the route.
     */
    DEVIATED_FROM_ROUTE
}
