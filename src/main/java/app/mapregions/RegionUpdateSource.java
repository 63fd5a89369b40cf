package app.mapregions;

import app.core.TaskContext;

/**
 * Every subscription creates its own updater, and disposing the subscription releases that
 * updater's listeners and tasks.
 */
public final class RegionUpdateSource implements m0.a.s {
    public final TaskContext taskKit;

    public RegionUpdateSource(TaskContext taskKit) {
        this.taskKit = taskKit;
    }

    @Override
    public final void a(m0.a.r emitter) {
        TaskContext taskContext = this.taskKit;
        RegionsUpdater updater = new RegionsUpdater(taskContext, new UpdateResultCallback(emitter));
        m0.a.e0.c disposable = new m0.a.e0.c(updater::releaseTasks);
        // The disposable is attached to the emitter, so cancellation calls releaseTasks.
        m0.a.h0.a.c.m((m0.a.h0.e.e.h.a) emitter, disposable);
    }
}
