/*
 * Adapts a one-argument listener to the two-argument stop callback that MapStatusTracker expects.
 * It passes the context on and drops the reason.
 */
package app.core;

import app.data.PairConsumer;
import app.data.ValueConsumer;

public final class ListenerAdapter implements PairConsumer<TaskContext, MapStatusTracker.MapStatusChange> {
    public final ValueConsumer<TaskContext> listener;

    public ListenerAdapter(ValueConsumer<TaskContext> listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(TaskContext taskContext, MapStatusTracker.MapStatusChange reason) {
        listener.accept(taskContext);
    }
}
