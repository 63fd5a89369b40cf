/*
 * Accepts result items that are user items, meaning recent destinations, home or work places, as
 * judged by DefaultAdapterFactory.isUserItem; it feeds the bubble adapter shown for whole-map
 * searches.
 */
package d.a.a.a.search;

import app.data.Predicate;
import app.data.Predicates;
import app.search.adapter.SearchAdapter;

public final class SpecialResultFilter implements Predicate {

    public static final SpecialResultFilter INSTANCE = new SpecialResultFilter();


    @Override
    public final boolean test(Object searchResult) {
        // Items with no place are rejected.
        return DefaultAdapterFactory.isUserItem((SearchAdapter.ResultItem) searchResult);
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
