/*
 * Value pairing an optional route request with a plan phase, with equality and hashing over both
 * fields. A null request is allowed, and observePlan exposes it as an empty Result2.
 */
package app.route.manager;

import app.core.value.RouteRequest;
import app.data.Result2;

public final class RoutePlanState {
    public final NavigationManager.PlanPhase planState;
    public final RouteRequest plan;

    public RoutePlanState(RouteRequest plan, NavigationManager.PlanPhase routePlanState) {
        this.plan = plan;
        this.planState = routePlanState;
    }

    public Result2<RouteRequest> observePlan() {
        return Result2.ofNullable(this.plan);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RoutePlanState routePlanState = (RoutePlanState) obj;
        // Two null requests count as equal; a null on only one side does not.
        if (this.plan != null) {
            equal = this.plan.equals(routePlanState.plan);
        } else if (routePlanState.plan != null) {
            equal = false;
        }
        if (!equal) {
            return false;
        }
        // The phases must be the same instance, not merely equal.
        return this.planState == routePlanState.planState;
    }

    @Override
    public int hashCode() {
        int hashCode;
        if (this.plan != null) {
            hashCode = this.plan.hashCode();
        } else {
            hashCode = 0;
        }
        // The hash is 31 times the request's hash plus the phase's hash; a null request
        // contributes 0, so the result is just the phase's hash. A null phase throws
        // NullPointerException here.
        return (hashCode * 31) + this.planState.hashCode();
    }

    @Override
    public String toString() {
        return "RoutePlanState{mRoutePlan=" + this.plan + ", mRoutePlanState=" + this.planState + '}';
    }
}
