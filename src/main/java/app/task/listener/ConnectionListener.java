package app.task.listener;

/**
 * Connection control plus notifications; connected state and availability are reported separately.
 */
public interface ConnectionListener extends BaseListener {
    
    /**
     * Both methods take a plain boolean, so the callback receives the new state rather than the
     * change.
     */
    interface ConnectionCallback {
        /** Connection state changed */
        void onConnectionChanged(boolean connected);
        
        /** Availability changed */
        void onAvailabilityChanged(boolean available);
    }
    
    /** Add connection callback */
    void addConnectionCallback(ConnectionCallback callback);
    
    /** Connect to server/service */
    void connect();
    
    /** Remove connection callback */
    void removeConnectionCallback(ConnectionCallback callback);
    
    /** Disconnect from server/service */
    void disconnect();
}
