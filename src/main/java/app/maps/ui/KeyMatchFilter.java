package app.maps.ui;

import app.map.update.Product;
import app.map.update.RegionProductId;
import kotlin.jvm.functions.Function1;

/**
 * Functor returning whether a given [Product] instance's id matches the [RegionProductId]
 * provided in its constructor.
 */
public final class KeyMatchFilter implements Function1 {

    public final RegionProductId key;

    public KeyMatchFilter(RegionProductId regionProductId) {
        this.key = regionProductId;
    }

    @Override
    public final Object invoke(Object product) {
        // Throws ClassCastException for a non-Product argument; the comparison uses equals on the
        // product id, so a null id throws.
        return Boolean.valueOf(((Product) product).getId().equals(this.key));
    }
}
