package app.search.hierarchical;

import app.core.result.Place2;

import io.reactivex.functions.Consumer;

/**
 * Delivers a resolved place to every manager listener, then clears the manager's pending
 * subscriptions.
 */
public final class ResultHandler implements Consumer<Place2> {
    public final HierarchicalSearchManager manager;

    @Override
    public final void e(Place2 place) {
        HierarchicalSearchManager hierarchicalSearchManager = manager;
        for (SearchListener searchListener : hierarchicalSearchManager.listeners) {
            searchListener.onCoordinateResult(place);
        }
        // Disposing after delivery means at most one coordinate result is handled per destination
        // lookup.
        hierarchicalSearchManager.disposables.clear();
    }

    public ResultHandler(HierarchicalSearchManager hierarchicalSearchManager) {
        manager = hierarchicalSearchManager;
    }
}
