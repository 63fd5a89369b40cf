/*
 * Base for the power-saving conditions: each subclass keeps satisfied current, and isRunning()
 * returns it, so a ManagedService listener reads "running" as "condition satisfied".
 * notifyListeners() calls onStateChanged(this) on each registered listener. Listeners are kept in
 * a HashSet, so duplicates are ignored and call order is unspecified.
 */
package app.powersaving;

import java.util.HashSet;
import java.util.Set;

import app.context.AppContext;
import app.lifecycle3.ManagedService;

public abstract class ConditionMonitor implements ManagedService {
    public final Set<ManagedService.Listener> listeners;
    public AppContext app;
    /**
     * Stays false until a subclass evaluates its condition.
     */
    public boolean satisfied = false;

    public ConditionMonitor(final AppContext app) {
        this.app = app;
        listeners = new HashSet<>();
    }

    @Override
    public boolean isRunning() {
        return satisfied;
    }

    @Override
    public void addListener(final ManagedService.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(final ManagedService.Listener listener) {
        listeners.remove(listener);
    }

    public void notifyListeners() {
        for (ManagedService.Listener listener : listeners) {
            listener.onStateChanged(this);
        }
    }
}
