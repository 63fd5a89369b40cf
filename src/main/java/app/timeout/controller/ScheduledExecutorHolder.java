/*
 * Owns one single-thread scheduled executor, created in the constructor, so anything scheduled on
 * it runs one task at a time.
 */
package app.timeout.controller;

import app.clock.Clock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the single-thread SchedulerExecutorService used for timeout tracking.
 */
public class ScheduledExecutorHolder<T extends Clock, Report extends Runnable & TimedAction<T>> {

    public final ScheduledExecutorService executor;

    public ScheduledExecutorHolder() {
        this.executor = Executors.newSingleThreadScheduledExecutor();
    }

}
