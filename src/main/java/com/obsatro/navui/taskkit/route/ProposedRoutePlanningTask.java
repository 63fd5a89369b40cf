/*
 * Keys every operation by a String. Result listeners are added and removed per key, planning runs
 * through planRoute or planRouteAsync with a ProposedRouteListener, and the planner, details and
 * summary are read back per key. The result and status listener types come from RoutePlanningTask.
 */
package com.obsatro.navui.taskkit.route;

import app.core.MscContext;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;

public interface ProposedRoutePlanningTask extends MscContext {
    void addRouteResultListener(String str, RoutePlanningTask.RouteResultListener routeResultListener);

    RoutePlanner getProposedRoute(String str);

    RoutePlanner getRouteDetails(String str);

    RouteRequest getRouteSummary(String str);

    void planRoute(String str, ProposedRouteListener proposedRouteListener);

    void planRouteAsync(String str, ProposedRouteListener proposedRouteListener);

    void removeRouteResultListener(String str, RoutePlanningTask.RouteResultListener routeResultListener);

    void startPlanningWithStatus(String str, RoutePlanningTask.RouteStatusListener routeStatusListener);

    public interface ProposedRouteListener {
        void onProposedRoute(RoutePlanner routePlanner);
    }
}
