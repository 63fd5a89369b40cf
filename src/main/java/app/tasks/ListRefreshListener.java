/*
 * On each plan result, reads the current route tasks from the owner's planning task and posts them
 * to every POI items listener, using each listener as its own post token.
 */
package app.tasks;

import java.util.List;

import app.core.value.RoutePlanner;
import app.mapview.MapViewComponent.ListenerSet.ItemsListener;
import app.route.manager.NavigationManager;

public final class ListRefreshListener implements NavigationManager.PlanResultListener {
   public final RouteListenerManager owner;

   @Override
   public final void onPlanResult(RoutePlanner planner, RoutePlanner.PlanningAction action) {
      RouteListenerManager owner = this.owner;
      final List items = owner.routePlanningTask.getRouteTasks();
      // An empty list posts nothing; the planner and action arguments are not used.
      if (!items.isEmpty()) {
         for (final ItemsListener listener : owner.poiListeners) {
            owner.settings.postToToken(new Runnable() {
               @Override
               public void run() {
                  listener.onItemsLoaded(items);
               }
            }, listener);
         }
      }

   }

   public ListRefreshListener(RouteListenerManager owner) {
      this.owner = owner;
   }
}
