package app.task.listener;

/**
 * Listener for named callback operations.
 * Base interface: BaseListener
 */
public interface NamedCallbackListener extends BaseListener {

    /**
     * Single abstract method, so a lambda can be passed to subscribe or requestCallback.
     */
    @FunctionalInterface
    interface NamedCallback {
        /**
         * The id arrives as an int here, though subscribe and requestCallback take it as a String.
         */
        void onResult(int requestId, String name);
    }

    /** Subscribe with callback */
    void subscribe(String requestId, NamedCallback callback);

    /** Request callback operation */
    void requestCallback(String requestId, NamedCallback callback);
}
