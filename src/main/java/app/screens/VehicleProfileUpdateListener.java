/*
 * Marks the owning screen as having a selected profile and refreshes it whenever the vehicle
 * profile task reports a capacity update.
 */
package app.screens;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.util.DebugFlags;

public final class VehicleProfileUpdateListener implements VehicleProfileTask.VehicleCapacityListener {
  public final VehicleProfileEngineScreen owner;

  public VehicleProfileUpdateListener(final VehicleProfileEngineScreen owner) {
    this.owner = owner;
  }

  @Override
  public final void onCapacity(final VehicleProfileTask.VehicleProfile vehicleProfile, final int errorCode) {
    final VehicleProfileEngineScreen owner = this.owner;
    if (DebugFlags.VERBOSE_LOGGING) {
      String message = "onVehicleProfileUpdatedAndActive errorCode[" + errorCode + "] profile[" + vehicleProfile + "]";
    }
    // This runs for any errorCode, which only appears in the verbose log message.
    owner.profileSelected = true;
    owner.refresh();
  }
}
