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
        // It starts from the active profile; once that is activated it fetches the profile list.
        manager.routingService.addIndexListener(manager.new ProfileRestorer(true));
    }

    public VehicleProfileStarter(VehicleProfileManagerImpl profileManager) {
        this.profileManager = profileManager;
    }
}
