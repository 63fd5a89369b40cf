/*
 * Holds the odometer state that NetworkUsageReporter uses to compute the distance driven between
 * reports. DistanceUpdateConsumer sets the task and the baseline, and reportUsage reads and
 * advances them.
 */
package app.network.usage;

import com.obsatro.navui.taskkit.odometer.OdometerTask;

import app.core.TaskContext;
import app.util.CompositeReleasable;
import app.util.Releasable;

public final class DistanceProvider implements Releasable {
    /**
     * Odometer baseline; -1 means no reading has been taken yet.
     */
    public long lastDistance;
    /**
     * Non-null only while the task context reports ready.
     */
    public OdometerTask odometerTask;
    public final TaskContext taskContext;
    public final CompositeReleasable releasables;

    @Override
    public void execute() {
        // The state subscription is released first, so no later update can reassign odometerTask
        // after it is cleared.
        this.releasables.execute();
        Releasable releasable = this.odometerTask;
        if (releasable != null) {
            releasable.execute();
        }

        this.odometerTask = null;
    }

    public DistanceProvider(TaskContext taskContext) {
        this.taskContext = taskContext;
        this.releasables = new CompositeReleasable();
        this.lastDistance = -1L;
    }
}
