/*
 * Holds the state of one search task as the result processor and task listener see it. This covers
 * the request, location settings, result listener, a result code, a pending-work counter, and the
 * house-number and map-code flags reported while results are added. begin and start deregister the
 * session from searchTaskListener; reset marks it completed, registers it again and drops any
 * stored house-number result. Fields touched during result processing are volatile or guarded by
 * lock, except pendingCount. Equality and hashing use only taskId.
 */
package app.search.session2;

import app.core.GeoPoint;
import app.core.result.RouteRequest;
import app.task.listener.SearchTaskListener;
import app.search.model2.AddressSearchResult;
import app.search.model2.SearchResultBase;
import app.ui.errors.ErrorReporterHolder;
import app.search.session.query.SearchQuery2;
import app.util.DebugFlags;

public class SearchSession2 implements SearchTaskListener.SearchSession2 {
    public String houseNumberFromInput;

    public String query;

    public final RouteRequest location;

    public final SearchTaskListener.SearchListener listener;

    public final SearchQuery2 request;

    public final ErrorReporterHolder errorReporter;
    public final int taskId;
    /**
     * Guards houseNumberFromInput and houseNumberResult, which setFilter writes and getCategory,
     * getHouseNumberResult and reset read.
     */
    public final Object lock;
    public SearchResultBase houseNumberResult;
    public volatile boolean houseNumberMatched;
    public volatile boolean mapCodeFound;
    public volatile boolean resultCodeSet;
    public volatile byte resultCode;
    /**
     * Net amount added by setLimit and removed by setRadius; isCancelled needs it back at zero.
     */
    public int pendingCount;
    public SearchTaskListener.SearchStatus status;
    public final SearchTaskListener searchTaskListener;

    public SearchSession2(SearchTaskListener searchTaskListener, int taskId, RouteRequest location, SearchQuery2 request, SearchTaskListener.SearchListener listener, ErrorReporterHolder errorReporter) {
        this.lock = new Object();
        this.searchTaskListener = searchTaskListener;
        this.taskId = taskId;
        this.location = location;
        this.request = request;
        this.listener = listener;
        this.status = SearchTaskListener.SearchStatus.NOT_STARTED;
        this.errorReporter = errorReporter;
    }

    @Override
    public void begin() {
        start();
    }

    @Override
    public void start() {
        this.searchTaskListener.removeSearchListener(this);
    }

    @Override
    public void reset() {
        // Status is set before re-registering with the task listener, and the stored result is
        // cleared under the lock afterwards.
        this.status = SearchTaskListener.SearchStatus.COMPLETED;
        this.searchTaskListener.addSearchListener(this);
        synchronized (this.lock) {
            SearchResultBase result = this.houseNumberResult;
            if (result != null) {
                // The stored copy is reset and released so that a later setFilter can store a new
                // one, because setFilter stores only while this slot is null.
                result.reset();
                this.houseNumberResult = null;
            }
        }
    }

    @Override
    public String getQuery() {
        return this.query;
    }

    @Override
    public RouteRequest getLocation() {
        return this.location;
    }

    @Override
    public String getCategory() {
        String houseNumber;
        synchronized (this.lock) {
            houseNumber = this.houseNumberFromInput;
        }
        return houseNumber;
    }

    public SearchResultBase getHouseNumberResult() {
        SearchResultBase result;
        synchronized (this.lock) {
            result = this.houseNumberResult;
        }
        return result;
    }

    @Override
    public void cancel() {
        // Clears only the result-code flag; resultCode keeps its last value, so getStatus still
        // returns it.
        this.resultCodeSet = false;
    }

    @Override
    public void setEnabled(boolean mapCodeFound) {
        this.mapCodeFound = mapCodeFound;
    }

    @Override
    public SearchTaskListener.SearchListener getListener() {
        return this.listener;
    }

    @Override
    public SearchQuery2 getRequest() {
        return this.request;
    }

    @Override
    public SearchTaskListener.SearchStatus getState() {
        return this.status;
    }

    @Override
    public int hashCode() {
        return this.taskId;
    }

    @Override
    public boolean isActive() {
        return this.mapCodeFound;
    }

    public void reportFailure() {
        ErrorReporterHolder errorReporter = this.errorReporter;
        byte resultCode = this.resultCode;
        // Reports whatever code is stored, which is 0 if setStatus was never called.
        errorReporter.errorReporter.reportException(new IllegalStateException("Search query failed with the ResultCode=" + resultCode));
    }

    @Override
    public void setLimit(int amount) {
        // pendingCount is not volatile and not locked; callers must update it from one thread for
        // isCancelled to be reliable.
        pendingCount += amount;
    }

    @Override
    public void setRadius(int amount) {
        // Reverses setLimit: setLimit(3) then setRadius(2) leaves 1 pending, so isCancelled stays
        // false until another setRadius(1).
        pendingCount -= amount;
    }

    @Override
    public void setFilter(String houseNumber, SearchResultBase searchResultBase) {
        synchronized (this.lock) {
            // Only the first non-null house number passed is kept; later calls leave the stored
            // value unchanged.
            if (this.houseNumberFromInput == null) {
                this.houseNumberFromInput = houseNumber;
            } else {
                this.houseNumberFromInput.equals(houseNumber);
            }
            // Likewise only the first result is stored, as a copy made by the AddressSearchResult
            // copy constructor, so a non-address result here throws ClassCastException.
            if (searchResultBase != null && this.houseNumberResult == null) {
                this.houseNumberResult = new AddressSearchResult((AddressSearchResult) searchResultBase);
            }
        }
    }

    @Override
    public void setCompact(boolean houseNumberMatched) {
        this.houseNumberMatched = houseNumberMatched;
    }

    @Override
    public boolean isDone() {
        return this.houseNumberMatched;
    }

    @Override
    public void setStatus(byte b) {
        this.resultCode = b;
        this.resultCodeSet = true;
    }

    @Override
    public boolean isCancelled() {
        boolean debug = DebugFlags.DEBUG_UI;
        // Finished only once a result code is set and no work is pending; cancel makes
        // this false again.
        return this.resultCodeSet && this.pendingCount == 0;
    }

    @Override
    public byte getStatus() {
        return this.resultCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchSession2)) {
            return false;
        }
        // Sessions with the same taskId are equal whatever their query, location or state, which
        // matches hashCode returning taskId.
        if (((SearchSession2) obj).taskId != this.taskId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SearchSession (");
        builder.append(this.taskId);
        builder.append(",");
        // location must be non-null, as must request below, or toString throws
        // NullPointerException.
        builder.append(this.location.getLabel());
        builder.append(",");
        GeoPoint geoPoint = this.request.coordinate;
        // The coordinate part appears only when the request has one, giving for example
        // SearchSession (7,label,(52.1,4.3), maxResultCount:20).
        if (geoPoint != null) {
            builder.append("(");
            builder.append(geoPoint.getLatitude());
            builder.append(",");
            builder.append(geoPoint.getLongitude());
            builder.append(")");
        }
        builder.append(", maxResultCount:");
        builder.append(this.location.getIndex());
        builder.append(")");
        return builder.toString();
    }
}
