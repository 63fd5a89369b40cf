/*
 * Adds a job handle to the manager's active requests under stateLock. It announces STARTED only
 * when add returns true, so a repeated add that reports no change sends no second STARTED.
 */
package app.mapupdate.job;

import app.data.ValueConsumer;
import app.task.listener.MapUpdateListener;
import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class JobStartedAdder implements ValueConsumer<MapUpdateListener.PerformanceListener> {

    public final int jobHandle;

    public JobStartedAdder(int jobHandle) {
        this.jobHandle = jobHandle;
    }

    @Override
    public final void accept(MapUpdateListener.PerformanceListener callback) {
        MapUpdateManagerImpl self = (MapUpdateManagerImpl) callback;
        synchronized (self.stateLock) {
            if (self.activeRequests.add(jobHandle))
                self.notifyStatus(MapManagementTask.MapOperationState.STARTED);
        }
    }
}
