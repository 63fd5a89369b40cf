package app.search.mobile;

import app.core.GeoPoint;
import app.core.TaskContext;
import app.screen.NavUtils;
import app.map.cache.MapCacheStore;

/**
 * Looks up places at an item's stored coordinate, asking for one result.
 */
public final class ResolveCoordinate implements io.reactivex.functions.Function {
    public final TaskContext services;

    public ResolveCoordinate(TaskContext taskContext) {
        this.services = taskContext;
    }

    @Override
    public final Object apply(Object obj) {
        return NavUtils.loadResults(this.services, (GeoPoint) ((MapCacheStore) obj).getTyped("Coordinate"), 1);
    }
}
