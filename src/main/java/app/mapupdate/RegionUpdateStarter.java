/*
 * Runs an UpdateMatcher for one fixed Product against an UpdateQueue's current update through
 * flatMap. The returned Maybe is discarded, so only what UpdateMatcher does while running matters.
 */
package app.mapupdate;

import app.data.ValueConsumer;
import app.map.update.Product;

public final class RegionUpdateStarter implements ValueConsumer {
    public final Product region;

    public RegionUpdateStarter(Product region) {
        this.region = region;
    }

    @Override
    public final void accept(Object o) {
        UpdateQueue queue = (UpdateQueue) o;
        queue.currentUpdate.flatMap(new UpdateMatcher(queue, this.region));
    }
}
