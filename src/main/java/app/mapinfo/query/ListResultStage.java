/*
 * Final pipeline stage that hands the previous stage's list of results to a route collection
 * callback as a read-only view, and delivers nothing onward.
 */
package app.mapinfo.query;

import app.plate.parse.PipelineStage;
import app.task.listener.RouteSearchListener.RouteCollectionCallback;

import java.util.Collections;
import java.util.List;

public final class ListResultStage extends PipelineStage {

    public final RouteCollectionCallback listener;

    @Override
    public final boolean isRecoverable(final Object error) {
        // The error value must be a Boolean; null or any other type throws on the cast or the
        // unboxing.
        return (Boolean) error;
    }

    @Override
    public void onCancel() {}

    @Override
    @SuppressWarnings("unchecked")
    public final void execute() {
        // The view still reflects later changes to the underlying list; it only stops the callback
        // from modifying it.
        List list = Collections.unmodifiableList((List<?>) getResult());
        listener.onRouteCollection(list);
    }

    public ListResultStage(final RouteCollectionCallback listener) {
        this.listener = listener;
    }
}
