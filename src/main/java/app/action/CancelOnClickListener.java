/*
 * Progress listener that cancels the reporting task on any progress callback, whatever the value;
 * one shared instance serves every caller.
 */
package app.action;

import app.task2.TaskHandle;

public final class CancelOnClickListener implements TaskHandle.TaskProgressListener {

    public static final CancelOnClickListener INSTANCE = new CancelOnClickListener();

    @Override
    public final void onTaskProgress(TaskHandle taskHandle, int progress) {
        taskHandle.cancel();
    }
}
