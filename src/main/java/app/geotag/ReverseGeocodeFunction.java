/*
 * Maps a GeoPoint to a reverse-geocoding lookup through UiUtils.loadResults with the argument 1.
 * Any failure becomes GeotagNotOnMapException, and the result is returned as a Maybe of a single
 * element.
 */
package app.geotag;

import app.core.GeoPoint2;
import app.core.TaskContext;
import app.geotag.GeocodeModels.GeoPoint;
import d.a.a.r1.image.UiUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;


public final class ReverseGeocodeFunction implements Function {
    public final TaskContext repository;

    public ReverseGeocodeFunction(TaskContext repository) {
        this.repository = repository;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(Object obj) {
        TaskContext taskContext = this.repository;
        GeoPoint point = (GeoPoint) obj;
        Observable results = UiUtils.loadResults(taskContext, new GeoPoint2(point.latitude, point.longitude), 1)
                .onErrorResumeNext(GeocodeErrorWrapper.INSTANCE);
        // singleElement completes empty when nothing is emitted and signals an error if more than
        // one item arrives.
        return results.singleElement();
    }
}
