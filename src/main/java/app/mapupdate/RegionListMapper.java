/*
 * Looks up, in a fixed Product list, an entry that ProductMatchPredicate accepts for a given
 * RegionProductId, and returns it wrapped in this package's Maybe.
 */
package app.mapupdate;

import app.data.Mapper;
import app.data.Maybe;
import d.a.a.q0.functional.Lists;
import app.map.update.Product;
import app.map.update.RegionProductId;

import java.io.Serializable;
import java.util.List;

public final class RegionListMapper implements Mapper, Serializable {
    public final List<Product> regions;

    public RegionListMapper(List<Product> regions) {
        this.regions = regions;
    }

    @Override
    public final Object apply(Object o) {
        RegionProductId id = (RegionProductId) o;
        // Empty when no product matches the id.
        return Maybe.of(Lists.findFirst(this.regions, new ProductMatchPredicate(id)).orNull());
    }
}
