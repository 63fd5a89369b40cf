/*
 * Turns a connectivity flag into geocoding results. When the flag is true, it subscribes a
 * GeoCodeSubscriber and collects every emitted position into one list, emitted as a single item.
 * When the flag is false, it returns an empty observable that completes without emitting.
 */
package app.geocode;

import app.core.GeoPoint;
import app.core.TaskContext;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableCreate;

public final class BooleanSwitchMapper implements Function {
    public final TaskContext taskContext;
    public final GeoPoint query;
    public final int maxResults;

    public BooleanSwitchMapper(TaskContext taskContext, GeoPoint query, int maxResults) {
        this.taskContext = taskContext;
        this.query = query;
        this.maxResults = maxResults;
    }

    @Override
    public final Object apply(Object isConnected) {
        // The input must be a non-null Boolean, because the cast unboxes it.
        if ((Boolean) isConnected) {
            return new ObservableCreate<>(new GeoCodeSubscriber(taskContext, query, maxResults)).toList().toObservable();
        } else {
            return io.reactivex.internal.operators.observable.ObservableEmpty.INSTANCE;
        }
    }
}
