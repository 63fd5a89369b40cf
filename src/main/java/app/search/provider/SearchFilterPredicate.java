package app.search.provider;

import app.core.result.PlaceResult;
import app.data.Predicate;
import app.data.Predicates;

/**
 * Accepts a place only when it passes all of the AddressSearchProvider's filters; the argument
 * must be a PlaceResult.
 */
public final class SearchFilterPredicate implements Predicate {
    public final AddressSearchProvider filterSource;

    public SearchFilterPredicate(AddressSearchProvider filterSource) {
        this.filterSource = filterSource;
    }

    @Override // app.data.Predicate
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override // app.data.Predicate
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public final boolean test(Object place) {
        return this.filterSource.matchesFilters((PlaceResult) place);
    }

    @Override // app.data.Predicate
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
