/*
 * Result predicate that accepts a place only when NavUtils.isHomeOrWork reports it as a home or
 * work location.
 */
package search.session;

import app.core.result.PlaceResult;
import app.screen.NavUtils;
import app.search.ordering.SearchResultComparator;

enum NonEmptyResultFilter implements SearchResultComparator.ResultPredicate {
    INSTANCE;

    @Override
    public final boolean test(PlaceResult place) {
        return NavUtils.isHomeOrWork(place);
    }
}
