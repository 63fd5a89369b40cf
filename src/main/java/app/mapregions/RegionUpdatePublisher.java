/*
 * For each Observable subscriber, builds a state handler and registers it as a listener on the
 * task context. When the context is already active, it attaches the map products listener at once.
 */
package app.mapregions;

import app.core.TaskContext;

/**
 * Connects taskKit state handling with rx subscriber
 */
public final class RegionUpdatePublisher implements io.reactivex.ObservableOnSubscribe {
    public final TaskContext taskKit;

    public RegionUpdatePublisher(TaskContext taskKit){
        this.taskKit=taskKit;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter){
        RegionsTaskHolder holder = new RegionStateHandler(emitter);
        UpdateCancellable cancellable = new UpdateCancellable(holder);
        // Set before the listener is registered, so cancellation removes it and releases any map
        // task obtained.
        emitter.setCancellable(cancellable);
        holder.selectedRegions.clear();
        TaskContext taskContext = taskKit;
        holder.taskContext = taskContext;
        taskContext.addListener(holder);
        if (holder.taskContext.isActive()) {
            holder.onSuccess();
        }
    }
}
