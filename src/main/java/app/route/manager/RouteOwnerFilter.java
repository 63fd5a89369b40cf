/*
 * Predicate matching RoutePlanState objects whose currently observed plan equals the stored
 * PlanState; a state with no plan gives null and does not match.
 */
package app.route.manager;

import app.route.plan.PlanState;

import app.data.Predicate;

public final class RouteOwnerFilter implements Predicate {
    public final PlanState route;

    public RouteOwnerFilter(PlanState planOptions) {
        this.route = planOptions;
    }

    @Override
    public boolean test(Object obj)
    {
        return this.route.equals(((RoutePlanState) obj).observePlan().orNull());
    }

}
