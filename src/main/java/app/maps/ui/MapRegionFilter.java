/*
 * Predicate on an UpdateNode: it is true when at least one product in the node's product set
 * passes AvailableMapFilter, and false when the set is empty.
 */
package app.maps.ui;

import app.map.update.UpdateNode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Functor returning whether the products of the given [UpdateNode] match
 * [SelectableMapFilter].
 */
public final class MapRegionFilter implements Function1 {

    public static final MapRegionFilter INSTANCE = new MapRegionFilter();

    public MapRegionFilter() {
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not an UpdateNode throws ClassCastException.
        UpdateNode node = (UpdateNode) obj;
        return Boolean.valueOf(CollectionsKt.any(node.getProductSet(), AvailableMapFilter.INSTANCE));
    }
}
