package app.driving.monitor;

import app.util.Action;

/**
 * Clears the route task reference of a {@link #monitor}.
 */
public final class RouteClearer implements Action {

    public final DrivingMonitor monitor;

    public RouteClearer(DrivingMonitor monitor) { this.monitor = monitor; }

    @Override
    public final void execute() { monitor.routeTask = null; }
}
