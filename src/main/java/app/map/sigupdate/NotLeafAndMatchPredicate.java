package app.map.sigupdate;

import app.data.Predicate;
import app.map.update.Product;
import app.map.update.UpdateNode;

import java.util.Objects;

/**
 * Accepts a product only when it is not purchased and the wrapped predicate accepts the region's
 * node.
 */
public final class NotLeafAndMatchPredicate implements Predicate<Product> {
    public final CombinedMapRegion region;
    public final Predicate<UpdateNode> predicate;

    public NotLeafAndMatchPredicate(CombinedMapRegion region, Predicate<UpdateNode> predicate) {
        this.region = region;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Product product) {
        CombinedMapRegion region = this.region;
        Predicate<UpdateNode> predicate = this.predicate;
        // Throws NullPointerException if built with a null region, even for purchased products.
        Objects.requireNonNull(region);
        // Short-circuits: for a purchased product the wrapped predicate is never evaluated.
        return !product.isPurchased() && predicate.test(region.region);
    }
}
