package app.maps.ui;

import app.map.update.Product;

public final class UnfinishedUpdateFilter implements o0.v.b.l {
    public static final UnfinishedUpdateFilter INSTANCE = new UnfinishedUpdateFilter();

    @Override
    public final Object g(Object obj) {
        // Keeps products that are not purchased.
        return Boolean.valueOf(!((Product) obj).isPurchased());
    }
}
