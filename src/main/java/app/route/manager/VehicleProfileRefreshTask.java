package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;

/**
 * Posted by the update helper once the plan options carry the new vehicle profile: plans the
 * helper's route request again (planRoute) on the posting thread.
 */
public final class VehicleProfileRefreshTask implements Runnable {
    public final VehicleProfileManagerImpl.VehicleUpdateHelper vehicleProfileHolder;

    public VehicleProfileRefreshTask(VehicleProfileManagerImpl.VehicleUpdateHelper vehicleProfileHolder) {
        this.vehicleProfileHolder = vehicleProfileHolder;
    }

    @Override
    public final void run() {
        VehicleProfileManagerImpl.VehicleUpdateHelper helper = vehicleProfileHolder;
        // Reads the request from the helper when run, not when built.
        helper.owner.planManager.selectRouteRequest(helper.routeRequest);
    }
}
