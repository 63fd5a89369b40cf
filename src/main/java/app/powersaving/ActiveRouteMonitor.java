/*
 * Tracks route progress to decide whether navigation still blocks power saving. Each route summary
 * adds the absolute change in route position to distanceTravelled and schedules one delayed check
 * on a main-thread handler. ActiveRouteHandler then sets satisfied from that distance and from the
 * time since lastCheckTime, and notifies listeners when the value changes. A route result resets
 * the counters, and a null route marks the monitor satisfied. start() must run before summaries
 * arrive so that routeTask and lastCheckTime are set; shutdown() detaches the listeners and drops
 * any pending check.
 */
package app.powersaving;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.util.DebugFlags;

import java.util.List;

/**
 * Monitors route activity.
 */
public class ActiveRouteMonitor extends ConditionMonitor implements CurrentRouteTask.RouteSummaryListener, CurrentRouteTask.RouteResultListener {
    /**
     * Distance travelled since the last check.
     */
    public long distanceTravelled = 0;
    /**
     * The handler message for route message check.
     */
    static final int ROUTE_CHANGE_MESSAGE = 1;
    /**
     * The last route position.
     */
    public long lastPosition = 0;
    /**
     * Time of the last check.
     */
    public long lastCheckTime;

    /**
     * Task Kit storage.
     */
    public final TaskContext taskKit;

    /**
     * The current route task.
     */
    public CurrentRouteTask routeTask;

    /**
     * The message callback to be handled by handler.
     */
    public final Handler.Callback messageCallback = new ActiveRouteHandler(this);

    /**
     * The message handler running on main thread
     */
    public final Handler handler;

    /**
     * The monitor starts satisfied, so having no route counts as idle until movement is seen.
     */
    public ActiveRouteMonitor(final AppContext app) {
        super(app);
        this.taskKit = app.getStorage();
        this.satisfied = true;
        // The handler is bound to the main looper with ActiveRouteHandler as its callback, so
        // every distance check runs on the main thread whichever thread delivers the summaries.
        handler = new Handler(Looper.getMainLooper(), messageCallback);
    }

    @Override
    public void start() {
        this.routeTask = this.taskKit.getService(CurrentRouteTask.class);
        this.routeTask.addSummaryListener(this);
        this.routeTask.addRouteListener(this);
        // This is the baseline for the handler's one-minute rule: 30 s after start with more than
        // 100 travelled, the check leaves the monitor unsatisfied.
        this.lastCheckTime = SystemClock.elapsedRealtime();
    }



    @Override
    public void shutdown() {
        // The null check lets shutdown() run before start() or a second time without touching a
        // released task.
        if (this.routeTask != null) {
            this.routeTask.removeSummaryListener(this);
            this.routeTask.removeRouteListener(this);
            this.routeTask.release();
            this.routeTask = null;
        }
        // Dropping the pending check stops the handler from changing satisfied or notifying after
        // shutdown.
        handler.removeMessages(ROUTE_CHANGE_MESSAGE);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ActiveRouteMonitor state:").append(satisfied).toString();
    }

    @Override
    public void onSummary(final RouteTask routeTask, final int destinationCount, final int maxDestinationCount, final CurrentRouteTask.RouteSummaryListener.SummaryItem summaryItem, final int position, final int id, List<CurrentRouteTask.RouteSummaryListener.SummaryItem> list) {
        // Movement in either direction counts. For example, lastPosition 200 and position 350 add
        // 150, and a later position of 300 adds another 50.
        long absDiff = Math.abs(position - this.lastPosition);
        this.distanceTravelled += absDiff;
        this.lastPosition = position;
        // Only one check is pending at a time: summaries within the 5000 ms window are folded into
        // one evaluation 5000 ms after the first of them.
        if (!handler.hasMessages(ROUTE_CHANGE_MESSAGE)) {
            handler.sendEmptyMessageDelayed(ROUTE_CHANGE_MESSAGE, 5000);
        }
    }

    @Override
    public void onResult(final RouteTask routeTask) {
        final boolean old = satisfied;
        // After this reset, the next summary's whole position counts as distance; a first summary
        // at 500 adds 500.
        lastPosition = 0;
        distanceTravelled = 0;

        // Only a null route changes satisfied here; a non-null route leaves the state to the
        // distance checks.
        if (routeTask == null) {
            satisfied = true;
            if (!old) {
                notifyListeners();
            }
        }

        if (DebugFlags.DEBUG_GENERAL) {
            String message = "Route active detected: " + routeTask;
        }
    }
}
