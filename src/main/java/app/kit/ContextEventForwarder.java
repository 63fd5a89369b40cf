/*
 * Resets the owning context's service-locator state on every task progress callback, whatever task
 * or progress value arrives.
 */
package app.kit;

import app.task2.TaskHandle;

public final class ContextEventForwarder implements TaskHandle.TaskProgressListener {
    public final NavAppContext owner;

    public ContextEventForwarder(NavAppContext navAppContext) {
        this.owner = navAppContext;
    }

    @Override // app.task2.TaskHandle.TaskProgressListener
    public final void onTaskProgress(TaskHandle taskHandle, int i) {
        this.owner.serviceLocator.resetState();
    }
}
