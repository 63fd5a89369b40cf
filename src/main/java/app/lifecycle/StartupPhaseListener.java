/*
 * Callback for the APPLICATION_RUNNING phase started by AppLifecycleManager.runStartup. Once that
 * phase completes or terminates, it runs start-up again if a start-up was requested, and runs
 * shutdown otherwise.
 */
package app.lifecycle;

import app.util.DebugFlags;

import d.a.a.task.state.TaskStatus;
import d.a.a.task.state.TaskStatusListener;

public final class StartupPhaseListener implements TaskStatusListener {

    public final AppLifecycleManager lifecycle;

    public StartupPhaseListener(final AppLifecycleManager lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onStatusChanged(final TaskStatus status) {
        if (status == TaskStatus.COMPLETED || status == TaskStatus.TERMINATED) {
            if (DebugFlags.DEBUG_UI) {
                final String message = "Running phase: " + status;
            }
            // compareAndSet reads and clears the flag in one step, so one request causes at most
            // one start-up.
            final boolean isStartup = lifecycle.startupDone.compareAndSet(true, false);
            if (isStartup) {
                lifecycle.runStartupPhase();
            } else {
                lifecycle.runShutdown();
            }
        }
    }
}
