/*
 * Passes one fixed Product to updateCancelledState on the UpdateCancellationController it
 * receives; RegionRegistrar makes the identical call.
 */
package app.mapupdate;

import app.data.ValueConsumer;
import app.map.update.Product;

public final class RegionJoiner implements ValueConsumer {
    public final Product region;

    public RegionJoiner(Product region) {
        this.region = region;
    }

    @Override
    public final void accept(Object o) {
        ((UpdateCancellationController) o).updateCancelledState(this.region);
    }
}
