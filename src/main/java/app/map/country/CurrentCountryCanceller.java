/*
 * Cleans up one current-position subscription when it is cancelled. It detaches the snapshot
 * listener from the task and then releases the task.
 */
package app.map.country;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import io.reactivex.functions.Cancellable;

public final class CurrentCountryCanceller implements Cancellable {
    public final CurrentPositionTask task;
    public final CurrentPositionTask.SnapshotListener listener;

    @Override
    public final void cancel() {
        // Detach comes first; the task is not touched again after release.
        task.removeSnapshotListener(listener);
        task.release();
    }

    public CurrentCountryCanceller(CurrentPositionTask task,
                                   CurrentPositionTask.SnapshotListener listener) {
        this.task = task;
        this.listener = listener;
    }
}
