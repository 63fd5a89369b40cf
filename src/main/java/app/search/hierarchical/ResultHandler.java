/*
 * Delivers a resolved place to every manager listener, then clears the manager's pending lookups.
 */
package app.search.hierarchical;

import app.core.result.PlaceResult;

import io.reactivex.functions.Consumer;

public final class ResultHandler implements Consumer<PlaceResult> {
    public final HierarchicalSearchManager manager;

    @Override
    public final void accept(PlaceResult place) {
        HierarchicalSearchManager hierarchicalSearchManager = manager;
        for (SearchListener searchListener : hierarchicalSearchManager.listeners) {
            searchListener.onCoordinateResult(place);
        }
        // Clearing disposes every lookup still in the composite, not only the one that produced
        // this place.
        hierarchicalSearchManager.disposables.clear();
    }

    public ResultHandler(HierarchicalSearchManager hierarchicalSearchManager) {
        manager = hierarchicalSearchManager;
    }
}
