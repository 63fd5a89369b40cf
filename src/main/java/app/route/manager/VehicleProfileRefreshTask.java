package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;

/**
 * Delivers an updated vehicle profile from a helper to the manager's profile callback.
 */
public final class VehicleProfileRefreshTask implements Runnable {
    public final VehicleProfileManagerImpl.VehicleUpdateHelper vehicleProfileHolder;

    public VehicleProfileRefreshTask(VehicleProfileManagerImpl.VehicleUpdateHelper vehicleProfileHolder) {
        this.vehicleProfileHolder = vehicleProfileHolder;
    }

    @Override
    public final void run() {
        VehicleProfileManagerImpl.VehicleUpdateHelper helper = vehicleProfileHolder;
        // Reads the profile from the helper when run, not when built.
        helper.this$0.profileCallback.onProfileUpdated(helper.updatedProfile);
    }
}
