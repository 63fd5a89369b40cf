/*
 * Removes a job handle from the manager's active requests under stateLock. It announces FINISHED
 * only when that leaves the collection empty. For example, with handles 5 and 7 active, removing 5
 * is silent and removing 7 reports FINISHED.
 */
package app.mapupdate.job;

import app.data.ValueConsumer;
import app.task.listener.MapUpdateListener;
import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class JobRemovedHandler implements ValueConsumer<MapUpdateListener.PerformanceListener> {

    public final int jobId;

    public JobRemovedHandler(int jobId) {
        this.jobId = jobId;
    }

    @Override
    public final void accept(MapUpdateListener.PerformanceListener callback) {
        MapUpdateManagerImpl self = (MapUpdateManagerImpl) callback;
        synchronized (self.stateLock) {
            self.activeRequests.remove(jobId);
            if (self.activeRequests.isEmpty())
                self.notifyStatus(MapManagementTask.MapOperationState.FINISHED);
        }
    }
}
