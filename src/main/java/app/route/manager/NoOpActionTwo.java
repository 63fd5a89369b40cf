/*
 * A second shared Action with the same behavior: execute reads the navigation descriptor into a
 * local and changes nothing.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.util.Action;

public final class NoOpActionTwo implements Action {
   public static final NoOpActionTwo INSTANCE = new NoOpActionTwo();

   @Override
   public final void execute() {
      RouteManagerBase.ManagerRegistration registration = NavigationManagerImpl.MANAGER_DESCRIPTOR;
   }
}
