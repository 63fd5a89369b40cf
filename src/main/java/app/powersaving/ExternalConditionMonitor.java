/*
 * Satisfied only when the locks set is empty, and within this code that is evaluated only in
 * start(). start() notifies listeners every time, even when the value is unchanged.
 */
package app.powersaving;

import app.context.AppContext;
import app.util.DebugFlags;

import java.util.HashSet;
import java.util.Set;

/**
 * Satisfied while no external locks are held
 *
 */
public class ExternalConditionMonitor extends ConditionMonitor {
    public final Set<Object> locks = new HashSet<>();

    public ExternalConditionMonitor(final AppContext app) {
        super(app);
    }

    @Override
    public void start() {
        // An empty set gives true; a single held lock makes the monitor unsatisfied.
        if (locks.isEmpty()) {
            satisfied = true;
        } else {
            satisfied = false;
        }
        // The unconditional notification makes a listener such as MobilePowerSavingContext re-run
        // its all-satisfied check at start.
        notifyListeners();
    }

    @Override
    public void shutdown() {
        if (!locks.isEmpty() && DebugFlags.DEBUG_LOCKS) {
            locks.toString();
        }
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ExternalConditionMonitor state:").append(satisfied).append(", num of locks: ").append(locks.size()).toString();
    }
}
