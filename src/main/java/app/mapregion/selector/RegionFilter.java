package app.mapregion.selector;

import app.map.update.Product;
import app.map.update.RegionProductId;

import java.util.List;

/**
 * describes selection rules if any
 */
public interface RegionFilter {
    /**
     * @param item item product
     * @return true if item is selectable
     */
    boolean isSelectable(final Product item);

    /**
     * ferry connection ids
     * @param id region identifier
     * @return list of region ids that are selected together with provided region
     */
    List<Integer> getFerryConnectionIds(final RegionProductId id);

    /**
     * checks if ferry connections exist for interested region
     * @param productId region identifier
     * @return true if connection exist
     */
    boolean hasFerryConnections(final RegionProductId productId);
}
