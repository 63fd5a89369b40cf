/*
 * Builds a system vehicle profile from the task's current profile plus the selected fuel types,
 * and applies it to the vehicle profile task. The task exists only between the tracker's connect
 * and disconnect callbacks. applyVehicleProfile runs on connect and on each change of the live
 * fuel-station setting, and does nothing while no task is held. onCreate starts the tracker before
 * subscribing to the setting, and onDestroy undoes both in the same order.
 */
package app.alerts;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.core.MapStatusTracker;
import app.core.TaskContext;
import app.core.value.VehicleRoutingOptions.VehicleRoutingOptionsBuilder;
import app.navigation.guidance.VehicleProfileHelper;
import app.navigation.guidance.VehicleProfileListener;
import app.screens.VehicleProfileFilter;
import app.settings.PreferenceStore;
import app.util.DebugFlags;
import app.vehicle.profile.VehicleProfile;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Applies a system vehicle profile with the selected fuel types to the vehicle
 * profile task and reapplies it whenever the live fuel-station setting changes.
 */
public final class VehicleProfileSync implements Lifecycle {
    public final PreferenceStore systemSettings;
    public final MapStatusTracker taskHolder;
    /**
     * Null while disconnected; written only by VehicleProfileCallback.
     */
    public VehicleProfileTask vehicleProfileTask;
    public final PreferenceStore.PreferenceChangeListener settingListener;

    public VehicleProfileSync(PreferenceStore systemSettings, TaskContext taskKit) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        Intrinsics.checkNotNullParameter(taskKit, "taskKit");

        this.systemSettings = systemSettings;
        this.taskHolder = new MapStatusTracker(taskKit,
            new VehicleProfileCallback<TaskContext>(0, this), new VehicleProfileCallback<TaskContext>(1, this));
        // Ignores which key changed and reapplies the whole profile; it is registered for the live
        // fuel-station key only.
        this.settingListener = new PreferenceStore.PreferenceChangeListener() {
            @Override
            public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
                applyVehicleProfile();
            }
        };
    }

    public final void applyVehicleProfile() {
        boolean debugUi = DebugFlags.DEBUG_UI;
        VehicleProfileTask task = vehicleProfileTask;
        if (task != null) {
            // The second argument is true when the live fuel-station setting is off, which is also
            // its default.
            List<VehicleProfileFilter> fuelTypeFilters = VehicleProfileHelper.buildFuelTypeOptions(task.getCurrentProfile(),
                    !systemSettings.getBoolean("com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_FUEL_STATIONS", false));
            VehicleProfileTask.VehicleTag vehicleTag = task.getVehicleTag();
            VehicleRoutingOptionsBuilder routingOptions = new VehicleRoutingOptionsBuilder();
            VehicleProfile vehicleProfile = (VehicleProfile) task.getCurrentProfile();
            VehicleProfileTask.VehicleProfile.VehicleType vehicleType = vehicleProfile.vehicleType;
            VehicleProfileTask.VehicleProfile.PowerType engineComposition = vehicleProfile.engineComposition;
            // Bicycles, pedestrians and electric vehicles get no profile update at all; every
            // other combination goes on.
            if (vehicleType != VehicleProfileTask.VehicleProfile.VehicleType.BICYCLE
                    && vehicleType != VehicleProfileTask.VehicleProfile.VehicleType.PEDESTRIAN
                    && engineComposition != VehicleProfileTask.VehicleProfile.PowerType.ELECTRIC) {
                // The vehicle tag is cast to VehicleProfile.Builder, filled from the current
                // profile and renamed, then written back with setVehicleTag below.
                VehicleProfile.Builder builder = (VehicleProfile.Builder) vehicleTag;
                builder.copyFrom(vehicleProfile);
                builder.profileName = "__SystemProfile";

                // Fuel types come only from selected filters. If filter A is selected with types x
                // and y and filter B is unselected with type z, the options are x and y.
                for (VehicleProfileFilter vehicleProfileFilter : fuelTypeFilters) {
                    if (vehicleProfileFilter.selected) {
                        for (VehicleProfileTask.VehicleProfile.FuelType fuelType : vehicleProfileFilter.types) {
                            routingOptions.addProfileOption(fuelType);
                        }
                    }
                }
                builder.applyUpdate(routingOptions.build());

                task.setVehicleTag(vehicleTag);
                // routingOptions is built twice, once for the tag and once for the profile, from
                // the same added fuel types.
                task.applyProfile(vehicleProfile, routingOptions.build(), VehicleProfileListener.INSTANCE);
            }
        }
    }

    @Override
    public void onCreate() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        this.taskHolder.start();
        this.systemSettings.addListener(this.settingListener, "com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_FUEL_STATIONS");
    }

    @Override
    public void onDestroy() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        this.taskHolder.stop();
        this.systemSettings.removeListener(this.settingListener, "com.obsatro.navui.setting.NAVUI_FEATURE_LIVE_POI_SERVICE_FUEL_STATIONS");
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
