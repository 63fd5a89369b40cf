package app.savedtrip.api;

/**
 * Callback interface for asynchronous data accesses.
 */
public interface ValueCallback<T> {
    /**
     * Success callback.
     * @param value the retrieved value, may be null
     */
    void onSuccess(T value);

    /**
     * Error callback
     */
    void onError();
}
