package app.nornelix;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Releases everything created for the task context once it is lost. */
public final class TaskContextLostHandler extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object value) {
        UpdatesQueueLifecycleController lifecycleController = (UpdatesQueueLifecycleController) receiver;
        lifecycleController.lifecycle.execute();
        // The released controller is dropped, so region requests are no longer queued on it.
        lifecycleController.controller = null;
        return Unit.INSTANCE;
    }

    public TaskContextLostHandler(UpdatesQueueLifecycleController controller) {
        super(1, controller, UpdatesQueueLifecycleController.class, "onTaskContextLost",
                "onTaskContextLost(Lcom/obsatro/navui/taskkit/TaskContext;)V", 0);
    }
}
