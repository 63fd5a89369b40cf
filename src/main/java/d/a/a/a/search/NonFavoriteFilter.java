/*
 * Accepts search result items that are neither user items (recent, home or work places) nor places
 * of the FAVORITE location type; items without a place are accepted.
 */
package d.a.a.a.search;

import app.core.Location2;
import app.core.result.PlaceResult;
import app.data.Predicate;
import app.data.Predicates;
import app.screen.NavUtils;
import app.search.adapter.SearchAdapter;

public final class NonFavoriteFilter implements Predicate {

    public static final NonFavoriteFilter INSTANCE = new NonFavoriteFilter();

    @Override
    public final boolean test(Object item) {
        // Input that is not a ResultItem throws ClassCastException.
        SearchAdapter.ResultItem searchResult = (SearchAdapter.ResultItem) item;
        boolean isUserItem = DefaultAdapterFactory.isUserItem(searchResult);
        // User items are rejected before the place is looked up.
        if (isUserItem) {
            return false;
        }

        PlaceResult places = NavUtils.getSearchResultItem(searchResult);
        return places == null || !NavUtils.isLocationOfType(places, Location2.LocationType.FAVORITE);
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
