/*
 * Tracks one search session's lifecycle against a SearchManagerImpl. start adds the session to the
 * manager's pendingResults under its queryLock, and release removes it again. Results are counted
 * and forwarded to the listener only while the session is not released. Completion or failure
 * moves the state to COMPLETE before the listener or parent is told.
 */
package search.session;

import com.obsatro.navui.sigtaskkit.managers.SearchManagerImpl;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.LocationInfoManager;

import java.util.List;

public abstract class AbstractSearchSession extends BaseSearchSession2 {

    /**
     * Holds the last error passed to failWith; volatile so other threads see the latest value.
     */
    public volatile LocationSearchTask.SearchError pendingResult;
    public final LocationInfoManager dataStore;

    public AbstractSearchSession(RouteRequest query, LocationInfoManager dataStore, SearchManager searchManager, LocationSearchManagerInterface.SearchListener listener) {
        super(query, searchManager, listener);
        this.dataStore = dataStore;
    }

    @Override
    public void release() {
        if (!isReleased()) {
            state = State.RELEASED;
            unregister();
        }
    }

    @Override
    public void failWith(LocationSearchTask.SearchError error) {
        if (!isReleased()) {
            state = State.COMPLETE;
        }
        pendingResult = error;
        super.failWith(pendingResult);
    }

    /**
     * resultCount grows even after release, and each place is reset only after the listener has
     * been handed the batch.
     */
    public final void addResults(List<PlaceResult> places) {
        resultCount += places.size();
        if (!isReleased()) {
            listener.onResults(query, places);
        }
        for (PlaceResult place : places) {
            place.reset();
        }
    }

    public void unregister() {
        // Throws ClassCastException if the manager is any SearchManager other than
        // SearchManagerImpl.
        SearchManagerImpl mgr = (SearchManagerImpl) searchManager;
        synchronized (mgr.queryLock) {
            mgr.pendingResults.remove(this);
        }
    }

    public void finishSearch() {
        if (!isReleased()) {
            state = State.COMPLETE;
        }
        status = LocationSearchTask.SearchStatus.SEARCH_COMPLETE;
        if (!isReleased()) {
            // Reports the running total, e.g. batches of 3 and 4 places give 7.
            listener.onStatus(query, resultCount, status);
        }
    }

    @Override
    public void start() {
        SearchManagerImpl mgr = (SearchManagerImpl) searchManager;
        synchronized (mgr.queryLock) {
            mgr.pendingResults.add(this);
        }
        super.start();
    }
}
