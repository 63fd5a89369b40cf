/*
 * Stateless progress listener, shared through INSTANCE, that cancels whichever task reports
 * progress to it.
 */
package app.action;

import app.task2.TaskHandle;

public final class CancelDialogListener implements TaskHandle.TaskProgressListener {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();
    @Override
    public final void onTaskProgress(TaskHandle task, int progress) {
        task.cancel();
    }

}
