/*
 * Progress listener for a ForceCloseFeatureToggleAction task. Each progress report asks the system
 * port about ConnectionLostReason.NONE and then kills the app's other processes through NavUtils.
 */
package app.action;

import app.core.TaskContext;
import app.screen.NavUtils;
import app.task2.TaskHandle;

public final class RouteModeResetListener implements TaskHandle.TaskProgressListener {

    public final ForceCloseFeatureToggleAction host;

    public RouteModeResetListener(final ForceCloseFeatureToggleAction host) {
        this.host = host;
    }

    @Override
	public final void onTaskProgress(final TaskHandle task, final int progress) {
		// The host is read through its ActionHandlerBase type only to reach appContext. Progress
		// values are not checked, so every report repeats both steps.
		ActionHandlerBase actionHandler = host;
		actionHandler.appContext.getSystemPort().supports(TaskContext.StateListener.ConnectionLostReason.NONE);
		NavUtils.killOtherProcesses(actionHandler.appContext.getSystemPort().getContext());
	}
}
