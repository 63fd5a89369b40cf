/*
 * Replaces a product with the first held product that RegionMatchPredicate2 accepts for it, or
 * returns the input product when none matches.
 */
package app.mapupdate;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;
import app.map.update.Product;

import java.util.List;

final class FilterUpdatesFunction implements Mapper<Product, Product> {

    private final List<Product> products;

    FilterUpdatesFunction(List<Product> products) {
        this.products = products;
    }

    @Override
    public Product apply(Product product) {
        return (Product) Lists.findFirst(products, new RegionMatchPredicate2(product)).orElse(product);
    }
}
