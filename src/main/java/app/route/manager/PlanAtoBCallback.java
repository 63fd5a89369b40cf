/*
 * Turns a successful itinerary load into a new A-to-B trip stored under the held route name, and
 * ignores loads with any status other than DONE. The loaded locations are split into departure,
 * waypoints and destination. The trip is then planned with the manager's criteria list, built with
 * a false flag.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.core.Location2;
import app.core.value.RoutePlanner;
import app.data.Maybe;
import app.route.elements.ItineraryDescription;
import app.route.plan.PlanState;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PlanAtoBCallback implements ItineraryStorageView.ItineraryLoadListener {
  public final NavigationManagerImpl navigationManager;
  public final String routeName;

  @Override
  public final void onItineraryLoaded(ItineraryStorageTask.StorageStatus storageStatus, ItineraryDescription itinerary,
                             List<Location2> list) {
    NavigationManagerImpl manager = this.navigationManager;
    String name = this.routeName;
    Objects.requireNonNull(manager);
    if (storageStatus == ItineraryStorageTask.StorageStatus.DONE) {
      Location2 departure;
      List waypoints;
      Location2 destination;
      // With three entries P, Q, R, departure is P, waypoints are Q and destination is R; with two
      // entries the waypoints are empty. Only this branch moves the planning service's active
      // location to the departure.
      if (list.size() >= 2) {
        // First entry is the departure, last the destination, the rest are waypoints
        departure = list.get(0);
        destination = list.get(list.size() - 1);
        waypoints = list.subList(1, list.size() - 1);
        manager.routePlanningService.setActiveLocation(departure);
      } else {
        // A single entry becomes the destination with no departure and no waypoints, and the
        // active location is left as it was.
        destination = list.get(0);
        waypoints = Collections.emptyList();
        departure = null;
      }
      List<PlanState.PlanOptions> planOptions = manager.createCriteriaList(false);
      manager.planNewTrip(RoutePlanner.PlanningAction.PLAN_A_TO_B, new Maybe.Something<>(name), departure, destination, planOptions, waypoints);
    }
  }

  public PlanAtoBCallback(NavigationManagerImpl navigationManagerImpl, String routeName) {
    this.navigationManager = navigationManagerImpl;
    this.routeName = routeName;
  }
}
