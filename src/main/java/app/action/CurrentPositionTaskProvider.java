/*
 * Supplies the CurrentPositionTask from the owning StartDriveToTask's taskKit; get fetches it
 * again on every call.
 */
package app.action;

import app.data.LazySupplier;
import app.data.Lazies;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public final class CurrentPositionTaskProvider<R> implements LazySupplier {

    public final StartDriveToTask owner;

    @Override
    public Object get() {
        return (CurrentPositionTask) this.owner.taskKit.getTask(CurrentPositionTask.class);
    }

    public CurrentPositionTaskProvider(StartDriveToTask startDriveToTask) {
        super();
        this.owner = startDriveToTask;
    }

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }
}
