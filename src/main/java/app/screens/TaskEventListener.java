/*
 * Forwards every task progress report to handleTaskProgressFinish on MainHomeScreen, whatever the
 * progress value or task handle.
 */
package app.screens;

import app.task2.TaskHandle;

public final class TaskEventListener implements TaskHandle.TaskProgressListener {
    public final MainHomeScreen host;

    @Override
    public final void onTaskProgress(TaskHandle taskHandle, int progress) {
        this.host.handleTaskProgressFinish();
    }

    public TaskEventListener(MainHomeScreen mainHomeScreen) {
        this.host = mainHomeScreen;
    }
}
