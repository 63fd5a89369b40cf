/*
 * Rebuilds an update queue from a fresh product list. The current update's product is replaced by
 * its matching fresh product and rewrapped with the new connection types and scope. The pending
 * list is replaced by all products wrapped the same way. If a current update remains,
 * UpdateFinishedConsumer handles it; otherwise the queue processes its next entry.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;
import com.obsatro.navui.mapkit.BrareMexTask.RegionScope;

import app.data.ValueConsumer;
import d.a.a.q0.functional.Lists;
import app.map.update.Product;
import app.util.DebugFlags;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

final class UpdateStateConsumer implements ValueConsumer<UpdateQueue> {

    private final List<Product> products;
    private final EnumSet allowedConnectionTypes;
    private final RegionScope strategy;

    UpdateStateConsumer(List<Product> products,
                        EnumSet allowedConnectionTypes,
                        RegionScope strategy) {
        this.products = products;
        this.allowedConnectionTypes = allowedConnectionTypes;
        this.strategy = strategy;
    }

    @Override
    public void accept(UpdateQueue queue) {
        Objects.requireNonNull(queue);
        // Debug-only calls whose results are discarded.
        if (DebugFlags.DEBUG_LOGGING) {
            for (Product product : products) {
                product.getName();
            }
            allowedConnectionTypes.toString();
            strategy.name();
        }
        queue.currentUpdate = queue.currentUpdate
                .map(BrareMexTask.Region::getState)
                .map(new FilterUpdatesFunction(products))
                .map(new UpdateInfoFactory(allowedConnectionTypes, strategy));
        // The pending list is replaced, not merged, so earlier entries are dropped, and the
        // current update's product appears in it again if it is among `products`.
        queue.pendingUpdates = Lists.map(products, new UpdateInfoFactoryAlt(allowedConnectionTypes,
                strategy));
        // Uses the rewrapped current update from above, so this branch depends on that step
        // running first.
        queue.currentUpdate
                .peek(new UpdateFinishedConsumer(queue))
                .ifEmpty(() -> queue.processQueue());
    }
}
