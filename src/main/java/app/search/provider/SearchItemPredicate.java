package app.search.provider;

import app.core.result.PlaceResult;
import app.data.Predicate;

/**
 * Accepts an object only when the controller's filters match it; the argument must be a PlaceResult or
 * the cast fails.
 */
public final class SearchItemPredicate implements Predicate {

    public final AbstractSearchProvider filter;

    public SearchItemPredicate(final AbstractSearchProvider filter) {
        this.filter = filter;
    }

    @Override
    public final boolean test(final Object param) {
        return filter.matchesFilters((PlaceResult) param);
    }
}
