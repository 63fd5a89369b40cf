/*
 * Tracks whether the safety lock is on, based on the current position source. Once the context
 * becomes active, it fetches the position task, listens for source changes and registers release
 * steps in subscriptions. An active route whose end index reaches 8000 sets the lock and calls
 * onFailure on each handler. An inactive source clears the lock and calls onSuccess.
 */
package app.mivara;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.TaskContext;
import app.core.value.RouteRange;
import app.ui.callbacks.ViewStateListener;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import java.util.HashSet;
import java.util.Set;

/**
 * Watches the current position source and locks once it reports a value of at least 8000
 * while active. Registered handlers are told when the lock is set or released.
 */
public class MivaRaController implements MivaRaControl,
        TaskContext.StateListener,
        CurrentPositionTask.SourceChangeListener {

    public final TaskContext services;

    /**
     * A HashSet, so handlers are notified in no defined order.
     */
    public final Set<ViewStateListener.ViewStateHandler> listeners;

    public CurrentPositionTask positionTask;

    public final CompositeReleasable subscriptions;

    public boolean lockActive;

    public boolean enabled;

    public MivaRaController(TaskContext services) {
        listeners = new HashSet<ViewStateListener.ViewStateHandler>();
        subscriptions = new CompositeReleasable();
        this.services = services;
    }

    @Override
    public void onMapState(TaskContext.MapState state) {
        // No-op
    }

    @Override
    public void onFailure(Boolean error, ConnectionLostReason reason) {
        // Losing the context runs every tracked release step, which detaches from the position
        // task.
        subscriptions.execute();
    }

    @Override
    public void onSuccess() {
        // The null check keeps repeated success callbacks from fetching the task or subscribing
        // more than once.
        if (positionTask == null) {
            positionTask =  services.getService(CurrentPositionTask.class);
            subscriptions.track(positionTask);
            subscriptions.track(new ClearTaskAction(this));

            positionTask.addSourceListener(this);
            subscriptions.track(new StopTaskAction(this));
        }
    }

    public final void unlock() {
        // Handlers are told only when the lock actually changes, so calling unlock while already
        // unlocked does nothing.
        if (lockActive) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            lockActive = false;
            for (ViewStateListener.ViewStateHandler handler : listeners) {
                handler.onSuccess();
            }
        }
    }

    public void enable() {
        enabled = true;
        services.addListener(this);
        // If the context is already active, the task is attached now instead of waiting for the
        // next success callback.
        if (services.isActive()) {
            onSuccess();
        }
        boolean debugUi = DebugFlags.DEBUG_UI;
    }

    @Override
    public void onSourceChanged(final RouteRange route, final boolean active) {
        if (active) {
            // For example, an end index of 8000 sets the lock but 7999 does not. While already
            // locked, further qualifying changes do not notify again.
            if (route.getEndIndex() >= 8000) {
                if (!lockActive) {
                    lockActive = true;
                    for (ViewStateListener.ViewStateHandler handler : listeners) {
                        handler.onFailure();
                    }
                }
            }
        } else {
            unlock();
        }
    }
}
