package app.maps.ui;

import app.task2.TaskHandle;

/**
 * Listener that cancels the task it is notified about.
 */
public final class CancelDialogListener implements TaskHandle.TaskProgressListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    public CancelDialogListener() {
    }

    @Override // app.task2.TaskHandle.TaskProgressListener
    public final void onTaskProgress(TaskHandle taskHandle, int progress) {
        // Every progress report cancels the task, so at most the first one has any effect.
        taskHandle.cancel();
    }
}
