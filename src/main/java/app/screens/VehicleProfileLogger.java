package app.screens;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.util.DebugFlags;

/**
 * Shared stateless listener; it only logs the error code and profile when UI debugging is on.
 */
public final class VehicleProfileLogger implements VehicleProfileTask.VehicleCapacityListener {
    public static final VehicleProfileLogger INSTANCE = new VehicleProfileLogger();

    @Override
    public final void onCapacity(VehicleProfileTask.VehicleProfile vehicleProfile, int i) {
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder().append("onVehicleProfileUpdatedAndActive errorCode[").append(i).append("] profile[").append(vehicleProfile).append("]");
        }
    }
}
