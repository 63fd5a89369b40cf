/*
 * Handle to a task that can be cancelled or checked for showing. Nested listeners report when it
 * finishes, with a cancel flag, and when its progress changes.
 */
package app.task2;

public interface TaskHandle {

    void cancel();

    boolean isShowing();

    interface TaskStateListener {
        void onTaskFinished(TaskHandle task, boolean isCancelled);
    }

    interface TaskProgressListener {
        void onTaskProgress(TaskHandle task, int progress);
    }
}
