package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

/**
 * Idle means no map update requests are active.
 */
public final class IdleChecker implements MapUpdateManager.SelectionMarker {

    public final MapUpdateManagerImpl manager;

    public IdleChecker(MapUpdateManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final boolean isIdle() {
        MapUpdateManagerImpl mapUpdateManagerImpl = manager;

        // Read under the same lock that guards the request set.
        synchronized (mapUpdateManagerImpl.stateLock) {
            return mapUpdateManagerImpl.activeRequests.isEmpty();
        }
    }
}
