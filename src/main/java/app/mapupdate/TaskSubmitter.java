/*
 * As an Action, removes a stored MapRegionListener from an UpdateQueue's mapManagement. The
 * queue's field is read when execute runs, so the removal targets whatever task the queue holds at
 * that moment.
 */
package app.mapupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.util.Action;

public final class TaskSubmitter implements Action {
    public final UpdateQueue manager;
    public final MapManagementTask.MapRegionListener handler;

    public TaskSubmitter(UpdateQueue manager, MapManagementTask.MapRegionListener handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public final void execute() {
        this.manager.mapManagement.removeRegionListener(this.handler);
    }
}
