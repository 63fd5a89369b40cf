/*
 * Starts following a regions download for each Observable subscriber. STARTED and COMPLETED states
 * or an error pass through the emitter, and disposal releases the updater's tasks.
 */
package app.mapregions;

import app.core.TaskContext;

public final class RegionUpdateSource implements io.reactivex.ObservableOnSubscribe {
    public final TaskContext taskKit;

    public RegionUpdateSource(TaskContext taskKit) {
        this.taskKit = taskKit;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        TaskContext taskContext = this.taskKit;
        RegionsUpdater updater = new RegionsUpdater(taskContext, new UpdateResultCallback(emitter));
        io.reactivex.disposables.Disposable disposable = io.reactivex.disposables.Disposables.fromRunnable(updater::releaseTasks);
        emitter.setDisposable(disposable);
    }
}
