/*
 * Forwards region queries to a MapInfoQueryTask and relays its result to the consumer unchanged;
 * when the consumer runs depends on the task.
 */
package app.mapregion.selector;

import com.obsatro.navui.taskkit.mapinfo.MapInfoQueryTask;

import app.data.ValueConsumer;
import app.map.update.Product;
import app.map.update.RegionProductId;

import java.util.List;

/**
 * adapt {@link MapInfoQueryTask} to {@link MapInfoQuerier}
 */
public final class MapInfoQueryAdapter implements MapInfoQuerier {
    public final MapInfoQueryTask task;

    public MapInfoQueryAdapter(final MapInfoQueryTask task) {
        this.task = task;
    }

    @Override
    public void queryRegions(final List<RegionProductId> regionIds, final ValueConsumer<List<Product>> onResult) {
        // The lambda bridges the task's callback type to ValueConsumer.
        task.queryMapInfo(regionIds, result -> onResult.accept(result));
    }
}
