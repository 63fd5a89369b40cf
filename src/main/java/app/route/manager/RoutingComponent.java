/*
 * Lifecycle contract for routing managers: start, pause, resume and shutdown calls plus the
 * current ComponentState, with a listener for start and stop notifications.
 */
package app.route.manager;

public interface RoutingComponent {
    void shutdown();

    void resume();

    ComponentState getState();

    void start();

    void pause();

    interface ComponentStateListener {
        void onStopped(RoutingComponent manager);

        void onStarted(RoutingComponent manager);

    }

    public enum ComponentState {
        INIT,
        INITIALIZING,
        ACTIVE,
        SHUTTING_DOWN,
        SHUTDOWN,
        NO_MAP
    }

}
