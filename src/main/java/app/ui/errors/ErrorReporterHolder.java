/*
 * Holds a single ReportSink that is set once at construction and never reassigned.
 */
package app.ui.errors;

import app.settings.ReportSink;

public final class ErrorReporterHolder {

    public final ReportSink errorReporter;


    public ErrorReporterHolder(final ReportSink errorReporter) {
        this.errorReporter = errorReporter;
    }
}
