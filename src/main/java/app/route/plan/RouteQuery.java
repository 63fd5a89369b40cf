/*
 * Queries over planned legs and stops: whether each is allowed, valid or passed, whether a leg is
 * done, the current leg, a stop's phase, a leg's style and name validity.
 */
package app.route.plan;

import app.core.value.RouteTask;
import app.route.manager.NavigationManager;

public interface RouteQuery {

    boolean isLegAllowed(PlannedRoute item);

    boolean isStopAllowed(PlanState item);

    NavigationManager.PlanPhase getStopStatus(PlanState plan);

    boolean isLegValid(PlannedRoute route);

    PlannedRoute getCurrentLeg();

    boolean isStopValid(PlanState plan);

    boolean isLegDone(PlannedRoute route);

    RouteTask.RouteTaskState getLegStyle(PlannedRoute route);

    boolean isLegPassed(PlannedRoute route);

    boolean isStopPassed(PlanState plan);

    boolean isNameValid(String name);
}
