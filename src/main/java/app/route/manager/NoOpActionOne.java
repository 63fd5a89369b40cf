/*
 * A shared Action whose execute only reads the navigation manager's descriptor into a local, so it
 * has no other effect.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.util.Action;

public final class NoOpActionOne implements Action {
   public static final NoOpActionOne INSTANCE = new NoOpActionOne();

   @Override
   public final void execute() {
      RouteManagerBase.ManagerRegistration registration = NavigationManagerImpl.MANAGER_DESCRIPTOR;
   }
}
