/*
 * Removes one region from an UpdateQueue. It first reports the current update as cancelled if that
 * update is for the region, then calls removeFromQueue.
 */
package app.mapupdate;

import app.data.ValueConsumer;
import app.map.update.Product;

public final class RegionRemovalConsumer implements ValueConsumer {
    public final Product region;

    public RegionRemovalConsumer(Product product) {
        this.region = product;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object value) {
        Product region = this.region;
        UpdateQueue queue = (UpdateQueue) value;
        queue.currentUpdate.peek(new MatchingUpdateCanceller(queue, region));
        queue.removeFromQueue(region);
    }
}
