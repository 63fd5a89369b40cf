/*
 * Receives the CurrentPositionTask once it is obtained and adds it to the owning
 * StartDriveToTask's compositeReleasable, tying the task's release to that collection.
 */
package app.action;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.data.ValueConsumer;

public final class TaskReadyListener<T> implements ValueConsumer {

    public final StartDriveToTask owner;

    @Override
    public void accept(Object value) {
        // A value that is not a CurrentPositionTask fails the cast with ClassCastException.
        final CurrentPositionTask currentPositionTask = (CurrentPositionTask) value;
        this.owner.compositeReleasable.add(currentPositionTask);
    }

    public TaskReadyListener(StartDriveToTask startDriveToTask) {
        super();
        this.owner = startDriveToTask;
    }
}
