/*
 * Reports the vehicle's engine kinds from two sources. A boolean setting becomes one kind for
 * EngineTypeListeners, and the current vehicle profile's power type becomes a set for
 * EngineTypesListeners. The profile task is fetched as soon as the task context is active, either
 * in the constructor or in the success callback. Each source is subscribed only while its listener
 * set is non-empty, and execute releases what disposables has tracked.
 */
package app.poi.category;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.EngineKind;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.PowerType;

import app.core.TaskContext;
import app.settings.SettingsStore;
import app.settings.SettingsStore.SettingChangeListener;
import app.util.CompositeReleasable;
import app.vehicle.profile.VehicleProfile;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class VehicleEngineTypeProvider implements EngineTypeSource, SettingChangeListener, VehicleProfileTask.VehicleCategoryListener {
    /**
     * Tracks the profile task once it is fetched, plus an EngineTypeRefresher when the context was
     * inactive at construction.
     */
    public final CompositeReleasable disposables = new CompositeReleasable();
    public final Set<EngineTypeListener> engineTypeListeners = new HashSet();
    public final Set<EngineTypesListener> engineTypesListeners = new HashSet();
    /**
     * True when a set listener arrived before the profile task existed; onSuccess then registers
     * for categories and pushes the current types.
     */
    public boolean pendingRegistration;
    public TaskContext profileRepository;
    public final SettingsStore settings;
    public VehicleProfileTask vehicleProfileTask;
    /**
     * Registered with the task context only when the context is inactive at construction.
     */
    public final TaskContext.StateListener callbacks = new VehicleProfileCallbacks();

    public final class VehicleProfileCallbacks implements TaskContext.StateListener {
        @Override // app.core.TaskContext.StateListener
        public void onMapState(TaskContext.MapState mapState) {
        }

        private VehicleProfileCallbacks() {
        }

        @Override // app.core.TaskContext.StateListener
        public void onSuccess() {
            VehicleEngineTypeProvider.this.vehicleProfileTask = VehicleEngineTypeProvider.this.profileRepository.getService(VehicleProfileTask.class);
            // Tracking ties the task's release to execute.
            VehicleEngineTypeProvider.this.disposables.track(VehicleEngineTypeProvider.this.vehicleProfileTask);
            if (VehicleEngineTypeProvider.this.pendingRegistration) {
                VehicleEngineTypeProvider.this.pendingRegistration = false;
                VehicleEngineTypeProvider.this.vehicleProfileTask.addCategoryListener(VehicleEngineTypeProvider.this);
                // Pushes the current power type to the listeners that have waited since
                // registration was deferred.
                VehicleEngineTypeProvider.this.onCategory(((VehicleProfile) VehicleEngineTypeProvider.this.vehicleProfileTask.getCurrentProfile()).engineComposition);
            }
        }

        @Override // app.core.TaskContext.StateListener
        public void onFailure(Boolean bool, TaskContext.StateListener.ConnectionLostReason connectionLostReason) {
        }
    }

    public VehicleEngineTypeProvider(TaskContext taskContext, SettingsStore settingsStore) {
        this.settings = settingsStore;
        this.profileRepository = taskContext;
        // An active context can serve the task already, so the success path runs at once and no
        // state listener is registered.
        if (taskContext.isActive()) {
            this.callbacks.onSuccess();
            return;
        }
        this.profileRepository.addListener(this.callbacks);
        // Lets execute unregister the callbacks if the context has not yet become active.
        this.disposables.track(new EngineTypeRefresher(this));
    }

    @Override
    public void execute() {
        this.disposables.execute();
    }

    @Override
    public void onValueChanged(SettingsStore settingsStore, String key) {
        // Other keys are ignored, and the new kind is read back from the settings store.
        if (key.equals("com.obsatro.navui.pubsub.enginetype.electric")) {
            EngineKind engineType = getEngineType();
            for (EngineTypeListener engineTypeListener : this.engineTypeListeners) {
                engineTypeListener.onEngineType(engineType);
            }
        }
    }

    @Override
    public void addEngineTypeListener(EngineTypeListener engineTypeListener) {
        // The settings listener is added with the first listener and removed with the last, so the
        // store is only observed while someone listens.
        if (!this.engineTypeListeners.contains(engineTypeListener)) {
            if (this.engineTypeListeners.isEmpty()) {
                this.settings.addListener(this, "com.obsatro.navui.pubsub.enginetype.electric");
            }
            this.engineTypeListeners.add(engineTypeListener);
        }
    }

    @Override
    public void removeEngineTypeListener(EngineTypeListener engineTypeListener) {
        if (this.engineTypeListeners.contains(engineTypeListener)) {
            this.engineTypeListeners.remove(engineTypeListener);
            if (this.engineTypeListeners.isEmpty()) {
                this.settings.removeListener(this, "com.obsatro.navui.pubsub.enginetype.electric");
            }
        }
    }

    @Override
    public EngineKind getEngineType() {
        // An unset flag counts as false, which gives COMBUSTION_ENGINE.
        return this.settings.getBoolean("com.obsatro.navui.pubsub.enginetype.electric", false) ? EngineKind.ELECTRIC_ENGINE : EngineKind.COMBUSTION_ENGINE;
    }

    public void addListener(EngineTypesListener engineTypesListener) {
        if (!this.engineTypesListeners.contains(engineTypesListener)) {
            if (this.engineTypesListeners.isEmpty()) {
                if (this.vehicleProfileTask != null) {
                    this.vehicleProfileTask.addCategoryListener(this);
                } else {
                    // Registered once the vehicle profile task becomes available.
                    this.pendingRegistration = true;
                }
            }
            if (this.vehicleProfileTask != null) {
                // Runs before the new listener is added, so the current types reach only listeners
                // that were already registered.
                onCategory(((VehicleProfile) this.vehicleProfileTask.getCurrentProfile()).engineComposition);
            }
            this.engineTypesListeners.add(engineTypesListener);
        }
    }

    public void removeListener(EngineTypesListener engineTypesListener) {
        if (this.engineTypesListeners.contains(engineTypesListener)) {
            this.engineTypesListeners.remove(engineTypesListener);
            // Without a profile task there is no category registration to remove.
            if (this.engineTypesListeners.isEmpty() && this.vehicleProfileTask != null) {
                this.vehicleProfileTask.removeCategoryListener(this);
            }
        }
    }

    public EnumSet<EngineKind> getEngineTypes() {
        PowerType powerType;
        if (this.vehicleProfileTask != null) {
            VehicleProfileTask.VehicleProfile currentProfile = this.vehicleProfileTask.getCurrentProfile();
            // A missing profile is treated as combustion.
            powerType = currentProfile != null ? ((VehicleProfile) currentProfile).engineComposition : PowerType.COMBUSTION;
        } else {
            powerType = PowerType.COMBUSTION;
        }
        return engineTypesFor(powerType);
    }

    /**
     * For example, HYBRID gives {ELECTRIC_ENGINE, COMBUSTION_ENGINE}, while COMBUSTION, any other
     * value and null give {COMBUSTION_ENGINE}.
     */
    public final EnumSet<EngineKind> engineTypesFor(PowerType powerType) {
        if (powerType == PowerType.ELECTRIC) {
            return EnumSet.of(EngineKind.ELECTRIC_ENGINE);
        }
        if (powerType == PowerType.HYBRID) {
            return EnumSet.of(EngineKind.ELECTRIC_ENGINE, EngineKind.COMBUSTION_ENGINE);
        }
        return EnumSet.of(EngineKind.COMBUSTION_ENGINE);
    }

    @Override
    public void onCategory(PowerType powerType) {
        EnumSet<EngineKind> engineTypesFor = engineTypesFor(powerType);
        // Every listener receives the same EnumSet instance.
        for (EngineTypesListener engineTypesListener : this.engineTypesListeners) {
            engineTypesListener.onEngineTypes(engineTypesFor);
        }
    }
}
