/*
 * Tears down a region state holder when its Observable is cancelled: clears the selection,
 * releases the map task and unregisters the holder from the task context.
 */
package app.mapregions;

import app.core.TaskContext;

public final class UpdateCancellable implements io.reactivex.functions.Cancellable {
    public final RegionsTaskHolder subscriber;

    public UpdateCancellable(RegionsTaskHolder regionsTaskHolder) {
        this.subscriber = regionsTaskHolder;
    }

    @Override
    public final void cancel() {
        RegionsTaskHolder subscriber = this.subscriber;
        subscriber.selectedRegions.clear();
        subscriber.releaseTask();
        TaskContext taskContext = subscriber.taskContext;
        // The null check and reset make a second cancel skip the unregistering step.
        if (taskContext != null) {
            taskContext.removeListener(subscriber);
            subscriber.taskContext = null;
        }
    }
}
