/*
 * Contract for a trip built from route plans that are added and removed one at a time. The
 * RoutePlanner getters are narrowed to PlanState and PlannedRoute, and the primary route and
 * current alternatives come as Maybe values.
 */
package app.route.plan;

import com.obsatro.welnenix.navigation.Trip;

import app.core.value.RoutePlanner;
import app.data.Maybe;

import java.util.List;

/** Represents trip plan. */
public interface TripPlan extends RoutePlanner {
    String getName();

    void removePlan(PlanState summary);

    @Override
    List<PlannedRoute> getRouteProposals();

    RoutePlanSettings getSettings();

    void addPlan(PlanState plan);

    @Override
    Maybe<PlannedRoute> getCurrentAlternatives();

    Trip getTripInfo();

    @Override
    Maybe<PlanState> getPrimaryRoute();

    @Override
    List<PlanState> getRouteSummaries();
}
