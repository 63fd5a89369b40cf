/*
 * Reports whether the map update manager has no active requests. It holds the manager's state lock
 * while reading the collection.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

public final class IdleChecker implements MapSelectionController.SelectionMarker {

    public final MapUpdateManagerImpl manager;

    public IdleChecker(MapUpdateManagerImpl manager) {
        this.manager = manager;
    }

    public final boolean isIdle() {
        MapUpdateManagerImpl mapUpdateManagerImpl = manager;

        synchronized (mapUpdateManagerImpl.stateLock) {
            return mapUpdateManagerImpl.activeRequests.isEmpty();
        }
    }
}
