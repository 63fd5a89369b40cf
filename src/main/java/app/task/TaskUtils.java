package app.task;

/**
 * Task utils.
 */
public final class TaskUtils {

    /**
     * Has no effect on the provider; callers still own its shutdown.
     */
    public static void releaseTask(TaskProvider taskProvider) {
        // does nothing
    }
}
