/*
 * Accepts result items that are not category results, the exact complement of PlaceResultFilter,
 * so the two split any set of result items with no overlap or gaps.
 */
package d.a.a.a.search;

import app.data.Predicate;
import app.data.Predicates;
import app.search.adapter.SearchAdapter;

public final class NonPlaceResultFilter implements Predicate {

    public static final NonPlaceResultFilter INSTANCE = new NonPlaceResultFilter();

    @Override
    public final boolean test(Object searchResult) {
        // An item with no place counts as non-category and is accepted.
        return !DefaultAdapterFactory.isCategoryResult((SearchAdapter.ResultItem) searchResult);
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
