package app.screens2;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

/**
 * Stateless callback that ignores the capacity result, so the single INSTANCE can be shared.
 */
public final class NoOpVehicleProfileCallback implements VehicleProfileTask.VehicleCapacityListener {
    public static final NoOpVehicleProfileCallback INSTANCE = new NoOpVehicleProfileCallback();

    @Override
    public final void onCapacity(VehicleProfileTask.VehicleProfile vehicleProfile, int value) {
        // The result of the update is not needed here
    }
}
