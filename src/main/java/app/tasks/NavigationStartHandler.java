/*
 * Starts the composite handler hub for the task context the first time a navigation flag turns on,
 * and stores it as the context's task interface.
 */
package app.tasks;

import app.settings.NavigationHost.FlagListener;
import remote.handler.hub.CompositeHandlerHub;

public final class NavigationStartHandler implements FlagListener {
    public final TaskContext taskContext;

    public NavigationStartHandler(TaskContext taskContext) {
        this.taskContext = taskContext;
    }

    @Override
    public final void onFlagChanged(boolean enabled) {
        TaskContext taskContext = this.taskContext;
        // The coordinator is created only once, the first time the flag is on
        if (enabled && taskContext.taskInterface == null) {
            CompositeHandlerHub coordinator = new CompositeHandlerHub(taskContext, taskContext);
            // Turning the flag off later has no effect, and the stored hub is neither stopped nor
            // cleared.
            coordinator.start();
            taskContext.taskInterface = coordinator;
        }
    }
}
