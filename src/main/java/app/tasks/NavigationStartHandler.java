package app.tasks;

import app.settings.NavigationHost.FlagListener;
import app.tasks.adapters.control.TaskCoordinator;

public final class NavigationStartHandler implements FlagListener {
    public final TaskContext taskContext;

    public NavigationStartHandler(TaskContext taskContext) {
        this.taskContext = taskContext;
    }

    /**
     * Enabling again after creation does nothing; disabling never tears down the coordinator.
     */
    @Override
    public final void onFlagChanged(boolean enabled) {
        TaskContext taskContext = this.taskContext;
        // The coordinator is created only once, the first time the flag is on
        if (enabled && taskContext.taskInterface == null) {
            TaskCoordinator coordinator = new TaskCoordinator(taskContext, taskContext);
            coordinator.start();
            taskContext.taskInterface = coordinator;
        }
    }
}
