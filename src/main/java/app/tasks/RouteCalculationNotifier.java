/*
 * Fans one navigation route update out to the owner's optionsListeners, building for each a
 * RouteUpdateNotification that carries the route, update kind, code and the whole listener set,
 * and handing it to owner.notifyListener.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RouteTask;
import app.route.manager.NavigationManager;

public final class RouteCalculationNotifier implements NavigationManager.RouteUpdateListener {

  public final RoutePlanningTaskImpl owner;

  public RouteCalculationNotifier(RoutePlanningTaskImpl routePlanningTaskImpl) {
    this.owner = routePlanningTaskImpl;
  }

  @Override
  public final void onRouteUpdated(RouteTask clRoute, NavigationManager.RouteUpdateListener.UpdateKind updateKind, int code) {
    RoutePlanningTaskImpl owner = this.owner;
    for (RoutePlanningTask.RouteOptionsListener listener : owner.optionsListeners) {
      owner.notifyListener(owner.new RouteUpdateNotification(listener, clRoute, updateKind, code, owner.optionsListeners));
    }
  }
}
