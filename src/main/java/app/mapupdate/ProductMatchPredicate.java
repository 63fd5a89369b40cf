/*
 * Accepts a product whose id equals the held id; `equals` is called on the product's id, so that
 * id must be non-null.
 */
package app.mapupdate;

import app.data.Predicate;
import app.map.update.Product;
import app.map.update.RegionProductId;

class ProductMatchPredicate implements Predicate<Product> {

    private final RegionProductId productId;

    ProductMatchPredicate(RegionProductId productId) {
        this.productId = productId;
    }

    @Override
    public boolean test(Product product) {
        return product.getId().equals(productId);
    }
}
