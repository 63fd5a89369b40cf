package app.route.proxy;

import app.route.criterion.CriterionEntry;

/**
 * Summary of a route.
 */
public final class RouteSummary {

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
     * The types of roads in part of this route. (uint32)
     */
    public final long roadTypesOnRoute;

    /**
     * The type of the road to be taken at the departure. (uint32)
     */
    public final long roadTypeOfDeparture;

    /**
     * The type of the road to be taken at the destination. (uint32)
     */
    public final long roadTypeOfDestination;

    /**
     * List with the type of the road to be taken at each of the provided via points. (uint32)
     */
    public final long[] roadTypeOfViaPoints;

    /**
     * List of criterion-entries used during the route computation.
     */
    public final CriterionEntry[] planningCriteria;

    /**
     * The routing mode used in the route computation.
     */
    public final short routePlanningType;

    /**
     * A value that indicates the used route computation mode.
     */
    public final short usedRouteComputationMode;

    /**
     * Create a new instance with the given values.
     *
     * @param travelDistance
     *      The travel distance. (uint32)
     * @param travelTime
     *      The travel time. (uint32)
     * @param travelDelay
     *      The travel delay. (uint32)
     * @param roadTypesOnRoute
     *      The types of roads in part of this route. (uint32)
     * @param roadTypeOfDeparture
     *      The type of the road to be taken at the departure. (uint32)
     * @param roadTypeOfDestination
     *      The type of the road to be taken at the destination. (uint32)
     * @param roadTypeOfViaPoints
     *      List with the type of the road to be taken at each of the provided via points. (uint32)
     * @param planningCriteria
     *      List of criterion-entries used during the route computation.
     * @param routePlanningType
     *      The routing mode used in the route computation.
     * @param usedRouteComputationMode
     *      A value that indicates the used route computation mode.
     */
    public RouteSummary(long travelDistance, long travelTime, long travelDelay, long roadTypesOnRoute, long roadTypeOfDeparture, long roadTypeOfDestination, long[] roadTypeOfViaPoints, CriterionEntry[] planningCriteria, short routePlanningType, short usedRouteComputationMode) {
       // Each uint32 field is held in a long so values up to 4294967295 stay positive.
       this.travelDistance         = travelDistance;
       this.travelTime             = travelTime;
       this.travelDelay            = travelDelay;
       this.roadTypesOnRoute       = roadTypesOnRoute;
       this.roadTypeOfDeparture    = roadTypeOfDeparture;
       this.roadTypeOfDestination  = roadTypeOfDestination;
       // Meant to hold one road type per via point; nothing here checks the length.
       this.roadTypeOfViaPoints    = roadTypeOfViaPoints;
       // Both arrays are kept by reference, without copy or null check.
       this.planningCriteria       = planningCriteria;
       // Held in shorts; these values are not range-checked here.
       this.routePlanningType      = routePlanningType;
       this.usedRouteComputationMode = usedRouteComputationMode;
    }

} // /RouteSummary
