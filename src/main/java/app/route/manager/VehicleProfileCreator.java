package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.vehicle.profile.VehicleProfile;
import app.vehicle.profile.VehicleProfileStore;
import app.util.DebugFlags;


import java.util.Objects;

/**
 * Runnable to create a vehicle profile. If an equal profile already exists, that profile is updated
 * with the values of the specified profile and handed to the caller; otherwise a new profile is created.
 */
public final class VehicleProfileCreator implements Runnable {
    public final VehicleProfileManagerImpl vehicleManager;
    public final VehicleProfile profile;
    public final VehicleProfileTask.VehicleAxleListener callback;

    /**
     * If an equal profile with an id above 1 already exists, its stored values are overwritten and
     * the caller gets axle count 0. Otherwise the routing service creates a new profile.
     */
    @Override
    public void run() {
        var manager = vehicleManager;
        var requested = profile;
        var listener = callback;
        Objects.requireNonNull(manager);
        // The requested profile is always marked inactive before the lookup.
        requested.active = false;
        VehicleProfile existingProfile;
        boolean foundExistingProfile;
        synchronized (manager.lock3) {
            existingProfile = manager.managedProfiles.get(requested);
            // Profiles with id 1 or below are treated as not found, so a new profile is created
            // for them.
            if (foundExistingProfile = existingProfile != null && existingProfile.profileId > 1L) {
            } else {
                existingProfile = null;
            }
            if (DebugFlags.DEBUG_PROFILES && existingProfile != null) {
                String message = "createVehicleProfile() - found oldProfile[" + existingProfile + "]";
            }
        }
        if (foundExistingProfile) {
            if (DebugFlags.DEBUG_PROFILES) {
                String message = "creating a profile that already exists: old=" + existingProfile + "new=" + requested;
            }
            // Keeps the existing profile's other fields and takes only name, registration,
            // adapters, preferred engine and engine composition from the request.
            var builder = new VehicleProfile.Builder();
            builder.copyFrom(existingProfile);
            builder.profileName = requested.profileName;
            builder.registration = requested.registration;
            builder.setAdapters(requested.adapters);
            builder.preferredEngineType = requested.preferredEngineType;
            builder.setEngineComposition(requested.engineComposition);
            var newProfile = builder.build();
            ((VehicleProfileStore) manager.profileStore).updateVehicleProfile(existingProfile, newProfile);
            if (listener != null) {
                if (DebugFlags.DEBUG_UI) {
                    new StringBuilder("no point in creating a new profile, this one exists: ").append(newProfile).toString();
                }
                listener.onAxles(newProfile, 0);
            }
            // Done without the routing service: the manager's queue moves on.
            manager.drainQueue();
        } else {
            if (DebugFlags.DEBUG_INFO) {
                new StringBuilder("createVehicleProfile(").append(requested).append(")").toString();
            }
            // The flag records whether the active profile (the defaults while none is known yet)
            // has the same engine composition as the requested one.
            boolean sameComposition = manager.getProfile().engineComposition.equals(requested.engineComposition);
            manager.routingService.requestGeometry(requested, manager.new ProfileCreationCallback(listener), sameComposition);
        }
    }

    public VehicleProfileCreator(VehicleProfileManagerImpl vehicleManager, VehicleProfile profile, VehicleProfileTask.VehicleAxleListener callback) {
        this.vehicleManager = vehicleManager;
        this.profile = profile;
        this.callback = callback;
    }
}
