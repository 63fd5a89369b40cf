package app.timeout.controller;

import app.timeout.TimeoutListener;
import app.clock.Clock;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Manages actions that occurs sequentially. The controller allow to set only one task that requires tracking per single controller instance.
 * It throws RTE if onStart() method is called while previous task didn't end or it was not reported ended.
 */
public class TimedActionController {

    public final ScheduledExecutorHolder executor;

    public final TimeoutListener listener;

    public ScheduledTaskHandle task;

    public boolean shutdownFlag = false;

    public TimedActionController(TimeoutListener listener) {
        this.executor = new ScheduledExecutorHolder<>();
        this.listener = listener;
    }

    /**
     * Begin tracking task elapsed time.
     */
    public void schedule(Clock timedObject) {
        ensureActive();
        // Only one object is tracked at a time; a second schedule before cancel throws.
        if (this.task != null) {
            throw new RuntimeException("Handling should happening sequentially. Check if you called onStop() method before making this call once again.");
        }
        ScheduledTimedAction timedAction = new ScheduledTimedAction<>(timedObject, listener);
        final long delay = timedAction.getAction().getElapsedMillis();
        // getElapsedMillis() is used as the delay but read in SECONDS, so a value of 5 schedules
        // the timeout 5 seconds out.
        ScheduledFuture future = executor.executor.schedule(timedAction, delay, TimeUnit.SECONDS);
        final ScheduledTaskHandle scheduledTaskHandle = new ScheduledTaskHandle<>(timedAction);
        scheduledTaskHandle.future = future;
        this.task = scheduledTaskHandle;
    }

    /**
     * Stops tracking the given object; reports the elapsed time if it has already timed out.
     */
    public void cancel(Clock timedObject) {
        ensureActive();
        ScheduledTaskHandle handle = this.task;
        if (handle == null) {
            throw new RuntimeException("Call onStart() method first");
        }
        // Identity comparison: only the exact object passed to schedule may cancel it.
        if (handle.action.getAction() != timedObject) {
            throw new RuntimeException("Method can be called only with same parameter with which action was initiated");
        }
        ScheduledFuture future = handle.future;
        if (future != null && !future.isCancelled()) {
            // A done future means onTimeout already ran, so the elapsed time is reported as a late
            // finish; before that, cancelling suppresses the timeout.
            if (handle.future.isDone()) {
                handle.action.reportElapsed();
            }
            handle.future.cancel(false);
        }
        // Cleared in every case so the next schedule is allowed.
        this.task = null;
    }

    /**
     * Shutdowns current executor
     */
    public void shutdown() {
        ensureActive();
        // After shutdown every public method throws, including a second shutdown.
        this.shutdownFlag = true;
        // shutdown() lets an already scheduled timeout still run.
        executor.executor.shutdown();
    }

    public final void ensureActive() {
        if (shutdownFlag) {
            throw new IllegalStateException("Controller was shutdown. Can't use the object");
        }
    }
}
