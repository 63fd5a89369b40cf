package app.screens2;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.screens.PreferredEngineTypeScreen;
import app.text.CheckedChangeListener;

/**
 * Maps a checked radio index to an engine type and updates the profile without waiting for the
 * result.
 */
public final class VehicleProfileChangeListener implements CheckedChangeListener {
    public final VehicleProfileEngineScreen screen;

    public VehicleProfileChangeListener(VehicleProfileEngineScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onCheckedChanged(int index) {
        // The index must match the declaration order of EngineKind (the order the screen lists
        // them in); a larger index throws ArrayIndexOutOfBoundsException.
        VehicleProfileTask.VehicleProfile.EngineKind engineType = VehicleProfileTask.VehicleProfile.EngineKind.values()[index];
        PreferredEngineTypeScreen.applyEngineType(screen.vehicleProfileTask, engineType, NoOpVehicleProfileCallback.INSTANCE);
    }
}
