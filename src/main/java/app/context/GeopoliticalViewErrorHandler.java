/*
 * Error consumer that, for each Throwable it receives, sets the user property GeopoliticalView not
 * available on the ReportSink reached through the app context's system port.
 */
package app.context;

import app.data.ValueConsumer;
import app.settings.ProfileStore;
import app.settings.ReportSink;
import kotlin.jvm.internal.Intrinsics;

public final class GeopoliticalViewErrorHandler<T> implements ValueConsumer {

    public final AppContext appContext;

    public GeopoliticalViewErrorHandler(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void accept(Object o) {
        // Input that is not a Throwable fails the cast. The throwable's own details are not
        // recorded, only the fixed property.
        Throwable it = (Throwable) o;
        Intrinsics.checkNotNullParameter(it, "it");

        final ProfileStore profileStore = appContext.getSystemPort().getProfileStore();
        Intrinsics.checkNotNullExpressionValue(profileStore, "this.systemPort.application");
        final ReportSink errorReporter = profileStore.getConfiguration();
        Intrinsics.checkNotNullExpressionValue(errorReporter, "this.systemPort.application.errorReporter");
        errorReporter.setUserProperty("GeopoliticalView not available");
    }

}
