/*
 * A second shared vehicle-weight listener that ignores every weight report. It only reads the
 * profile manager's registration into a local and leaves the profile and weight untouched.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

public final class NoOpProfileListenerTwo implements VehicleProfileTask.VehicleWeightListener {
   public static final NoOpProfileListenerTwo INSTANCE = new NoOpProfileListenerTwo();

   @Override
   public final void onWeight(VehicleProfileTask.VehicleProfile profile, int value) {
      RouteManagerBase.ManagerRegistration registration = VehicleProfileManagerImpl.REGISTRATION;
   }
}
