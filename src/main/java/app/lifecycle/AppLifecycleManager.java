/*
 * Chains lifecycle phases around the appServices controller. runStartupPhase stops the controller
 * and runs APPLICATION_START_UP. When that phase completes, runStartup restarts the controller and
 * runs APPLICATION_RUNNING with a StartupPhaseListener. That listener then repeats start-up if one
 * was requested, or calls runShutdown, whose listener restarts the controller. currentPhase holds
 * the last phase that started.
 */
package app.lifecycle;

import app.context.Controller;
import app.util.DebugFlags;

import d.a.a.task.state.AppLifecycleEvent;
import d.a.a.task.state.Cancelable;
import d.a.a.task.state.TaskException;
import d.a.a.task.state.TaskStatus;
import d.a.a.task.state.TaskStatusListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lifecycle manager that stops the controllers before an application lifecycle phase runs and
 * starts them again once the phase completes.
 */
public class AppLifecycleManager extends LifecycleManager {

    public Controller appServices;
    /**
     * Start-up request flag. Both listeners clear it with compareAndSet(true, false) before acting
     * on it.
     */
    public final AtomicBoolean startupDone = new AtomicBoolean(false);
    /**
     * Listener for the start-up phase.
     */
    public final TaskStatusListener startupListener = new TaskStatusListener() {
        @Override
        public void onStatusChanged(final TaskStatus status) {
            if (status == TaskStatus.COMPLETED) {
                final boolean debugUi = DebugFlags.DEBUG_UI;
                runStartup(AppLifecycleManager.this);

            } else if (status == TaskStatus.TERMINATED) {
                final boolean debugErrors = DebugFlags.DEBUG_ERRORS;
                final boolean isStartup = startupDone.compareAndSet(true, false);
                if (isStartup) {
                    runStartupPhase();
                    appServices.start();
                } else {
                    runShutdown();
                }

            }
        }
    };
    public final TaskStatusListener shutdownListener;
    public AppLifecycleEvent currentPhase;

    public AppLifecycleManager() {
        shutdownListener = new StartupPhaseListener(this);
    }

    /**
     * A TaskException here, such as no factory for APPLICATION_RUNNING, is swallowed, leaving
     * appServices already started.
     */
    public static void runStartup(final AppLifecycleManager lifecycleManager) {
        try {
            lifecycleManager.appServices.start();
            lifecycleManager.runPhase(AppLifecycleEvent.APPLICATION_RUNNING,
                    lifecycleManager.shutdownListener);
        } catch (final TaskException e) {
        }
    }

    @Override
    public Cancelable runPhase(final AppLifecycleEvent event, final TaskStatusListener listener)
            throws TaskException {
        // currentPhase changes only if the superclass call returns; when it throws, the old value
        // stays.
        final Cancelable lifecycle = super.runPhase(event, listener);
        currentPhase = event;
        return lifecycle;
    }

    public final void runShutdown() {
        try {
            appServices.stop();
            // Calling super.runPhase skips the override, so currentPhase is assigned explicitly
            // below.
            super.runPhase(AppLifecycleEvent.APPLICATION_SHUT_DOWN,
                    new ShutdownPhaseListener(this));
            currentPhase = AppLifecycleEvent.APPLICATION_SHUT_DOWN;
        } catch (final TaskException e) {
            final boolean debugErrors = DebugFlags.DEBUG_ERRORS;
        }
    }

    public final void runStartupPhase() {
        try {
            appServices.stop();
            super.runPhase(AppLifecycleEvent.APPLICATION_START_UP, startupListener);
            currentPhase = AppLifecycleEvent.APPLICATION_START_UP;
        } catch (final TaskException e) {
            final boolean debugErrors = DebugFlags.DEBUG_ERRORS;
            // The start-up phase did not start, so the controller stopped above is started again.
            appServices.start();
        }
    }

}
