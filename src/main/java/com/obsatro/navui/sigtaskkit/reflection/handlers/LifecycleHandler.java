/*
 * Watches the peer's heartbeats and reports the peer dead to traffic listeners when a heartbeat
 * fails to arrive in time. Registering the first TrafficCallback creates a single-thread scheduler
 * and arms the timeout, and each Heartbeat call cancels and re-arms it. Removing the last callback
 * cancels the timer and shuts the scheduler down. lock guards executor and heartbeatTimer, which
 * are non-null only while listeners are registered.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import android.os.Debug;

import app.support.Log2;
import d.a.a.l.lifecycle.LifecycleState;
import app.task.listener.TrafficListener;
import d.a.a.l.reflection.ReflectionInterface;
import app.util.DebugFlags;
import app.util.NamedThreadFactory;
import app.reflection.ReflectionFramework;
import protocol.lifecycle.LifecycleApi;
import protocol.lifecycle.LifecycleListener;
import protocol.lifecycle.LifecycleProxy;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class LifecycleHandler extends ReflectionInterface<LifecycleApi> implements
    LifecycleListener, TrafficListener {

    public final CopyOnWriteArrayList<TrafficListener.TrafficCallback> listeners4;
    /**
     * One task instance is reused for every scheduling.
     */
    public final HeartbeatTimeoutTask timeoutTask = new HeartbeatTimeoutTask();
    public ScheduledExecutorService executor;
    public ScheduledFuture<?> heartbeatTimer;
    public final Object lock;

    public LifecycleHandler(final ReflectionFramework framework) {

        super(framework, Sex.EMale, 144, LifecycleApi.class, LifecycleProxy.class);

        listeners4 = new CopyOnWriteArrayList<TrafficListener.TrafficCallback>();
        lock = new Object();
    }

    @Override
    public void Heartbeat(short hartbeat) {

        if (DebugFlags.DEBUG_VERBOSE) {
            final StringBuilder sb = Log2.newBuilder("Heartbeat(", hartbeat, ") [");
            LifecycleState state = null;
            for (final LifecycleState candidate : LifecycleState.values()) {
                if (candidate.code == hartbeat) {
                    state = candidate;
                    break;
                }
            }
            sb.append(state).append("]").toString();
        }
        // Each heartbeat moves the deadline to 62 seconds after its arrival.
        restartTimer();
    }

    // The peer is reported dead when no heartbeat arrives within 62 seconds.
    public final void restartTimer() {

        synchronized (lock) {
            if (heartbeatTimer != null) {
                // Cancelling with true also interrupts the timeout task if it is already running.
                heartbeatTimer.cancel(true);
                heartbeatTimer = null;
            }
            // Without an executor, that is with no listeners, the old timer is only cancelled and
            // no new one is armed.
            if (executor != null) {
                heartbeatTimer = executor.schedule(
                    timeoutTask, 62 * 1000, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public void Report(long timeMs, short result) {
    }

    @Override
    public void removeTrafficCallback(TrafficCallback callback) {

        synchronized (lock) {
            if (listeners4.remove(callback) && listeners4.isEmpty()) {
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel(true);
                    heartbeatTimer = null;
                }
                // executor is non-null here, since it is created when the first callback is added
                // and cleared only here.
                executor.shutdown();
                executor = null;
            }
        }
    }

    @Override
    public void addTrafficCallback(TrafficCallback callback) {

        synchronized (lock) {
            // The scheduler is created only for the first listener; adding a callback that is
            // already registered finds the list non-empty and is ignored by addIfAbsent.
            if (listeners4.isEmpty()) {
                executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("LifecycleHandler"));
                restartTimer();
            }
            listeners4.addIfAbsent(callback);
        }
    }

    public class HeartbeatTimeoutTask implements Runnable {

        @Override
        public void run() {

            // Missed heartbeats are not reported while a debugger is attached.
            if (!Debug.isDebuggerConnected()) {
                // The task does not reschedule itself, so one missed deadline gives one DEAD
                // report per listener until the next heartbeat re-arms the timer.
                for (final TrafficCallback listener : listeners4) {
                    final LifecycleState state = LifecycleState.LIFECYCLE_STATE_DEAD;
                    listener.onTrafficUpdate(state);
                }
            }
        }
    }
}
