/*
 * Tests whether a product shares its product id with any product in a fixed list, stopping at the
 * first match; an empty list always yields false.
 */
package app.mapregion.selector;

import app.map.update.Product;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Checks if product has the same product id as any product on the list
 */
public final class SameProductPredicate extends Lambda<Boolean> implements Function1<Product, Boolean> {
    public final List products;

    public SameProductPredicate(List products) {
        super(1);
        this.products = products;
    }

    @Override
    public Boolean invoke(Product product) {
        Product candidate = product;
        for (final Object item : products) {
            // Example: with list products whose product ids are 4 and 9, a candidate with product
            // id 9 gives true.
            if (((Product) item).getId().productId == candidate.getId().productId) {
                return true;
            }
        }
        return false;
    }
}
