package app.task.listener;

import d.a.a.l.lifecycle.LifecycleState;

/**
 * Listener interface for traffic operations.
 * Base interface: BaseListener
 */
public interface TrafficListener extends BaseListener {
    
    /**
     * Added and removed by instance; removal should pass the same instance that was registered.
     */
    interface TrafficCallback {
        /** Traffic update received */
        void onTrafficUpdate(LifecycleState update);
    }
    
    /** Add a traffic callback */
    void addTrafficCallback(TrafficCallback callback);
    
    /** Remove a traffic callback */
    void removeTrafficCallback(TrafficCallback callback);
}
