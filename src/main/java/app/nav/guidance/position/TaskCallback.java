/*
 * Detaches one PositionTracker listener from its CurrentPositionTask when executed: index 0
 * removes the snapshot listener and index 1 the position update listener. owner and task are held
 * as Object and cast on use.
 */
package app.nav.guidance.position;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.util.Action;

/** Removes one of the position tracker's listeners from its task on release. */
public final class TaskCallback implements Action {
    public final int index;
    public final Object owner;
    public final Object task;

    @Override
    public final void execute() {
        // The index must be 0 or 1; any other value throws.
        switch (index) {
            case 0:
                ((CurrentPositionTask) task).removeSnapshotListener(((PositionTracker) owner).snapshotListener);
                break;
            case 1:
                ((CurrentPositionTask) task).removeUpdateListener(((PositionTracker) owner).positionListener);
                break;
            default:
                throw null;
        }
    }

    public TaskCallback(int index, Object owner, Object task) {
        this.index = index;
        this.owner = owner;
        this.task = task;
    }
}
