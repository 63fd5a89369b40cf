/*
 * Reacts only to the remaining-range preference key. It reads the boolean into the vehicle profile
 * manager, and when the setting is enabled and a profile is active, it asks the routing service
 * for geometry using options built from that profile. The result goes to a ProfileUpdateCallback
 * bound to the profile and paired with NoOpProfileListenerTwo.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;

import app.core.value.VehicleRoutingOptions;
import app.vehicle.profile.VehicleProfile;
import app.task.listener.GeometryListener;
import app.settings.PreferenceStore;

public final class RemainingRangeSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final VehicleProfileManagerImpl manager;

    public RemainingRangeSettingListener(VehicleProfileManagerImpl vehicleProfileManagerImpl) {
        this.manager = vehicleProfileManagerImpl;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        VehicleProfileManagerImpl vehicleProfileManagerImpl = this.manager;
        RouteManagerBase.ManagerRegistration managerRegistration = VehicleProfileManagerImpl.REGISTRATION;
        // Other keys are ignored. The value is read from the manager's own settings rather than
        // the preferenceStore argument, and it defaults to false.
        if ("com.obsatro.navui.setting.remaining_range".equals(key)) {
            boolean remainingRangeEnabled = vehicleProfileManagerImpl.settings.getBoolean("com.obsatro.navui.setting.remaining_range", false);
            vehicleProfileManagerImpl.remainingRangeSetting = remainingRangeEnabled;
            VehicleProfile activeProfile = vehicleProfileManagerImpl.activeProfile;
            // Disabling the setting only updates the stored flag, and with no active profile no
            // request is sent either.
            if (activeProfile != null && remainingRangeEnabled) {
                VehicleRoutingOptions.VehicleRoutingOptionsBuilder builder = new VehicleRoutingOptions.VehicleRoutingOptionsBuilder();
                // Only the profile's remainingRangeMr is set on the builder, as the vehicle type.
                builder.setVehicleType(activeProfile.remainingRangeMr);
                VehicleRoutingOptions options = builder.build();
                GeometryListener routingService = vehicleProfileManagerImpl.routingService;
                VehicleProfile profile = vehicleProfileManagerImpl.activeProfile;
                routingService.requestGeometryWithHint(profile, options, vehicleProfileManagerImpl.new ProfileUpdateCallback(profile, NoOpProfileListenerTwo.INSTANCE));
            }
        }
    }
}
