/*
 * Periodic job for RouteSegmentMonitor. While the monitor is running, it resumes the trip and
 * schedules itself again 20 seconds later, storing the future in pending so clearAll can cancel
 * it. It runs under lock5, so it cannot interleave with clearAll or onSegments.
 */
package app.guidance.instructions;

import java.util.concurrent.TimeUnit;

public final class ReschedTask implements Runnable {
    public final RouteSegmentMonitor owner;

    public ReschedTask(RouteSegmentMonitor routeSegmentMonitor) {
        this.owner = routeSegmentMonitor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RouteSegmentMonitor routeSegmentMonitor = this.owner;
        synchronized (routeSegmentMonitor.lock5) {
            if (routeSegmentMonitor.running) {
                routeSegmentMonitor.service.resumeTrip(routeSegmentMonitor.route);
                routeSegmentMonitor.pending = RouteSegmentMonitor.EXECUTOR.schedule(routeSegmentMonitor.task, 20, TimeUnit.SECONDS);
            }
        }
    }
}
