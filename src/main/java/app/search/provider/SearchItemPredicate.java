package app.search.provider;

import app.core.result.PlaceResult;
import app.data.Predicate;
import app.search.controller.BaseSearchController;

/**
 * Accepts an object only when the controller's filters match it; the argument must be a PlaceResult or
 * the cast fails.
 */
public final class SearchItemPredicate implements Predicate {

    public final BaseSearchController filter;

    public SearchItemPredicate(final BaseSearchController filter) {
        this.filter = filter;
    }

    @Override
    public final boolean test(final Object param) {
        return filter.matchesFilters((PlaceResult) param);
    }
}
