package app.search.session2;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationsearch.LocationSearchHandler;

import app.core.TaskContext;

/**
 * Cancels one pending parking probability request by dropping its request id from the handler's
 * parking requests.
 */
public final class SearchCancelAction implements TaskContext.Cancelable {
    public final LocationSearchHandler handler;
    public final int requestId;

    @Override
    public final void cancel() {
        LocationSearchHandler locationSearchHandler = this.handler;
        int i = this.requestId;
        // An id that is not pending leaves the map unchanged.
        locationSearchHandler.parkingRequests.remove(Integer.valueOf(i));
    }

    public SearchCancelAction(LocationSearchHandler locationSearchHandler, int i) {
        this.handler = locationSearchHandler;
        this.requestId = i;
    }
}
