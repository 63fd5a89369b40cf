/*
 * Callback for the shutdown phase. For every status, including termination, it restarts the
 * appServices controller that runShutdown stopped before starting the phase.
 */
package app.lifecycle;

import app.util.DebugFlags;

import d.a.a.task.state.TaskStatus;
import d.a.a.task.state.TaskStatusListener;

public final class ShutdownPhaseListener implements TaskStatusListener {

    public final AppLifecycleManager lifecycle;

    public ShutdownPhaseListener(final AppLifecycleManager lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onStatusChanged(final TaskStatus status) {
        if (DebugFlags.DEBUG_UI) {
            final String message = "shutdown completed: " + status;
        }
        lifecycle.appServices.start();
    }
}
