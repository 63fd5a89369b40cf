package app.mapregion.selector;

import app.map.update.Product;
import app.map.update.RegionProductId;

import java.util.Collections;
import java.util.List;

/**
 * default configuration expect no ferry connections
 */
public final class NoFerryConnections implements RegionFilter {
    /**
     * Always false, because hasFerryConnections is always false.
     */
    @Override public boolean isSelectable(final Product item) {
        return SelectionHelper.matchesSelection(this, item);
    }

    @Override public List<Integer> getFerryConnectionIds(final RegionProductId id) {
        return Collections.emptyList();
    }

    /**
     * With this filter no product is selectable, so no region's connections are gathered and the
     * selection gets an empty list.
     */
    @Override public boolean hasFerryConnections(final RegionProductId id) {
        return false;
    }
}
