/*
 * Removes one fixed Product from an UpdateQueue in two steps. It first hands the queue's current
 * update, through peek, to a MatchingUpdateCanceller built for that product. It then removes the
 * product from the pending queue.
 */
package app.mapupdate;

import app.data.ValueConsumer;
import app.map.update.Product;

public final class RegionRemover implements ValueConsumer {
    public final Product region;

    public RegionRemover(Product region) {
        this.region = region;
    }

    @Override
    public final void accept(Object o) {
        UpdateQueue queue = (UpdateQueue) o;
        queue.currentUpdate.peek(new MatchingUpdateCanceller(queue, this.region));
        queue.removeFromQueue(this.region);
    }
}
