package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;

/**
 * Schedules a profile start on the manager's routing service instead of running it on the caller's
 * thread.
 */
public final class VehicleProfileStarter implements Runnable {
    public final VehicleProfileManagerImpl profileManager;

    @Override
    public final void run() {
        VehicleProfileManagerImpl manager = this.profileManager;
        // ProfileRestorer is an inner class, so it must be created through this manager instance.
        manager.routingService.addCompleteListener(manager.new ProfileRestorer(true));
    }

    public VehicleProfileStarter(VehicleProfileManagerImpl profileManager) {
        this.profileManager = profileManager;
    }
}
