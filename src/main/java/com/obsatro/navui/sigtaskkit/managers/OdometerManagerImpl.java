/*
 * Keeps a running counter fed by position updates and pushes each new total to registered
 * TickListeners. Updates arrive through positionUpdateListener, and onPositionUpdate adds to the
 * counter only after startCounting and only outside demo mode. lastTimestamp links each update to
 * the one before it.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.marker.Marker2;
import app.core.value.PositionSample;
import app.core.value.RouteDisplayState;
import app.core.value.RouteRange;
import app.core.value.RouteStatus;
import app.tasks.TaskContext;
import app.task.listener.LocationListener2;
import app.route.manager.BelleRioControl;
import app.route.manager.RouteManagerBase;
import app.route.manager.RoutingComponent;
import app.route.manager.TickSource;
import app.plate.parse.LocalTimeInfo;
import app.plate.parse.PlateValidity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

public class OdometerManagerImpl extends RouteManagerBase implements TickSource {

    public static final RouteManagerBase.ManagerRegistration MANAGER_DESCRIPTOR;
    /**
     * 3600, used to divide the time-weighted product in onPositionUpdate.
     */
    public static final long SECONDS_PER_HOUR;
    public final LocationListener2 locationProvider;
    public final Set<TickListener> odometerListeners = new CopyOnWriteArraySet();
    /**
     * Zero means no earlier sample, so the first sample only sets the baseline.
     */
    public long lastTimestamp;
    /**
     * Only startCounting assigns it, and no method here sets it back to false.
     */
    public volatile boolean counting;
    public final LocationListener2.TrackingCallbacks positionUpdateListener = new LocationListener2.TrackingCallbacks() {
        @Override
        public void onTrackUpdate(RouteStatus status, PositionSample sample, RouteRange progress, PlateValidity.ParserTag details, RouteDisplayState displayState, boolean instructionNeedsUpdating, Marker2 selectedRoute) {
            // details must be a LocalTimeValue; its localMillis is the sample time.
            OdometerManagerImpl.this.onPositionUpdate(((LocalTimeInfo.LocalTimeValue) details).localMillis, progress);
        }

        @Override
        public void onTrackPoint(RouteDisplayState displayState, int i) {
        }
    };
    public volatile long odometerValue;
    public final BelleRioControl simulationService;

    static {
        SECONDS_PER_HOUR = TimeUnit.HOURS.toSeconds(1L);
        MANAGER_DESCRIPTOR = new RouteManagerBase.ManagerRegistration(TickSource.class, OdometerManagerImpl.class);
        MANAGER_DESCRIPTOR.internalDependencies.add(LocationListener2.class);
        MANAGER_DESCRIPTOR.managerDependencies.add(BelleRioControl.class);
    }

    public OdometerManagerImpl(TaskContext kernel, RoutingComponent.ComponentStateListener componentListener) {
        super(kernel, componentListener);
        this.locationProvider = MANAGER_DESCRIPTOR.getInternal(kernel, LocationListener2.class);
        this.simulationService = MANAGER_DESCRIPTOR.getManager(kernel, BelleRioControl.class);
    }

    @Override
    public void onStart() {
        this.locationProvider.setUpdateCallback(this.positionUpdateListener, this.kernel.lifelineCache);
        onActivate();
    }

    @Override
    public void onInitialize() {
        this.locationProvider.setUpdateCallback(this.positionUpdateListener, this.kernel.lifelineCache);
        onActivate();
    }

    @Override
    public void onPause() {
        // Switches the provider to setTrackingCallbacks with the same listener, without the
        // lifelineCache argument that the start paths pass.
        this.locationProvider.setTrackingCallbacks(this.positionUpdateListener);
    }

    @Override
    public void onStop() {
        // Listeners are dropped, but the counter value and lastTimestamp are kept.
        this.odometerListeners.clear();
        onShutdownComplete();
    }

    @Override
    public synchronized void startCounting() {
        this.counting = true;
    }

    // accumulates the distance covered since the previous timestamp, outside of demo mode only
    private synchronized void onPositionUpdate(long localMillis, RouteRange progress) {
        // Runs only when the simulation speed equals NO_DEMO, so demo movement never adds to the
        // counter.
        if (!(this.simulationService.getSimulationSpeed() != BelleRioTask.SimulationState.NO_DEMO)) {
            if (this.counting && localMillis > 0) {
                if (this.lastTimestamp > 0) {
                    // Example: 1000 ms since the last sample with progress.getEndIndex() at 36
                    // gives 1000 * 36 / 3600 = 10. Integer division drops any remainder, and the
                    // remainder is not carried to the next update.
                    long ticks = (localMillis - this.lastTimestamp) * progress.getEndIndex() / SECONDS_PER_HOUR;
                    // A zero or negative result, for example from an older timestamp, leaves the
                    // counter unchanged and notifies nobody.
                    if (ticks > 0) {
                        this.odometerValue += ticks;
                        long tickValue = this.odometerValue;
                        for (TickListener listener : this.odometerListeners) {
                            listener.onTick(tickValue);
                        }
                    }
                }
                // Updated even when no ticks were added, so each interval is measured from the
                // latest sample.
                this.lastTimestamp = localMillis;
            }
        }
    }

    @Override
    public synchronized long now() {
        return this.odometerValue;
    }

    @Override
    public void addListener(TickListener listener) {
        // Null is rejected at once, because every listener is called during updates.
        if (listener == null) {
            throw new IllegalArgumentException("Listeners must be non-null");
        }
        this.odometerListeners.add(listener);
        // A new listener receives the current total straight away, without waiting for the next
        // update.
        listener.onTick(this.odometerValue);
    }

    @Override
    public void removeListener(TickListener listener) {
        this.odometerListeners.remove(listener);
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.Odometer";
    }
}
