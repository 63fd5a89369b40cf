/*
 * Progress listener for a RestartFeatureToggleAction task that, on every progress report, asks the
 * system port whether ConnectionLostReason.NONE is supported.
 */
package app.action;

import app.core.TaskContext;
import app.task2.TaskHandle;

public final class NavigationModeListener implements TaskHandle.TaskProgressListener {

	public final RestartFeatureToggleAction host;

    public NavigationModeListener(final RestartFeatureToggleAction host) {
        this.host = host;
    }

	@Override
	public final void onTaskProgress(final TaskHandle task, final int progress) {

		// The task and progress arguments are ignored, and only the host's appContext is used.
		host.appContext.getSystemPort().supports(TaskContext.StateListener.ConnectionLostReason.NONE);
	}
}
