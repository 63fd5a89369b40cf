/*
 * Runnable that asks the vehicle profile manager's routing service for geometry for a given
 * profile and set of routing options. The result is delivered to a ProfileUpdateCallback, an inner
 * class bound to the manager, which holds the same profile and the caller's weight listener.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.value.VehicleRoutingOptions;
import app.vehicle.profile.VehicleProfile;

public final class VehicleProfileLoadTask implements Runnable {
    public final VehicleProfileManagerImpl vehicleProfileManager;
    public final VehicleProfile profileGroup;
    public final VehicleRoutingOptions profileHandle;
    public final VehicleProfileTask.VehicleWeightListener loadCallback;

    public VehicleProfileLoadTask(VehicleProfileManagerImpl vehicleProfileManager, VehicleProfile profileGroup,
                           VehicleRoutingOptions profileHandle, VehicleProfileTask.VehicleWeightListener loadCallback) {
        this.vehicleProfileManager = vehicleProfileManager;
        this.profileGroup = profileGroup;
        this.profileHandle = profileHandle;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        // Nothing is returned here; the result arrives later through the callback object. The
        // callback is built with the same profile that is passed in the request.
        vehicleProfileManager.routingService.requestGeometryWithHint(
                profileGroup,
                profileHandle,
                vehicleProfileManager.new ProfileUpdateCallback(profileGroup, loadCallback));
    }
}
