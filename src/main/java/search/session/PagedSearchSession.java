/*
 * Provides a base for sessions that read results page by page through a LifecycleCallback handle.
 * onResumed creates the handle with createHandle, and each page passes through onPageResults.
 * There convertPage turns the page into results, and the session either asks the handle for the
 * next page with onStart or stops it and finishes. unregister stops and drops the handle, and all
 * access to searchHandle is guarded by lock.
 */
package search.session;

import app.core.GeoPoint;
import app.core.result.RouteRequest;
import app.route.manager.LocationInfoManager;
import app.route.manager.LocationSearchManagerInterface;
import app.task.listener.PositionListener;
import app.util.DebugFlags;

import java.util.List;

public abstract class PagedSearchSession<T> extends AbstractSearchSession {
    public final short batchSize;
    public final Object lock = new Object();
    public final GeoPoint sourceParams;
    public final RouteRequest request;
    public PositionListener.LifecycleCallback searchHandle;

    public abstract int convertPage(List<T> list);

    public abstract PositionListener.LifecycleCallback createHandle(RouteRequest query, GeoPoint point, short batchSize);

    public PagedSearchSession(RouteRequest query, GeoPoint sourceParams, LocationInfoManager locationInfoManager, SearchManager searchManager, LocationSearchManagerInterface.SearchListener listener) {
        super(query, locationInfoManager, searchManager, listener);
        // One eighth of the wanted count, at least 1; e.g. getIndex() 20 gives 2, and 5 gives 0,
        // which is raised to 1.
        this.batchSize = (short) Math.max(1, query.getIndex() / 8);
        this.sourceParams = sourceParams;
        this.request = query;
    }

    @Override
    public void onResumed() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        RouteRequest query = this.request;
        synchronized (this.lock) {
            this.searchHandle = createHandle(query, this.sourceParams, this.batchSize);
        }
        boolean debugList = DebugFlags.DEBUG_LIST;
    }

    @Override
    public void unregister() {
        super.unregister();
        synchronized (this.lock) {
            if (this.searchHandle != null) {
                // With the handle cleared, a page that arrives later cannot request another page.
                this.searchHandle.onStop();
                this.searchHandle = null;
            }
        }
    }

    @Override
    public void finishSearch() {
        cancelActiveHandle();
        super.finishSearch();
    }

    public final void cancelActiveHandle() {
        synchronized (this.lock) {
            // Unlike unregister, this stops the handle but keeps the reference.
            if (this.searchHandle != null && this.batchSize > 0) {
                this.searchHandle.onStop();
            }
        }
    }

    public final void onPageResults(List<T> pageResults) {
        if (isReleased()) {
            if (DebugFlags.DEBUG_UI) {
                pageResults.size();
            }
            return;
        }
        int result = convertPage(pageResults);
        // Request the next page while fewer results than wanted have arrived.
        boolean haveMore = false;
        // Continues only while fewer than getIndex() results exist and the page was not empty;
        // e.g. with getIndex() 20 and batchSize 2, a page that leaves resultCount at 6 requests
        // the next page.
        if (this.batchSize > 0 && this.resultCount < this.query.getIndex() && !pageResults.isEmpty() && (this.batchSize <= this.query.getIndex() || result < pageResults.size())) {
            haveMore = true;
        }
        if (haveMore) {
            synchronized (this.lock) {
                if (this.searchHandle != null) {
                    if (DebugFlags.DEBUG_UI) {
                        this.query.getIndex();
                    }
                    // If the handle was already dropped, nothing is requested and the session
                    // neither continues nor finishes here.
                    this.searchHandle.onStart();
                }
            }
            return;
        }
        cancelActiveHandle();
        // Calls the base finishSearch directly because the handle was stopped just above.
        super.finishSearch();
    }
}
