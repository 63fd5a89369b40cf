/*
 * Runnable that sends one usage report and then posts a new copy of itself on the reporter's
 * handler REPORT_INTERVAL_MS later, so reports repeat every five minutes.
 */
package app.network.usage;

public final class PeriodicUsageTask implements Runnable {
    public final NetworkUsageReporter reporter;

    @Override
    public final void run() {
        this.reporter.reportUsage();
        NetworkUsageReporter reporter = this.reporter;
        reporter.handler.postDelayed(new PeriodicUsageTask(reporter), NetworkUsageReporter.REPORT_INTERVAL_MS);
    }

    public PeriodicUsageTask(NetworkUsageReporter reporter) {
        this.reporter = reporter;
    }
}
