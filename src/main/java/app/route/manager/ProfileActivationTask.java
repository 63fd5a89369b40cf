/*
 * Finishes one vehicle profile activation. It passes the given profile and status code to
 * applyActivationResult on the manager, then calls drainQueue, in that order.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;

import app.vehicle.profile.VehicleProfile;
import app.util.DebugFlags;

public final class ProfileActivationTask implements Runnable {

    public final VehicleProfileManagerImpl manager;
    public final VehicleProfile profile;
    public final int status;

    public ProfileActivationTask(VehicleProfileManagerImpl manager,
                                 VehicleProfile profile, int status) {
        this.manager = manager;
        this.profile = profile;
        this.status = status;
    }

    @Override
    public final void run() {
        VehicleProfileManagerImpl vehicleProfileManagerImpl = manager;
        VehicleProfile vehicleProfile = profile;
        // The status code is passed on unchanged; this class does not itself decide whether it
        // means success or failure.
        int error = status;

        if (DebugFlags.DEBUG_UI) {
            String formatted = "profile activated=" + vehicleProfile + " error=" + error;
        }

        // The result is applied (setActiveProfile notifies the listeners) before the queue moves on
        // to the next task.
        vehicleProfileManagerImpl.applyActivationResult(vehicleProfile, error);
        vehicleProfileManagerImpl.drainQueue();
    }
}
