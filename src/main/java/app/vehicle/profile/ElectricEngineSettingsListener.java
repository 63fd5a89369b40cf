package app.vehicle.profile;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.route.manager.VehicleProfileController;
import app.settings.SettingsStore;

/**
 * Listener for vehicle profile and engine changes. It stores the electric engine
 * setting into the Settings.
 */
public class ElectricEngineSettingsListener implements VehicleProfileController.ProfileCallback, VehicleProfileTask.EngineListener {

    /**
     * Never assigned or read inside this class.
     */
    public VehicleProfileController mProfileHolder;
    public final SettingsStore mSettings;

    /**
     * Create ElectricEngineSettingsListener.
     * @param settings - Settings used for putting engine setting value
     */
    public ElectricEngineSettingsListener(final SettingsStore settings) {
        mSettings = settings;
    }

    @Override
    public void onEngine(final VehicleProfileTask.VehicleProfile.EngineKind engineKind) {
        // A null engine kind counts as not electric.
        boolean isElectric = ((VehicleProfileTask.VehicleProfile.EngineKind.ELECTRIC_ENGINE ==
                               engineKind));
        mSettings.putBoolean("com.obsatro.navui.pubsub.enginetype.electric", isElectric);
    }

    @Override
    public void onResult(final VehicleProfileTask.VehicleProfile result) {
        boolean isElectric = ((VehicleProfileTask.VehicleProfile.EngineKind.ELECTRIC_ENGINE ==
            ((VehicleProfile) result).preferredEngineType));
        mSettings.putBoolean("com.obsatro.navui.pubsub.enginetype.electric", isElectric);
    }
}
