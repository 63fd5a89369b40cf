/*
 * Owns a MapStatusTracker wired to RoutePlanningCallback indexes 0 and 1, plus the taskGroup those
 * callbacks fill and release. onCreate and onDestroy only start and stop the tracker.
 */
package app.alerts;

import app.core.MapStatusTracker;
import app.core.TaskContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.util.CompositeReleasable;

public final class RoutePlanningController implements Lifecycle {
    public final MapStatusTracker taskLifecycle;
    /**
     * Shared with RoutePlanningCallback, which tracks the tasks it fetches here and releases them
     * all on index 1.
     */
    public final CompositeReleasable taskGroup;
    public final TaskContext taskKit;

    public RoutePlanningController(TaskContext taskContext) {
        this.taskKit = taskContext;
        this.taskGroup = new CompositeReleasable();
        this.taskLifecycle = new MapStatusTracker(taskContext, new RoutePlanningCallback(0, this), new RoutePlanningCallback(1, this));
    }

    @Override
    public void onCreate() {
        this.taskLifecycle.start();
    }

    @Override
    public void onDestroy() {
        this.taskLifecycle.stop();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

}
