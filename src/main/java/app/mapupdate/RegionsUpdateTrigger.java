/*
 * Passes an UpdateQueue's current update, through peek, to a RegionUpdateHandler built with that
 * queue and a fixed region list.
 */
package app.mapupdate;

import app.data.ValueConsumer;

import java.util.List;

public final class RegionsUpdateTrigger implements ValueConsumer {
    public final List regions;

    public RegionsUpdateTrigger(List regions) {
        this.regions = regions;
    }

    @Override
    public final void accept(Object o) {
        UpdateQueue manager = (UpdateQueue) o;
        manager.currentUpdate.peek(new RegionUpdateHandler(manager, this.regions));
    }
}
