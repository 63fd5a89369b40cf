/*
 * Holder with final public fields for one route request: origin tag, planning reason, itinerary
 * settings and option list, all null-checked on construction and printed by a labelled toString.
 */
package app.route.plan;

import app.core.value.RoutePlanner;

import java.util.List;

public final class RouteRequest {

    public final String originTag;

    public final RoutePlanner.PlanningAction tripPlanningReason;

    public final RoutePlanSettings itinerary;

    public final List<PlanState.PlanOptions> criteria;

    public RouteRequest(final String originTag,
                        final RoutePlanner.PlanningAction tripPlanningReason,
                        final RoutePlanSettings itinerary,
                        final List<? extends PlanState.PlanOptions> criteria) {

        // Every parameter is checked before any field is set, so a null argument throws from the
        // Kotlin runtime and no half-built request exists.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originTag, "originTag");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tripPlanningReason, "tripPlanningReason");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itinerary, "itinerary");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(criteria, "criteria");
        this.originTag = originTag;
        this.tripPlanningReason = tripPlanningReason;
        this.itinerary = itinerary;
        // The wildcard list is cast, not copied, so the field aliases the caller's list and later
        // changes to that list show through here.
        this.criteria = (List<PlanState.PlanOptions>) criteria;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OriginTag: ");
        sb.append(originTag);
        sb.append(" TripPlanningReason: ");
        sb.append(tripPlanningReason);
        sb.append(" Itinerary: ");
        sb.append(itinerary);
        sb.append(" Criteria: ");
        sb.append(criteria);
        return sb.toString();
    }
}
