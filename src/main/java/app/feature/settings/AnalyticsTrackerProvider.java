/*
 * A no-argument function that walks from the app context to its system port, then to that port's
 * profile store, and returns the store's configuration as the ReportSink. AppIdComponent wraps it
 * in a Lazy, so the walk runs at most once.
 */
package app.feature.settings;

import app.context.AppContext;
import app.settings.NavigationHost;
import app.settings.ProfileStore;
import app.settings.ReportSink;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsTrackerProvider extends Lambda<ReportSink> implements Function0<ReportSink> {

    public final AppContext appContext;

    public AnalyticsTrackerProvider(AppContext appContext) {
        super(0);
        this.appContext = appContext;
    }

    @Override
    public final ReportSink invoke() {
        NavigationHost systemPort = appContext.getSystemPort();
        // Each link in the chain is checked and throws at once if null, so a missing port or store
        // fails here rather than later inside track().
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        ProfileStore profileStore = systemPort.getProfileStore();
        Intrinsics.checkNotNullExpressionValue(profileStore, "appContext.systemPort.application");
        return profileStore.getConfiguration();
    }

}
