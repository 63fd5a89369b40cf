/*
 * When run, tells the owning manager's listener2 through onStopped and passes the manager itself
 * as the argument.
 */
package app.route.manager;

public final class RouteTaskRunnable implements Runnable {
    public final RouteManagerBase owner;

    @Override
    public final void run() {
        RouteManagerBase manager = this.owner;
        manager.listener2.onStopped(manager); // the coordinator's "initialized" signal
    }

    public RouteTaskRunnable(RouteManagerBase owner) {
        this.owner = owner;
    }
}
