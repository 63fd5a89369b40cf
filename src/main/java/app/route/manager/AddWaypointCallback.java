/*
 * Takes a trip plan and re-plans it with one more stop appended. The manager orders the plan's
 * current via points plus the held location relative to the plan's departure. It then sends an
 * ADD_WAYPOINT request carrying the plan's origin, its name and a copy of the primary route's
 * options. A plan that already holds 255 or more via points is not re-planned; the manager's
 * failure notice is raised instead.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location2;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public final class AddWaypointCallback implements ValueConsumer {
  public final NavigationManagerImpl navigationManager;
  public final Location2 route;

  @Override
  public final void accept(Object obj) {
    NavigationManagerImpl manager = navigationManager;
    Location2 waypoint = route;
    TripPlan plan = (TripPlan) obj;
    List viaPoints = manager.getViaPoints(plan);
    // With 254 via points the check passes and the request carries 255 stops; with 255 it fails
    // with code 6 and an empty road type set.
    if (viaPoints.size() < 255) {
      ArrayList routes = new ArrayList();
      routes.addAll(viaPoints);
      routes.add(waypoint);
      RouteRequest.RouteOptions options = plan.getPrimaryRoute().get().getOptions().copy2();
      List optionsList = Collections.singletonList(options);
      // The singleton list holds this same options object, so a max detour of 0 set after wrapping
      // still reaches the request.
      options.setMaxDetour(0);
      TripPlan2 settings = (TripPlan2) plan.getSettings();
      String name = settings.name;
      Maybe.Something something = new Maybe.Something(name);
      List<Location2> orderedStops = manager.orderStopsByDistance(settings.departure, routes);
      manager.planTripUpdate(RoutePlanner.PlanningAction.ADD_WAYPOINT, something, null, plan.getOrigin(), optionsList, orderedStops);
    } else {
      manager.notifyPlanFailed(6, EnumSet.noneOf(PositionSample.RoadType.class));
    }
  }

  public AddWaypointCallback(NavigationManagerImpl navigationManagerImpl, Location2 route) {
    this.navigationManager = navigationManagerImpl;
    this.route = route;
  }
}
