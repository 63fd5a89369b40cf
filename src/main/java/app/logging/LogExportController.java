/*
 * Starts a MapStatusTracker as soon as it is constructed, and gives it a StatusReportStarter bound
 * to this controller. That starter zips server info with the map selection and sends the result to
 * LogStatusReporter. LogStatusReporter reads context and sets logged so its report runs once. The
 * subscriptions are collected in disposables.
 */
package app.logging;

import android.content.Context;

import app.core.MapStatusTracker;
import app.core.TaskContext;
import app.data.NoOpConsumer;

import io.reactivex.disposables.CompositeDisposable;

/**
 * "Controller" instance which will write kinda bug report info into log files.
 *
 */
public class LogExportController {

    public final Context context;
    public final MapStatusTracker welnenixLogger;
    public final LoggingFeatureController.BugReportConfig listener;
    /**
     * Holds the subscriptions StatusReportStarter creates, so they can be disposed together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    // all details are written once only
    public boolean logged = false;

    public LogExportController(final TaskContext taskContext, final Context context,
            final LoggingFeatureController.BugReportConfig listener) {
        this.context = context;
        this.listener = listener;
        welnenixLogger = new MapStatusTracker(taskContext, new StatusReportStarter(this), NoOpConsumer.INSTANCE);
        welnenixLogger.start();
    }

    public static String orNotAvailable(final String s) {
        // null and "" both become "n/a"; any other string, such as "x", is returned unchanged.
        return s == null || s.isEmpty() ? "n/a" : s;
    }

}
