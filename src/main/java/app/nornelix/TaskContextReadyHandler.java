/*
 * Runs when the task context becomes ready. It gets the map management task from the context,
 * builds a MapUpdateController for it through the owner's provider, and publishes the controller
 * so UpdateRegionsListener starts queueing region requests on it. Both objects go into the owner's
 * lifecycle, which TaskContextLostHandler executes when the context is lost.
 */
package app.nornelix;

import app.core.TaskContext;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.util.Action;
import app.util.CompositeReleasable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Creates the {@link MapUpdateController} once the {@link TaskContext} is ready. */
public final class TaskContextReadyHandler extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object value) {
        TaskContext taskContext = (TaskContext) value;
        Class<MapManagementTask> taskClass = MapManagementTask.class;
        UpdatesQueueLifecycleController lifecycleController = (UpdatesQueueLifecycleController) this.receiver;
        // track hands the task back, so the task is registered in the lifecycle and obtained in
        // one step.
        MapManagementTask task = lifecycleController.lifecycle.track(taskContext.getService(taskClass));
        CompositeReleasable lifecycle = lifecycleController.lifecycle;
        Action controller = (Action) lifecycleController.updatesQueueControllerProvider.invoke(task);
        lifecycle.track(controller);
        // Assigned only after the task and the controller are both tracked, so
        // UpdateRegionsListener sees a controller that is already registered in the lifecycle.
        lifecycleController.controller = (MapUpdateController) controller;
        return Unit.INSTANCE;
    }

    public TaskContextReadyHandler(UpdatesQueueLifecycleController controller) {
        super(1, controller, UpdatesQueueLifecycleController.class, "onTaskContextReady",
                "onTaskContextReady(Lcom/obsatro/navui/taskkit/TaskContext;)V", 0);
    }
}
