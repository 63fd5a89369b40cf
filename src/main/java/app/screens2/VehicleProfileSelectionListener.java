package app.screens2;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.screens.VehicleCategoryScreen;
import app.text.CheckedChangeListener;

/**
 * Maps a checked radio index to a vehicle category and reports the updated profile back to the
 * screen.
 */
public final class VehicleProfileSelectionListener implements CheckedChangeListener {
    public final VehicleProfileEngineScreen screen;

    public VehicleProfileSelectionListener(VehicleProfileEngineScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onCheckedChanged(int index) {
        // The index must match the declaration order of Category; a larger index throws
        // ArrayIndexOutOfBoundsException.
        VehicleProfileTask.VehicleProfile.Category category = VehicleProfileTask.VehicleProfile.Category.values()[index];
        VehicleCategoryScreen.updateVehicleProfile(screen.vehicleProfileTask, category,
                new VehicleProfileTask.VehicleCapacityListener() {
                    @Override
                    public final void onCapacity(VehicleProfileTask.VehicleProfile vehicleProfile, int value) {
                        // Only the profile is passed on; the capacity value is ignored.
                        VehicleProfileSelectionListener.this.screen.onVehicleProfileChanged(vehicleProfile);
                    }
                });
    }
}
