/*
 * Shared capacity listener that ignores every callback. It serves registrations that need a
 * listener but no reaction to vehicle profile or capacity values.
 */
package app.feature.settings;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

public final class VehicleProfileNoOpListener implements VehicleProfileTask.VehicleCapacityListener {
    public static final VehicleProfileNoOpListener INSTANCE = new VehicleProfileNoOpListener();

    @Override
    public final void onCapacity(VehicleProfileTask.VehicleProfile vehicleProfile, int i) {
    }
}
