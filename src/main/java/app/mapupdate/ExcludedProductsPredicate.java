/*
 * Accepts a product only when its id is absent from the held exclusion list. The list is kept by
 * reference, so later changes to it affect the results.
 */
package app.mapupdate;

import app.data.Predicate;
import app.map.update.Product;
import app.map.update.RegionProductId;

import java.util.List;

class ExcludedProductsPredicate implements Predicate<Product> {

    private final List<RegionProductId> excludedIds;

    ExcludedProductsPredicate(List<RegionProductId> excluded) {
        this.excludedIds = excluded;
    }

    @Override
    public boolean test(Product product) {
        return !excludedIds.contains(product.getId());
    }
}
