package app.maps.ui;

import app.data.Predicate;
import app.map.update.Product;

/**
 * Accepts the map regions that are not installed yet, so they can still be downloaded and installed.
 */
public final class InstallableMapFilter implements Predicate<Product> {
    public static final InstallableMapFilter INSTANCE = new InstallableMapFilter();

    @Override
    public final boolean test(final Product region) {
        return !region.isPurchased();
    }
}
