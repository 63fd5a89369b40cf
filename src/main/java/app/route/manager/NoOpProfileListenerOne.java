/*
 * A shared vehicle-weight listener that ignores its callbacks. onWeight reads the profile
 * manager's registration into a local and leaves the profile and value untouched.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

public final class NoOpProfileListenerOne implements VehicleProfileTask.VehicleWeightListener {
   public static final NoOpProfileListenerOne INSTANCE = new NoOpProfileListenerOne();

   @Override
   public final void onWeight(VehicleProfileTask.VehicleProfile profile, int value) {
      RouteManagerBase.ManagerRegistration registration = VehicleProfileManagerImpl.REGISTRATION;
   }
}
