package app.tasks;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.PlaceResult;
import app.core.result.RouteRequest;

import java.util.List;

/**
 * Answers a search from the cache: the cached copies go to the listener as one batch, followed by
 * SEARCH_COMPLETE. The copies belong to this notifier and are reset once delivered.
 */
public final class CachedResultsNotifier implements Runnable {
    public final LocationSearchTask.BatchSearchListener listener;
    public final RouteRequest query;
    public final List<PlaceResult> items;

    public CachedResultsNotifier(LocationSearchTask.BatchSearchListener listener, RouteRequest query, List<PlaceResult> items) {
        this.listener = listener;
        this.query = query;
        this.items = items;
    }

    @Override
    public void run() {
        listener.onBatchResults(query, items);
        listener.onStatus(query, items.size(), LocationSearchTask.SearchStatus.SEARCH_COMPLETE);
        for (PlaceResult item : items) {
            item.reset();
        }
    }
}
