/*
 * Receives queried products, keeps the ones not yet purchased in their original order, and hands
 * that list to the listener once per result, even when it ends up empty.
 */
package app.mapregion.selector;

import app.data.ValueConsumer;
import app.map.update.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the regions that are not purchased yet to the listener
 */
public final class SelectionCallback<T> implements ValueConsumer<List<Product>> {

    public final RegionListener listener;

    public SelectionCallback(final RegionListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(final List<Product> it) {
        final List<Product> filtered = new ArrayList<>();
        for (final Product product : it) {
            if (!product.isPurchased()) {
                filtered.add(product);
            }
        }

        listener.onRegionsSelected(filtered);
    }
}
