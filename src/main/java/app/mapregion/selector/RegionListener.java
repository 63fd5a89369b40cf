package app.mapregion.selector;

import app.map.update.Product;

import java.util.List;

/**
 * to be used with {@link MapRegionSelector}
 */
@FunctionalInterface
public interface RegionListener {
    /**
     * Receives a list that may be empty; it is never null from the selector.
     */
    void onRegionsSelected(List<Product> productsAssociatedWithConnections);
}
