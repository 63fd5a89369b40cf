package app.timeout;

/**
 * On timeout and/or on finish listeners for delayed tasks.
 * @param <T> Type of the delayed object.
 */
public interface TimeoutListener<T> {

    /**
     * Called when timeout has elapsed.
     *
     * @param object task that timed out.
     */
    void onTimeout(T object);

    /**
     * Called when object finish its task. If object times out, it will finally call the method (and onTimeout).
     *
     * @param object                   Expired object.
     * @param elapsedTimeMilliseconds  The amount of milliseconds between initiating allowance timer and when the object finished job.
     */
    void onFinished(T object, Long elapsedTimeMilliseconds);
}
