package app.search.session2;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationsearch.LocationSearchHandler;

import app.core.TaskContext;

/**
 * Cancels one pending location search by dropping its request id from the handler's pending
 * searches.
 */
public final class SearchCancelAction implements TaskContext.Cancelable {
    public final LocationSearchHandler handler;
    public final int requestId;

    @Override
    public final void cancel() {
        LocationSearchHandler locationSearchHandler = this.handler;
        int i = this.requestId;
        // The id is boxed so the call removes the matching element rather than treating the int as
        // a list index; an id that is not pending leaves the collection unchanged.
        locationSearchHandler.pendingSearches.remove(Integer.valueOf(i));
    }

    public SearchCancelAction(LocationSearchHandler locationSearchHandler, int i) {
        this.handler = locationSearchHandler;
        this.requestId = i;
    }
}
