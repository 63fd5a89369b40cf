/*
 * Adds a job handle to the manager's active requests and announces STARTED, both under stateLock
 * so the collection and the status change together. Unlike JobStartedAdder, it sends STARTED on
 * every call, whatever add returns.
 */
package app.mapupdate.job;

import app.data.ValueConsumer;
import app.task.listener.MapUpdateListener;
import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class JobAddedHandler implements ValueConsumer<MapUpdateListener.PerformanceListener> {

    public final int jobHandle;

    public JobAddedHandler(int jobHandle) {
        this.jobHandle = jobHandle;
    }

    @Override
    public final void accept(MapUpdateListener.PerformanceListener callback) {
        MapUpdateManagerImpl self = (MapUpdateManagerImpl) callback;
        synchronized (self.stateLock) {
            self.activeRequests.add(jobHandle);
            self.notifyStatus(MapManagementTask.MapOperationState.STARTED);
        }
    }
}
