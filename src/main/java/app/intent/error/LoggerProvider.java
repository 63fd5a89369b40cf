/*
 * Supplies the report sink for the lazy logger in IntentErrorHandler. It goes from the app context
 * to its system port, then to that port's profile store, and returns the store's configuration.
 */
package app.intent.error;

import app.context.AppContext;
import app.settings.NavigationHost;
import app.settings.ProfileStore;
import app.settings.ReportSink;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoggerProvider extends Lambda<ReportSink> implements Function0<ReportSink> {

    public final AppContext appContext;

    public LoggerProvider(AppContext context) {
        super(0);
        this.appContext = context;
    }

    @Override
    public ReportSink invoke() {
        NavigationHost systemPort = this.appContext.getSystemPort();
        // Each step is null-checked, so a missing port or store throws with the step's name when
        // the logger is first read.
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        ProfileStore application = systemPort.getProfileStore();
        Intrinsics.checkNotNullExpressionValue(application, "appContext.systemPort.application");
        return application.getConfiguration();
    }
}
