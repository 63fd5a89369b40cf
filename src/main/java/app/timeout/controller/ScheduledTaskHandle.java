/*
 * Pairs a timed action with its scheduled future. The future is assigned after construction and
 * stays null until then.
 */
package app.timeout.controller;

import app.clock.Clock;

import java.util.concurrent.ScheduledFuture;

/**
 * Handle of executed scheduler.
 *
 */
public class ScheduledTaskHandle<T extends Clock> {

    public final TimedAction<T> action;
    public ScheduledFuture<?> future;

    public ScheduledTaskHandle(TimedAction<T> action) {
        this.action = action;
    }
}
