package app.timeout.controller;

import app.timeout.TimeoutListener;
import app.clock.Clock;

/**
 * Run method reports a timeout once the timeout interval has passed.
 * Wrapped action is reporting execution time
 *
 * @param <T> Type of the observable object.
 */
public class ScheduledTimedAction<T extends Clock> implements TimedAction<T>, Runnable {

    public final TimeoutListener<T> listener;

    /**
     * Captured at construction, so elapsed time covers scheduling delay as well as the run.
     */
    public final long startTime;

    public final T action;

    public ScheduledTimedAction(T action, TimeoutListener<T> listener) {
        this.action = action;
        this.listener = listener;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public T getAction() {
        return action;
    }

    @Override
    public void reportElapsed() {
        listener.onFinished(action, System.currentTimeMillis() - startTime);
    }

    @Override
    public void run() {
        // Runs on the executor thread once the delay passes; it does not stop the action.
        listener.onTimeout(action);
    }
}
