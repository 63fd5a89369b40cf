/*
 * A shared, stateless predicate that accepts items that are PoiSearchProvider2 instances; the
 * combinators build composite predicates from it through Predicates.
 */
package d.a.a.a.search;

import app.data.Predicate;
import app.data.Predicates;
import app.search.provider.PoiSearchProvider2;
import app.search.adapter.SearchSession2;

public final class ListItemTypeFilter implements Predicate {

    public static final ListItemTypeFilter INSTANCE = new ListItemTypeFilter();

    @Override
    public final boolean test(Object item) {
        // The cast throws ClassCastException for a non-null item of another type; a null item
        // passes the cast and yields false.
        return (SearchSession2) item instanceof PoiSearchProvider2;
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
