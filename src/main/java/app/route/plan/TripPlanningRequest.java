/*
 * Immutable bundle describing one planning run: why planning was triggered, the trip, an optional
 * reference route, the options to plan with and an A-to-B flag. The constructor rejects null for
 * every reference argument, so only the primitive flag goes unchecked.
 */
package app.route.plan;

import app.core.value.RoutePlanner;
import app.data.Maybe;

import kotlin.jvm.internal.Intrinsics;

public final class TripPlanningRequest {
    public final RoutePlanner.PlanningAction reason;

    public final TripPlan trip;

    public final Maybe<PlannedRoute> referenceRoute;

    public final PlanState.PlanOptions criteria;

    /**
     * Primitive, so it cannot be null and needs no check.
     */
    public final boolean aToB;

    public TripPlanningRequest(RoutePlanner.PlanningAction tripPlanningReason,
                               TripPlan trip,
                               Maybe<PlannedRoute> referenceRoute,
                               PlanState.PlanOptions criteria,
                               boolean isAToB) {
        Intrinsics.checkNotNullParameter(tripPlanningReason, "tripPlanningReason");
        Intrinsics.checkNotNullParameter(trip, "trip");
        Intrinsics.checkNotNullParameter(referenceRoute, "referenceRoute");
        Intrinsics.checkNotNullParameter(criteria, "criteria");
        this.reason = tripPlanningReason;
        this.trip = trip;
        this.referenceRoute = referenceRoute;
        this.criteria = criteria;
        this.aToB = isAToB;
    }

    @Override
    public String toString() {
        // Prints the trip only by getTripId() rather than in full. The reference route is
        // unwrapped with orNull() before it is printed.
        return new StringBuilder("TripPlanningReason: ").append(this.reason).append(" Trip: ").append(this.trip.getTripId()).append(" ReferenceRoute: ").append(this.referenceRoute.orNull()).append(' ').append("Criteria: ").append(this.criteria).append("  isAToB: ").append(this.aToB).toString();
    }
}
