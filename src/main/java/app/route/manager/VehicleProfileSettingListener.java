/*
 * Reacts to a preference change by offering the changed key to
 * SettingsManagerImpl.updateProfileSetting for one vehicle type's enable-profile setting after
 * another, each call passing true as its last argument. The order is car; then bus and truck, only
 * when multiProfileEnabled is set; then taxi, van, bicycle, pedestrian and motorcycle. A true
 * result from any call ends the chain.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.settings.PreferenceStore;

public final class VehicleProfileSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final SettingsManagerImpl settingsManager;

    public VehicleProfileSettingListener(SettingsManagerImpl settingsManagerImpl) {
        this.settingsManager = settingsManagerImpl;
    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String key) {
        // stops at the first vehicle profile setting that matches the changed key
        if (!this.settingsManager.updateProfileSetting(preferenceStore, key, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.car", VehicleProfileTask.VehicleProfile.VehicleType.CAR, true)) {
            // If multiProfileEnabled is false, this condition holds without calling
            // updateProfileSetting for bus or truck, so taxi is tried next. If it is true, bus is
            // tried, then truck; a true from either skips every later type.
            if (!this.settingsManager.multiProfileEnabled || (!this.settingsManager.updateProfileSetting(preferenceStore, key, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bus", VehicleProfileTask.VehicleProfile.VehicleType.BUS, true)
                    && !this.settingsManager.updateProfileSetting(preferenceStore, key, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.truck", VehicleProfileTask.VehicleProfile.VehicleType.TRUCK, true))) {
                if (!this.settingsManager.updateProfileSetting(preferenceStore, key, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.taxi", VehicleProfileTask.VehicleProfile.VehicleType.TAXI, true)) {
                    if (!this.settingsManager.updateProfileSetting(preferenceStore, key, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.van", VehicleProfileTask.VehicleProfile.VehicleType.VAN, true)) {
                        if (!this.settingsManager.updateProfileSetting(preferenceStore, key, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bicycle", VehicleProfileTask.VehicleProfile.VehicleType.BICYCLE, true)) {
                            if (!this.settingsManager.updateProfileSetting(preferenceStore, key, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.pedestrian", VehicleProfileTask.VehicleProfile.VehicleType.PEDESTRIAN, true)) {
                                // Motorcycle is tried last and its result is ignored, so a key
                                // that matches none of the settings changes nothing here.
                                this.settingsManager.updateProfileSetting(preferenceStore, key, "com.obsatro.navui.setting.feature.enable.vehicle.profile.for.motorcycle", VehicleProfileTask.VehicleProfile.VehicleType.MOTORCYCLE, true);
                            }
                        }
                    }
                }
            }
        }
    }

}
