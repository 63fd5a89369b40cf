/*
 * Consumer for the queue's current update. It reports the update as cancelled through the queue's
 * updateCallback, but only when the update's state equals the given region product.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import java.util.Objects;

import app.data.ValueConsumer;
import app.map.update.Product;

public final class MatchingUpdateCanceller implements ValueConsumer {
    public final UpdateQueue queue;
    public final Product region;

    public MatchingUpdateCanceller(UpdateQueue updateQueue, Product product) {
        this.queue = updateQueue;
        this.region = product;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object value) {
        UpdateQueue queue = this.queue;
        Product region = this.region;
        BrareMexTask.Region update = (BrareMexTask.Region) value;
        Objects.requireNonNull(queue);
        // Equality uses Product.equals on the update's state, so an update for any other region
        // passes through with no callback.
        if (update.getState().equals(region)) {
            queue.updateCallback.onRegionCancelled(update);
        }
    }
}
