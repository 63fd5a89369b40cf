/*
 * Route event listener that resets the controller's POI search when the route changes. It stores
 * the new route, zeroes distance tracking, clears seen keys and cancels pending network retries.
 * Under the controller lock it cancels any running session, clears pending and collected results,
 * and starts a new search only when a route is present. After the lock is released it notifies
 * listeners with an empty list and releases the cancelled session handle.
 */
package app.search.session;

import app.core.value.RouteTask;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.NavigationManager;

import java.util.Collections;

public final class SearchResetListener implements NavigationManager.RouteEventListener {
    public final PoiSearchController monitor;

    @Override
    public final void onRouteEvent(RouteTask routeTask) {
        PoiSearchController poiSearchController = this.monitor;
        poiSearchController.currentRoute = routeTask;
        PoiSearchController.RouteChangeListener routeChangeListener = poiSearchController.routeListener;
        // Both distances restart at 0, so tracking for the new route begins from its start.
        routeChangeListener.lastDistance = 0;
        routeChangeListener.baseDistance = 0;
        routeChangeListener.getController().seenKeys.clear();
        // Passes HandlerCancelAction to resultsSubject.peek, which cancels any pending retry of
        // the NetworkRetryMonitor it receives and resets its counter.
        this.monitor.resultsSubject.peek(HandlerCancelAction.INSTANCE);
        LocationSearchManagerInterface.Search searchHandle;
        // Cancelling, clearing and restarting share one lock, so other code that takes it sees
        // either the old session or the new state, never a mix of the two.
        synchronized (this.monitor.lock) {
            searchHandle = this.monitor.searchSession;
            if (searchHandle != null) {
                searchHandle.cancel();
                this.monitor.searchSession = null;
            } else {
                searchHandle = null;
            }
            this.monitor.clearPendingResults();
            this.monitor.clearCollected();
            if (routeTask != null) {
                // A null route ends searching: results are cleared and no new session begins.
                this.monitor.startSearch();
            }
        }
        // A cancelled session leaves listeners with an empty result list
        if (searchHandle != null) {
            // The empty notification and the release run after the synchronized block, so listener
            // callbacks do not run while the lock is held.
            this.monitor.notifyResults(Collections.emptyList());
            searchHandle.release();
        }
    }

    public SearchResetListener(PoiSearchController poiSearchController) {
        this.monitor = poiSearchController;
    }
}
