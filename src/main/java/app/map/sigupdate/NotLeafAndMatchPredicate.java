package app.map.sigupdate;

import app.data.Predicate;
import app.map.update.Product;

import java.util.Objects;

/**
 * Accepts a product only when it is not purchased and the wrapped predicate accepts the region's
 * product.
 */
public final class NotLeafAndMatchPredicate implements Predicate<Product> {
    public final CombinedMapRegion region;
    public final Predicate<Product> predicate;

    public NotLeafAndMatchPredicate(CombinedMapRegion region, Predicate<Product> predicate) {
        this.region = region;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Product product) {
        CombinedMapRegion region = this.region;
        Predicate<Product> predicate = this.predicate;
        // Throws NullPointerException if built with a null region, even for purchased products.
        Objects.requireNonNull(region);
        // Short-circuits: for a purchased product the wrapped predicate is never evaluated.
        return !product.isPurchased() && predicate.test(region.region);
    }
}
