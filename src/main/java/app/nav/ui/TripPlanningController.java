/*
 * Drives a timed trip planning sequence on the main-thread handler and reports each state to a
 * StateChangeListener together with the last avoid options received. Three StepRunnables walk the
 * DELAY, OVERLAY and OVERLAY_HOLD states. A route insertion marks the trip planned, finishing at
 * once from DELAY or OVERLAY_HOLD and otherwise leaving a pending step to finish it. execute drops
 * every pending step; option and removal callbacks other than onAvoid are ignored.
 */
package app.nav.ui;

import android.os.Handler;
import android.os.Looper;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RoutePlanner;
import app.core.value.PositionSample.RoadType;
import app.core.value.RouteTask;
import app.util.Action;
import app.util.DebugFlags;

import java.util.EnumSet;

public class TripPlanningController implements RoutePlanningTask.RouteModifyListener,
        RoutePlanningTask.RouteOptionsListener, Action {

    public final Handler handler;
    /**
     * delayTime minus startTime is the wait the DELAY step uses before posting the overlay step.
     */
    public final long startTime;
    public final long delayTime;
    public final long overlayDuration;
    /**
     * Current state; onInserted reads it to decide whether to finish at once.
     */
    public PlanningState planningState;
    /**
     * Latest avoid set from onAvoid; null until the first call, and passed as it stands with every
     * state report.
     */
    public EnumSet<RoadType> routeOptions;

    public final StateChangeListener stateChangeListener;
    public final Runnable overlayStep;
    public final Runnable holdStep;
    public final Runnable delayStep;
    /**
     * Set only by onInserted and never cleared in this class; the step runnables read it to finish
     * instead of continuing.
     */
    public boolean tripPlanned;

    public enum PlanningState {
        IDLE, STARTED, DELAY, OVERLAY, OVERLAY_HOLD, FINISHED, CANCELLED
    }

    /** Callbacks on state changes */
    public interface StateChangeListener {
        void onPlanningStateChanged(final PlanningState newState, final EnumSet<RoadType>
                routeOptions);
    }

    public TripPlanningController(final long startTime, final long delayTime,
                                  final long overlayDuration,
                                  final StateChangeListener stateChangeListener) {
        // Steps are posted to the main looper, so they run on the main thread whatever thread
        // built the controller.
        this.handler = new Handler(Looper.getMainLooper());
        // Every step finishes in FINISHED; delay chains to overlay and overlay to hold through the
        // runnables' own posts.
        this.delayStep = new StepRunnable(this, PlanningState.FINISHED, PlanningState.DELAY);
        this.overlayStep = new StepRunnable(this, PlanningState.FINISHED, PlanningState
            .OVERLAY);
        this.holdStep = new StepRunnable(this, PlanningState.FINISHED, PlanningState
            .OVERLAY_HOLD);

        this.planningState = PlanningState.IDLE;
        this.stateChangeListener = stateChangeListener;
        this.startTime = startTime;
        this.delayTime = delayTime;
        this.overlayDuration = overlayDuration;

        // Reports IDLE before the constructor returns, which needs stateChangeListener assigned
        // above; routeOptions is still null in this report.
        updatePlanningState(planningState);
    }

    @Override
    public void onInserted(RoutePlanner trip, RoutePlanner.PlanningAction planningAction) {
        // Insertions while idle are ignored and do not mark the trip planned.
        if(isIdle()) return;

        final PlanningState nextState = PlanningState.FINISHED;
        tripPlanned = true;
        switch (planningState) {
            case DELAY:
                // The pending overlay step is removed so it cannot move the state back to OVERLAY
                // after finishing.
                handler.removeCallbacks(overlayStep);
                updatePlanningState(nextState);
                break;

            // In OVERLAY only the flag is set; the posted hold step sees it and finishes.
            case OVERLAY:
                break;

            case OVERLAY_HOLD:
                updatePlanningState(nextState);
                break;

            // In STARTED the flag is set and the state stays; a later DELAY or OVERLAY_HOLD step
            // finishes once it runs.
            case STARTED:
                break;

            case CANCELLED:
                break;

            case FINISHED:
                break;

            case IDLE:
                updatePlanningState(nextState);
                break;
        }
    }

    public final boolean isIdle() {
        return planningState == PlanningState.IDLE;
    }

    @Override
    public void onOptionChanged(final RouteTask route,
                                final RoutePlanningTask.RouteOptionsListener.RouteSpeedMode speedMode,
                                final int selectedIndex) {
        // don't care
    }

    @Override
    public void onAvoidChanged(final int selectedIndex, final EnumSet<RoadType> avoidType) {
        // dont care
    }

    /**
     * Clears all pending steps.
     */
    @Override
    public void execute() {
        // Passing null removes every callback and message on this handler; planningState is left
        // as it was and the listener is not called.
        handler.removeCallbacksAndMessages(null);
    }

    /** Notify the callback listener of the new state and remember updated state. */
    public final void updatePlanningState(final PlanningState newState) {
        if (DebugFlags.DEBUG_UI) {
            String message = "updatePlanningState() " + newState;
        }

        planningState = newState;
        // The listener is called synchronously on the caller's thread, which for the step
        // runnables is the main thread.
        stateChangeListener.onPlanningStateChanged(newState, routeOptions);
    }

    @Override
    public void onAvoid(final RouteTask route, final EnumSet<RoadType> avoidType) {
        // The avoid set is only stored; it reaches the listener with the next state report.
        routeOptions = avoidType;
    }
    
    @Override
    public void onRemoved(final RoutePlanner trip, final RoutePlanner.PlanningAction planningAction) {
        // don't care
    }
}
