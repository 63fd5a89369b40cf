package app.driving.monitor;

import app.util.Action;

/** Clears the position task reference of a {@link #monitor}. */
public final class PositionClearer implements Action {

    public final DrivingMonitor monitor;

    public PositionClearer(DrivingMonitor monitor) { this.monitor = monitor; }

    @Override
    public final void execute() { monitor.positionTask = null; }
}
