/*
 * Ties the map update queue to the task context. A MapStatusTracker built from the context calls
 * TaskContextReadyHandler when the context is ready, which creates the map management task and its
 * MapUpdateController. It calls TaskContextLostHandler when the context is lost, which executes
 * the lifecycle holding both and clears controller. UpdateRegionsListener reads controller on each
 * call, so it sees the queue only between those two events.
 */
package app.nornelix;

import app.core.MapStatusTracker;
import app.core.TaskContext;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.util.Action;
import app.util.CompositeReleasable;

import kotlin.jvm.functions.Function1;

/**
 * Starts and stops {@link MapUpdateController} according to {@link TaskContext} state.
 */
public final class UpdatesQueueLifecycleController implements Action {
    public MapUpdateController controller;
    public final Function1<MapManagementTask, MapUpdateController> updatesQueueControllerProvider;
    public final CompositeReleasable lifecycle;

    /** Observes the task context. */
    public final MapStatusTracker dependencyTracker;

    /**
     * @param taskContext Source of all the dependencies provided. Allows to react on lifecycle changes.
     */
    public UpdatesQueueLifecycleController(TaskContext taskContext) {
        ContextObserverFactory taskContextObserverProvider = ContextObserverFactory.INSTANCE;
        UpdatesQueueControllerFactory updatesQueueControllerProvider = UpdatesQueueControllerFactory.INSTANCE;
        // The provider and the lifecycle are assigned before tracker.start(), so the handlers find
        // them even if a callback arrives during start().
        this.updatesQueueControllerProvider = updatesQueueControllerProvider;
        lifecycle = new CompositeReleasable();
        TaskContextReadyHandler readyHandler = new TaskContextReadyHandler(this);
        ConsumerAdapter<TaskContext> readyConsumer = new ConsumerAdapter<TaskContext>(readyHandler);
        TaskContextLostHandler lostHandler = new TaskContextLostHandler(this);
        MapStatusTracker tracker = (MapStatusTracker) taskContextObserverProvider.invoke(taskContext, readyConsumer,
                new ConsumerAdapter<TaskContext>(lostHandler));
        tracker.start();
        dependencyTracker = tracker;
    }

    @Override
    public void execute() {
        dependencyTracker.stop();
    }
}
