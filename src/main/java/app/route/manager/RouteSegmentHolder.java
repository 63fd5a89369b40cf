/*
 * Pairs a route task with a route task state so the two travel as one value; both fields are fixed
 * at construction.
 */
package app.route.manager;

import app.core.value.RouteTask;

public class RouteSegmentHolder {
  public final RouteTask route;
  public final RouteTask.RouteTaskState routeType;

  public RouteSegmentHolder(RouteTask route, RouteTask.RouteTaskState routeType) {
    this.route = route;
    this.routeType = routeType;
  }
}
