/*
 * When executed, removes the owner's mapListener from a fixed MapManagementTask.
 * ManagerInitializer tracks it right after calling addInstallListener with that same listener.
 */
package app.mapupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.util.Action;

public final class TaskUnregisterer implements Action {
    public final RegionUpdateManager owner;
    public final MapManagementTask task;

    public TaskUnregisterer(RegionUpdateManager owner, MapManagementTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void execute() {
        this.task.removeInstallListener(this.owner.mapListener);
    }
}
