package app.mapinfo.query;

import app.plate.parse.PipelineStage;
import app.task.listener.RouteSearchListener.RouteResultCallback;

import java.util.List;

/**
 * Shows the previous stage's product list to a route result callback and then passes the same
 * result on unchanged.
 */
public final class ProductListStage extends PipelineStage {

    public final RouteResultCallback listener;

    @Override
    public final boolean isRecoverable(final Object error) {
        return (Boolean) error;
    }

    @Override
    public void onCancel() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public final void execute() {
        // The callback runs before delivery, so it sees the list first; the flag passed on is
        // always TRUE.
        listener.onResult((List) getResult());
        this.deliver(getResult(), Boolean.TRUE);
    }

    public ProductListStage(final RouteResultCallback listener) {

        this.listener = listener;
    }
}
