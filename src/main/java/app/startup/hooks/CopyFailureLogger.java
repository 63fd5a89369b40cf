/*
 * Shared, stateless consumer that reports a failed copy into the app sandbox through whichever
 * ErrorReporter it is given.
 */
package app.startup.hooks;

import app.data.ValueConsumer;
import d.a.a.error.ErrorReporter;

public final class CopyFailureLogger implements ValueConsumer<ErrorReporter> {
    public static final CopyFailureLogger INSTANCE = new CopyFailureLogger();

    @Override
    public void accept(final ErrorReporter reporter) {
        reporter.reportError("3", "Failed to copy files to app sandbox", 0L);
    }
}
