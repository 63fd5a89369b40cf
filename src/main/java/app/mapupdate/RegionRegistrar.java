/*
 * Passes one fixed Product to updateCancelledState on the UpdateCancellationController it
 * receives; RegionJoiner makes the identical call.
 */
package app.mapupdate;

import app.data.ValueConsumer;
import app.map.update.Product;

public final class RegionRegistrar implements ValueConsumer {
    public final Product region;

    public RegionRegistrar(Product region) {
        this.region = region;
    }

    @Override
    public final void accept(Object o) {
        ((UpdateCancellationController) o).updateCancelledState(this.region);
    }
}
