/*
 * Predicate on UpdateNode values that asks a RegionFilter whether the node's id has ferry
 * connections. onProductsLoaded filters the whole region list with it to fill pendingSuggestions.
 * The other methods compose it through Predicates.
 */
package app.map.download;

import app.map.update.UpdateNode;
import app.data.Predicate;
import app.data.Predicates;
import app.mapregion.selector.RegionFilter;

public final class CachedRegionPredicate implements Predicate {
    public final RegionFilter cache;

    @Override
    public final boolean test(Object node) {
        // The filter is asked again on every test, so the answer follows whatever the filter holds
        // at that moment.
        return this.cache.hasFerryConnections(((UpdateNode) node).getId());
    }

    public CachedRegionPredicate(RegionFilter filter) {
        this.cache = filter;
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
