/*
 * Runnable that hands the maps list to each hub listener's onLicensesUpdated, re-reading the
 * service state before every listener, so listeners reached while it is SHUTDOWN are skipped.
 */
package app.map.events;

import app.core.TaskContext;
import app.tasks.ServiceState;

import java.util.List;

public final class MapListNotifyTask implements Runnable {
    public final MapSelectionManager hub;
    public final List maps;
    public MapListNotifyTask(MapSelectionManager hub, List maps) { this.hub = hub; this.maps = maps; }

    @Override
    public final void run() {
        MapSelectionManager hub = this.hub;
        List maps = this.maps;
        for (TaskContext.LicenseStatus listener : hub.listeners)
            if (hub.taskContext.state != ServiceState.SHUTDOWN) listener.onLicensesUpdated(maps);
    }
}
