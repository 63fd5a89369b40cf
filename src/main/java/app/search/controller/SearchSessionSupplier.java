package app.search.controller;

import app.context.SearchOptions.SearchArea;
import app.data.LazySupplier;

/**
 * Supplies the location modifier that a search controller's view currently shows, or null
 * without a view.
 */
public final class SearchSessionSupplier implements LazySupplier<SearchArea> {
    public final BaseSearchController controller;

    public SearchSessionSupplier(final BaseSearchController controller) {
        this.controller = controller;
    }

    @Override
    public SearchArea get() {
        return controller.view != null ? controller.view.getCurrentLocationModifierMode() : null;
    }
}
