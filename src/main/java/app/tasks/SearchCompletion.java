/*
 * Runnable that finishes a batch search: it hands the results to a BatchSearchListener, reports
 * SEARCH_COMPLETE with the result count, resets each PlaceResult, and records an analytics event
 * when ActionStats logging is on.
 */
package app.tasks;

import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.List;

public final class SearchCompletion implements Runnable {
    public final LocationSearchTask.BatchSearchListener searchListener;
    public final RouteRequest results;
    public final List items;

    @Override
    public final void run() {
        LocationSearchTask.BatchSearchListener listener = this.searchListener;
        RouteRequest request = results;
        List list = items;
        listener.onBatchResults(request, list);
        // The count is list.size(), so three results give onStatus(request, 3, SEARCH_COMPLETE),
        // and an empty list reports 0.
        listener.onStatus(request, list.size(), LocationSearchTask.SearchStatus.SEARCH_COMPLETE);
        // Every element must be a PlaceResult; each is released only after both listener calls have
        // returned.
        for (PlaceResult place : (List<PlaceResult>) list) {
            place.reset();
        }
        // Analytics are recorded last, after every result has been reset.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.SEARCH_COMPLETE);
        }
    }

    public SearchCompletion(LocationSearchTask.BatchSearchListener batchSearchListener, RouteRequest searchResults, List list) {
        this.searchListener = batchSearchListener;
        this.results = searchResults;
        this.items = list;
    }
}
