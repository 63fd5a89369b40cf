/*
 * Starts a map-update check only while the manager's updatesPending flag is clear. It posts a
 * package refresh task to the client's handler and stores the task returned by startUpdateTask on
 * the manager.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.nav.NavClientManager;
import app.route.RefreshPackagesTask;

public final class MapUpdateStarter implements Runnable {
    public final MapUpdateManagerImpl manager;

    public MapUpdateStarter(MapUpdateManagerImpl mapUpdateManagerImpl) {
        this.manager = mapUpdateManagerImpl;
    }

    @Override
    public final void run() {
        MapUpdateManagerImpl mapUpdateManagerImpl = this.manager;
        // getAndSet checks and sets the flag in one atomic step, so two concurrent runs cannot
        // both start an update. This runnable never resets the flag.
        if (!mapUpdateManagerImpl.updatesPending.getAndSet(true)) {
            NavClientManager client = mapUpdateManagerImpl.clMapData.clientLibraryContext;
            RefreshPackagesTask refreshTask = new RefreshPackagesTask(client);
            client.handler.post(refreshTask);
            mapUpdateManagerImpl.updateCheckTask = mapUpdateManagerImpl.startUpdateTask(mapUpdateManagerImpl.getRegionList(), mapUpdateManagerImpl);
        }
    }
}
