/*
 * Enqueues one fixed Product on the UpdateQueue it receives; RegionIngestor performs exactly the
 * same call.
 */
package app.mapupdate;

import app.data.ValueConsumer;
import app.map.update.Product;

public final class RegionLoader implements ValueConsumer {
    public final Product region;

    public RegionLoader(Product region) {
        this.region = region;
    }

    @Override
    public final void accept(Object o) {
        ((UpdateQueue) o).enqueue(this.region);
    }
}
