/*
 * Callback that reports an initialization status, either INITIALIZING, OK or one of three error
 * kinds.
 */
package app.lifecycle2;

public interface StatusListener {
    enum InitStatus{
        INITIALIZING, INITIALIZATION_ERROR, NETWORK_ERROR, API_DEPRECATED, OK
    }
    void onStatus(InitStatus status);


}
