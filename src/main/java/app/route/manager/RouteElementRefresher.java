/*
 * Rebuilds the manager's fuel stop elements from the stubs observer's results once the stubs are
 * ready, then rebuilds the element list.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;

import d.a.a.q0.functional.Lists;
import app.navigation.sigadas.SigAdasStubsManager;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Refreshes route elements when the stubs are ready.
 */
public final class RouteElementRefresher implements SigAdasStubsManager.StubsListener {
    public final RouteElementManagerImpl routeElementManager;

    @Override
    public void onStubsReady() {
        var manager = routeElementManager;
        // Locks are always taken as elementLock, then observer.lock, so other code must nest them
        // in the same order to avoid deadlock.
        synchronized (manager.elementLock) {
            manager.fuelStopElements.clear();
            SigAdasStubsManager observer = manager.routeObserver;
            Objects.requireNonNull(observer);
            ArrayList result = new ArrayList<>();
            synchronized (observer.lock) {
                // The results are copied under the observer's lock, so mapping them happens
                // without holding it.
                result.addAll(observer.results);
            }
            manager.fuelStopElements.addAll(Lists.map(result, RouteElementMapper.INSTANCE));
        }
        // The rebuild runs after elementLock is released.
        manager.rebuildElementList();
    }

    public RouteElementRefresher(final RouteElementManagerImpl routeElementManager) {
        this.routeElementManager = routeElementManager;
    }
}
