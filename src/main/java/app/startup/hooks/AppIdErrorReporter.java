/*
 * Reports a missing-appId error to the ErrorReporter it is given, passing along the appId that was
 * captured at construction.
 */
package app.startup.hooks;

import app.data.ValueConsumer;
import d.a.a.error.ErrorReporter;

public final class AppIdErrorReporter implements ValueConsumer<ErrorReporter> {

    public final int appId;

    public AppIdErrorReporter(int appId) {
        this.appId = appId;
    }

    @Override
    public final void accept(ErrorReporter errorReporter) {
        errorReporter.reportError("2", "Missing appId", appId);
    }
}
