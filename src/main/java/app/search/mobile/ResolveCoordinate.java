/*
 * Turns an item's stored Coordinate GeoPoint into a lookup through UiUtils.loadResults, using this
 * function's TaskContext and passing 1 as the last argument.
 */
package app.search.mobile;

import app.core.GeoPoint;
import app.core.TaskContext;
import app.map.cache.MapCacheStore;

import d.a.a.r1.image.UiUtils;

public final class ResolveCoordinate implements io.reactivex.functions.Function {
    public final TaskContext services;

    public ResolveCoordinate(TaskContext taskContext) {
        this.services = taskContext;
    }

    @Override
    public final Object apply(Object obj) {
        return UiUtils.loadResults(this.services, (GeoPoint) ((MapCacheStore) obj).getTyped("Coordinate"), 1);
    }
}
