package app.maps.ui;

import app.data.Mapper;
import app.data.Maybe;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateNode;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * Tests whether a product id belongs to the region and the state mapped from its matching
 * product is one of the given statuses.
 */
public final class RegionStatusPredicate implements Mapper<RegionProductId, Boolean>, Serializable {

    public final UpdateNode region;
    public final EnumSet statuses;

    public RegionStatusPredicate(UpdateNode region, EnumSet statuses) {
        super();
        this.region = region;
        this.statuses = statuses;
    }

    /**
     * Short-circuits on membership. When no product matches the key, the mapped state is null and
     * is looked up in the status set as null.
     */
    @Override
    public final Boolean apply(RegionProductId key) {
        return
            region.getProducts().contains(key) &&
            statuses.contains(Maybe.of(kotlin.collections.CollectionsKt.firstOrNull (
                region.getProductSet(), new KeyMatchFilter(key))).map(product -> product.getUpdateInfo().getState()).orNull()
        );
    }
    
}
