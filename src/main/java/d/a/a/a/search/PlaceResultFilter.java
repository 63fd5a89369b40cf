/*
 * Accepts result items whose place is a DestinationInfo or RouteDestination by delegating to
 * DefaultAdapterFactory.isCategoryResult; DefaultAdapterFactory uses it to build the category
 * adapter.
 */
package d.a.a.a.search;

import app.data.Predicate;
import app.data.Predicates;
import app.search.adapter.SearchAdapter;

public final class PlaceResultFilter implements Predicate {

    public static final PlaceResultFilter INSTANCE = new PlaceResultFilter();

    @Override
    public final boolean test(Object searchResult) {
        // Items with no place are rejected.
        return DefaultAdapterFactory.isCategoryResult((SearchAdapter.ResultItem) searchResult);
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
