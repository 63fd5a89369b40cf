/*
 * Releasable tracked by NetworkUsageReporter. When released, it removes every pending callback and
 * message from the reporter's handler, which ends the PeriodicUsageTask cycle.
 */
package app.network.usage;

import app.util.Releasable;

public final class ReporterStopCallback implements Releasable {
    public final NetworkUsageReporter reporter;

    @Override
    public final void execute() {
        NetworkUsageReporter reporter = this.reporter;
        // A null token matches all callbacks and messages on this handler.
        reporter.handler.removeCallbacksAndMessages((Object) null);
    }

    public ReporterStopCallback(NetworkUsageReporter reporter) {
        this.reporter = reporter;
    }
}
