/*
 * Posted by NavDrivingMonitor on its main-thread handler, delayed by SLOWING_DELAY_MS, when a
 * driving position stops showing movement. Renewed movement or simulation stop cancels it;
 * otherwise it marks and reports not driving.
 */
package app.driving.monitor;

import app.properties.DimensionProperty;
import app.properties.DrivingStatus;
import app.event.PropertyKey;

/** Sets our driving state to Not Driving and reports such. */
public final class DrivingStatusReset implements Runnable {

    public final NavDrivingMonitor monitor;

    public DrivingStatusReset(NavDrivingMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        NavDrivingMonitor monitor = this.monitor;

        // Leaving SLOWING for NOT_DRIVING means the next moving position reports Driving again.
        monitor.drivingState = NavDrivingMonitor.DrivingState.NOT_DRIVING;

        PropertyKey status = DrivingStatus.drivingStatus;

        DimensionProperty dimension = new DimensionProperty("Driving status", "Not driving");

        monitor.statusReporter.put(status, dimension);
    }
}
