/*
 * Delivers one map task and its update result to a MapTaskListener. The constructor binds the
 * listener and owning ListenerSet through the superclass, and execute later calls onTaskResult
 * with the stored result first and the task second.
 */
package app.map.sigupdate;

import app.core.ListenerSet;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class DownloadRegionTask extends ListenerSet.ListenerEvent<MapManagementTask.MapTaskListener> {
    public final MapManagementTask.MapUpdateResult result;
    public final MapManagementTask.MapTask task;

    public DownloadRegionTask(MapManagementTask.MapTaskListener listener, MapManagementTask.MapUpdateResult result,
                       MapManagementTask.MapTask task, ListenerSet<MapManagementTask.MapTaskListener> ownerSet) {
        super(ownerSet, listener);
        this.result = result;
        this.task = task;
    }

    @Override
    public void execute() {
        item.onTaskResult(result, task);
    }
}
