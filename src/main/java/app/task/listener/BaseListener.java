package app.task.listener;

/**
 * Base listener interface for asynchronous operations.
 *
 * Extended by: ExtendedListener
 */
public interface BaseListener {

    /**
     * Each call carries the item it refers to, so one listener can follow several items at once.
     */
    interface ProgressListener {
        /** Progress reported for an item */
        void onProgress(d.a.a.l.reflection.ReflectionInterface.Sex item, int progress);

        /** Called when an item finishes */
        void onFinish(d.a.a.l.reflection.ReflectionInterface.Sex item, int result);
    }
}
