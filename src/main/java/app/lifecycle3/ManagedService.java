package app.lifecycle3;

/**
 * Interface for a managed service.
 */
public interface ManagedService {

    /**
     * Start the managed service.
     */
    void start();

    /**
     * Shutdown the managed service.
     */
    void shutdown();

    /**
     * @return {@code true} when the service is running, {@code false} otherwise.
     */
    boolean isRunning();

    /**
     * Adds a Listener.
     * @param listener to be notified about the service.
     */
    void addListener(Listener listener);

    /**
     * Removes a Listener.
     * @param listener no longer to be notified about the service.
     */
    void removeListener(Listener listener);

    /**
     * Notified whenever a service changes state; the service itself is passed in.
     */
    public interface Listener {
        void onStateChanged(ManagedService service);
    }


}
