package app.launch;

/**
 * Interface for notifying and accepting callbacks from {@link app.launch.LaunchHost}s.
 */
public interface Callback2<T> {

    /**
     * Callers should check isAllowed with the same value before dispatching.
     */
    void dispatch(T param);

    /**
     * @return true if allowed to dispatch.
     */
    boolean isAllowed(T param);

    /**
     * Adds {@link LaunchEventListener}.
     *
     * @param listener listener that will be added.
     */
    void addListener(LaunchEventListener listener);

    /**
     * Removes {@link LaunchEventListener}
     *
     * @param listener listener that will be removed.
     */
    void removeListener(LaunchEventListener listener);

}
