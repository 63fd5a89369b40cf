package app.mapregion.selector;

import app.map.update.Product;

/**
 * region selector helper
 */
public final class SelectionHelper {
    /**
     * @param selector selection rules
     * @param item item product
     * @return true if item matches current selection
     */
    public static boolean matchesSelection(final RegionFilter selector, final Product item) {
        // Despite the name, this returns whether the item has ferry connections.
        return selector.hasFerryConnections(item.getId());
    }
}
