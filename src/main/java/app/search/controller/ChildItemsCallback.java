package app.search.controller;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.List;

import app.core.Place2;

/**
 * Receives the child items of the active place and reports whether there are any.
 */
public final class ChildItemsCallback implements LocationSearchTask.SearchResultsListener {
    public final ParkingResponseCallback callback;

    public ChildItemsCallback(final ParkingResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResults(final List<Place2> list) {
        callback.accept(Boolean.valueOf(list != null && !list.isEmpty()));
    }
}
