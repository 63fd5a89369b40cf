package app.maps.ui;

import app.map.update.UpdateNode;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Matches an update node when any product of its product set matches the product filter.
 */
public final class ContainsRegionPredicate implements Function1<Object, Boolean> {
    public final Function1 productFilter;

    public ContainsRegionPredicate(final Function1 productFilter) {
        this.productFilter = productFilter;
    }

    @Override
    public final Boolean invoke(final Object node) {
        return CollectionsKt.any(((UpdateNode) node).getProductSet(), productFilter);
    }
}
