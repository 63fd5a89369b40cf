package app.mapregions;

import app.core.TaskContext;
import app.map.update.Product;

import java.util.List;

import m0.a.y;

/**
 * Holds the single-value emitter used by RegionManagementListener.
 */
public final class RegionQueryHandler extends RegionTaskBase{
    public final y emitter;

    public RegionQueryHandler(TaskContext taskKit, List<Product> regions, y emitter) {
        super(taskKit, regions);
        this.emitter = emitter;
    }
}
