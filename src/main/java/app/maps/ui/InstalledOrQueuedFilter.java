/*
 * Predicate over a Product that passes any product that is not free, or that appears in either
 * list given at construction.
 */
package app.maps.ui;

import app.map.update.Product;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class InstalledOrQueuedFilter implements Function1 {
    public final List allowedRegions;
    public final List queuedRegions;

    @Override
    public final Object invoke(Object o) {
        List allowedRegions = this.allowedRegions;
        List queuedRegions = this.queuedRegions;
        Product product = (Product) o;
        // Either match passes, so the order of the two lists does not matter; a free product found
        // in neither list is the only case rejected.
        return !product.isFree() || allowedRegions.contains(product) || queuedRegions.contains(product);
    }

    public InstalledOrQueuedFilter(List allowedRegions, List queuedRegions) {
        this.allowedRegions = allowedRegions;
        this.queuedRegions = queuedRegions;
    }
}
