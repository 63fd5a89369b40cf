/*
 * Answers region queries from a fixed product list held in memory: the list, filtered by the
 * requested ids through ItemIdFilter, is handed to the consumer before queryRegions returns.
 */
package app.mapregion.selector;

import app.data.ValueConsumer;
import d.a.a.q0.functional.Lists;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.routes.filter.ItemIdFilter;

import java.util.List;

public final class CachedRegionQuerier implements MapInfoQuerier {
    public final List<Product> regions;
    public CachedRegionQuerier(final List<Product> regions) {
        this.regions = regions;
    }

    @Override public void queryRegions(final List<RegionProductId> regionIds, final ValueConsumer<List<Product>> onResult) {
        onResult.accept(Lists.filter(regions, new ItemIdFilter(regionIds)));
    }
}
