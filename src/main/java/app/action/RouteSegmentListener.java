/*
 * On every progress report from a task handle, resolves the SendLogsAction URI through the owning
 * ReportBugHandler's context and calls isEnabled on the result; the handle and the progress value
 * are not used.
 */
package app.action;

import com.obsatro.navui.appkit.action.SendLogsAction;

import app.task2.TaskHandle;

public final class RouteSegmentListener implements TaskHandle.TaskProgressListener {
    public final ReportBugHandler owner;

    @Override
    public final void onTaskProgress(TaskHandle taskHandle, int i) {
        this.owner.appContext2.resolveItem(SendLogsAction.uri).isEnabled();
    }

    public RouteSegmentListener(ReportBugHandler reportBugHandler) {
        this.owner = reportBugHandler;
    }
}
