/*
 * Reference-counted blocking switch for a component, guarded by a single lock. Each stop() adds
 * one block and each start() removes one; the state goes to BLOCKED on the first block and back to
 * RUNNING only when the count returns to zero. Every actual state change is pushed to the
 * registered observers while the lock is held.
 */
package app.kit;

import app.context.ComponentState;
import app.context.Controller;
import app.context.StateObserver;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BlockingStateController implements Controller {
    /**
     * Number of outstanding stop() calls that start() has not yet matched; the first block
     * switches the state to BLOCKED and dropping back to zero switches it to RUNNING.
     */
    public final AtomicInteger blockCount = new AtomicInteger(0);
    public final List<StateObserver> listeners = new ArrayList<>();
    public final Object lock = new Object();
    /**
     * Starts as RUNNING with no blocks, matching a blockCount of 0.
     */
    public ComponentState state = ComponentState.RUNNING;

    @Override // app.context.Controller
    public void addObserver(StateObserver stateObserver) {
        synchronized (this.lock) {
            this.listeners.add(stateObserver);
        }
    }

    @Override // app.context.Controller
    public ComponentState getState() {
        ComponentState componentState;
        synchronized (this.lock) {
            // Read under the lock so a caller never sees a state that setState is still in the
            // middle of publishing.
            componentState = this.state;
        }
        return componentState;
    }

    @Override // app.context.Controller
    public void removeObserver(StateObserver stateObserver) {
        synchronized (this.lock) {
            this.listeners.remove(stateObserver);
        }
    }

    @Override // app.context.Controller
    public void start() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        synchronized (this.lock) {
            // A start() with no matching stop() is a caller error and throws rather than letting
            // the count go negative.
            if (this.blockCount.get() == 0) {
                throw new IllegalStateException("Trying to release the blocking state while the state wasn't blocked");
            } else if (this.blockCount.decrementAndGet() == 0) {
                setState(ComponentState.RUNNING);
            }
        }
    }

    @Override // app.context.Controller
    public void stop() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        synchronized (this.lock) {
            // Only the first block request switches the state.
            if (this.blockCount.getAndIncrement() == 0) {
                setState(ComponentState.BLOCKED);
            }
        }
    }

    /**
     * Notifies only when the state actually changes, so calling it repeatedly with the same value
     * sends nothing.
     */
    public final void setState(ComponentState componentState) {
        synchronized (this.lock) {
            if (this.state != componentState) {
                this.state = componentState;
                // Observers are called while the lock is held, so an observer runs before any
                // other thread can change the state or the observer list.
                for (StateObserver stateObserver : this.listeners) {
                    stateObserver.onStateChanged(this.state);
                }
            }
        }
    }
}
