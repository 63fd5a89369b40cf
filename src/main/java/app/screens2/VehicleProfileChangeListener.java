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
        // The index must match the declaration order of EngineType; a larger index throws
        // ArrayIndexOutOfBoundsException.
        VehicleProfileTask.VehicleProfile.EngineType engineType = VehicleProfileTask.VehicleProfile.EngineType.values()[index];
        PreferredEngineTypeScreen.updateVehicleProfile(screen.vehicleProfileTask, engineType, NoOpVehicleProfileCallback.INSTANCE);
    }
}
