/*
 * Keeps traffic incidents for one route up to date through the trip service. onReset marks the
 * monitor running, attaches it as a trip observer and requests the trip stops. Each onSegments
 * delivery while running replaces the incidents and, the first time, schedules ReschedTask, which
 * then resumes the trip every 20 seconds. clearAll ends that cycle under the same lock5 and, if
 * running, calls addTrip on the route.
 */
package app.guidance.instructions;

import app.core.value.RouteTask;
import app.tasks.TaskContext;
import app.task.listener.TripListener;
import app.nav.client.tasks.traffic.RouteTrafficIncident;
import app.util.DebugFlags;
import app.util.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RouteSegmentMonitor extends RouteTrafficBase implements TripListener.TripObserver, TripListener.TripStopsCallback {
    /**
     * One single-thread scheduler shared by every monitor, so all their periodic jobs run one at a
     * time.
     */
    public static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(1, new NamedThreadFactory("RouteSegmentMon"));
    public final Object lock5 = new Object();
    /**
     * Set by the first onSegments and replaced on each ReschedTask run, so later deliveries do not
     * start a second cycle.
     */
    public ScheduledFuture<?> pending;
    public final RouteTask route;
    public boolean running;
    public final TripListener service;
    public final Runnable task = new ReschedTask(this);

    public RouteSegmentMonitor(TaskContext taskContext, RouteTask routeTask, RouteTrafficBase.TrafficContext trafficContext, RouteTrafficBase.ListenerHost listenerHost) {
        super(trafficContext, listenerHost, null);
        this.service = taskContext.taskInterface.getService(TripListener.class);
        this.route = routeTask;
    }

    @Override // app.guidance.instructions.RouteTrafficBase
    public void clearAll() {
        super.clearAll();
        synchronized (this.lock5) {
            if (this.pending != null) {
                // Cancels with interruption; running then becomes false, so a job already waiting
                // on lock5 does nothing.
                this.pending.cancel(true);
                this.pending = null;
            }
            if (this.running) {
                this.service.addTrip(this.route);
                this.running = false;
            }
        }
    }

    public void onReset() {
        if (DebugFlags.DEBUG_UI) {
        }
        synchronized (this.lock5) {
            this.running = true;
            this.service.attachTripListener(this.route, this);
            this.service.requestTripStops(this.route, this);
        }
    }

    public void onSegments(List<RouteTrafficIncident> list) {
        synchronized (this.lock5) {
            if (this.running) {
                updateTrafficIncidents(new ArrayList<>(list));
                if (this.pending == null) {
                    this.pending = EXECUTOR.schedule(this.task, 20, TimeUnit.SECONDS);
                }
            }
        }
    }
}
