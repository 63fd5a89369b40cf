/*
 * Follows app context callbacks: onStarted makes it unsatisfied and onStopped makes it satisfied,
 * and listeners are notified on every callback even when the value does not change.
 */
package app.powersaving;

import app.context.AppContext;

/**
 * Handles changes of the application visibility
 *
 */
public class AppVisibilityMonitor extends ConditionMonitor implements AppContext.AppContextListener {
    public final AppContext app2;

    public AppVisibilityMonitor(final AppContext app) {
        super(app);
        app2 = app;
    }

    @Override
    public void onStarted() {
        satisfied = false;
        notifyListeners();
    }

    @Override
    public void onStopped() {
        satisfied = true;
        notifyListeners();
    }

    @Override
    public void start() {
        this.app2.addListener(this);

        // Initial sync: if still at the default false and the app is not busy, mark satisfied; a
        // busy app stays unsatisfied until onStopped.
        if (!satisfied && !this.app2.isBusy()) {
            satisfied = true;
            notifyListeners();
        }
    }

    @Override
    public void shutdown() {
        app2.removeListener(this);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("AppVisibilityMonitor state:").append(satisfied).toString();
    }
}
