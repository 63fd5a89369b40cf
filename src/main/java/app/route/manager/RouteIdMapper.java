/*
 * A shared, serializable mapper from a planned route to whether its guidance summary has charging
 * times.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RouteTask;
import app.data.Mapper;
import app.route.plan.PlannedRoute;
import app.route.plan.RouteSummary;

import java.io.Serializable;

public final class RouteIdMapper implements Mapper, Serializable {
   public static final RouteIdMapper INSTANCE = new RouteIdMapper();

   @Override
   public final Object apply(Object route) {
      RouteTask plannedRoute = (PlannedRoute) route;
      RouteManagerBase.ManagerRegistration type = NavigationManagerImpl.MANAGER_DESCRIPTOR;
      // The guidance must be a RouteSummary, or the cast fails. The boolean comes back boxed as an
      // Object.
      return ((RouteSummary) plannedRoute.getGuidance()).hasChargingTimes();
   }
}
