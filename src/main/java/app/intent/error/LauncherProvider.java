/*
 * Supplies the screen host for the lazy launcher in IntentErrorHandler by asking the system port
 * for its ScreenHost view model.
 */
package app.intent.error;

import app.context.AppContext;
import app.reporting.ScreenHost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LauncherProvider extends Lambda<ScreenHost> implements Function0<ScreenHost> {
    public final AppContext appContext;

    public LauncherProvider(AppContext context) {
        super(0);
        this.appContext = context;
    }

    @Override
    public ScreenHost invoke() {
        return this.appContext.getSystemPort().getViewModel(ScreenHost.class);
    }
}
