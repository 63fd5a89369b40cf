/*
 * Result predicate that accepts a place only when NavUtils reports it as home, work or a favorite.
 */
package search.session;

import app.core.result.PlaceResult;
import app.screen.NavUtils;
import app.search.ordering.SearchResultComparator;

enum ValidResultFilter implements SearchResultComparator.ResultPredicate {
    INSTANCE;

    @Override
    public final boolean test(PlaceResult place) {
        return NavUtils.isHomeWorkOrFavorite(place);
    }
}
