/*
 * Records each route index the task reports into the element manager, then asks the manager to
 * update its current element for that value.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

public final class RouteElementIndexListener implements CurrentRouteTask.RouteIndexListener {
   public final RouteElementManagerImpl manager;

   @Override
   public final void onIndex(int index) {
      RouteElementManagerImpl elementManager = this.manager;
      // The write comes first, so updateCurrentElement receives the new index through version.
      elementManager.version = index;
      elementManager.updateCurrentElement(elementManager.version);
   }

   public RouteElementIndexListener(RouteElementManagerImpl manager) {
      this.manager = manager;
   }
}
