/*
 * Looks up products for region ids, delivering them to a consumer instead of returning them.
 */
package app.mapregion.selector;

import app.data.ValueConsumer;
import app.map.update.Product;
import app.map.update.RegionProductId;

import java.util.List;

public interface MapInfoQuerier {
    void queryRegions(final List<RegionProductId> regionIds, final ValueConsumer<List<Product>> onResult);
}
