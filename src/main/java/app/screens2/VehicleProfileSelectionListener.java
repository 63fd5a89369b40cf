package app.screens2;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.text.CheckedChangeListener;

/**
 * Maps a checked radio index to an engine composition (power type) and reports the updated profile back to the
 * screen.
 */
public final class VehicleProfileSelectionListener implements CheckedChangeListener {
    public final VehicleProfileEngineScreen screen;

    public VehicleProfileSelectionListener(VehicleProfileEngineScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onCheckedChanged(int index) {
        // The index must match the declaration order of PowerType (the order the screen lists
        // them in); a larger index throws ArrayIndexOutOfBoundsException.
        VehicleProfileTask.VehicleProfile.PowerType powerType = VehicleProfileTask.VehicleProfile.PowerType.values()[index];
        app.screens.VehicleProfileEngineScreen.applyEngineComposition(screen.vehicleProfileTask, powerType,
                new VehicleProfileTask.VehicleCapacityListener() {
                    @Override
                    public final void onCapacity(VehicleProfileTask.VehicleProfile vehicleProfile, int value) {
                        // Only the profile is passed on; the capacity value is ignored.
                        VehicleProfileSelectionListener.this.screen.updateEngineVisibility(vehicleProfile);
                    }
                });
    }
}
