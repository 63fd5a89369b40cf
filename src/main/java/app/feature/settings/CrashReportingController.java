/*
 * Registers itself as an error callback on the ErrorHandler taken from the service locator. On
 * each reported error it hands the current report sink to the ViewStateListener kit through
 * MivaRaObserver, if that kit is available. onCreate adds the callback and onDestroy removes it,
 * so errors are handled only between those two calls.
 */
package app.feature.settings;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.kit.NavAppContext;
import app.settings.ErrorHandler;
import app.settings.ReportSink;
import app.ui.callbacks.ViewStateListener;

public class CrashReportingController implements Lifecycle, ErrorHandler.ErrorCallback {

    public final ErrorHandler registry;
    public final AppContext appContext;

    public CrashReportingController(final AppContext appContext) {
        this.appContext = appContext;
        // The AppContext must be a NavAppContext and the profile store must be an ErrorHandler, or
        // the casts throw ClassCastException.
        this.registry = (ErrorHandler) ((NavAppContext) appContext).serviceLocator.getProfileStore();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onCreate() {
        this.registry.addCallback2(this);
    }

    @Override
    public void onDestroy() {
        this.registry.removeCallback2(this);
    }

    @Override
    public boolean handleError(final Thread thread, final Throwable throwable) {
        final ReportSink profile = this.appContext.getSystemPort().getProfileStore().getReportSink();
        this.appContext.getTheme().getKitAsync(ViewStateListener.class).ifPresent(new MivaRaObserver(profile));
        return false;
    }

    @Override
    public ErrorHandler.ErrorPhase getPhase() {
        return ErrorHandler.ErrorPhase.PREPARATION;
    }
}
