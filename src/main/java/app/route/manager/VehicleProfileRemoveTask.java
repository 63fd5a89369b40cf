package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.vehicle.profile.VehicleProfile;

/**
 * Runnable to remove a vehicle profile through the routing service. The manager's
 * ProfileActivationCallback takes the result: it drops the profile from the managed profiles and
 * hands a copy of it to the listener, which may be null.
 */
public final class VehicleProfileRemoveTask implements Runnable {
    public final VehicleProfileManagerImpl manager;
    public final VehicleProfile profile;
    public final VehicleProfileTask.VehicleWidthListener callback;

    public VehicleProfileRemoveTask(VehicleProfileManagerImpl manager, VehicleProfile profile,
                                    VehicleProfileTask.VehicleWidthListener callback) {
        this.manager = manager;
        this.profile = profile;
        this.callback = callback;
    }

    @Override
    public void run() {
        VehicleProfileManagerImpl.ProfileActivationCallback removal = manager.new ProfileActivationCallback(profile, callback);
        // An active profile is removed only once the default profile (id 1) has been activated in
        // its place; the callback's onIndexChanged then sends the removal.
        if (profile.active) {
            manager.routingService.attachIndexListener(manager.getProfileById(1L), removal);
        } else {
            manager.routingService.attachListener(profile, removal);
        }
    }
}
