/*
 * Holds the Single emitter for one region batch and starts that batch in its constructor, with a
 * listener that reports back through this emitter.
 */
package app.mapregions;

import app.core.TaskContext;
import app.map.update.Product;

import java.util.List;

import io.reactivex.SingleEmitter;

public final class RegionQueryHandler extends RegionTaskBase{
    public final SingleEmitter emitter;

    public RegionQueryHandler(TaskContext taskKit, List<Product> regions, SingleEmitter emitter) {
        super(taskKit, regions);
        this.emitter = emitter;
        mapManagementTask.applyBatch(new RegionManagementListener(this), regions);
    }
}
