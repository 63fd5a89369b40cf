package app.search.controller;

import app.data.LazySupplier;

/**
 * Supplies the current query text of a search controller to the result adapters of its session.
 */
public final class SearchQueryTextSupplier implements LazySupplier<String> {
    public final BaseSearchController controller;

    public SearchQueryTextSupplier(final BaseSearchController controller) {
        this.controller = controller;
    }

    @Override
    public String get() {
        return controller.getQueryText();
    }
}
