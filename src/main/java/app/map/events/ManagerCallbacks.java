/*
 * Component state listener that also carries a StateCallback pair for init and shutdown
 * notifications.
 */
package app.map.events;

import app.route.manager.RoutingComponent;

public interface ManagerCallbacks extends RoutingComponent.ComponentStateListener {

    interface StateCallback {
        void onInit();

        void onShutdown();
    }

}
