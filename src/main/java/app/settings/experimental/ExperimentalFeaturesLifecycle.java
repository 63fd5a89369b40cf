/*
 * Keeps an error callback registered from onCreate to onDestroy so that error reports carry the
 * experimental settings that differ from their defaults; both calls use the one reporter instance
 * the constructor creates.
 */
package app.settings.experimental;

import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.screens.AppContext;
import app.kit.NavAppContext;
import app.settings.ErrorHandler;

public class ExperimentalFeaturesLifecycle implements Lifecycle {

    public final ExperimentalFeaturesReporter reporter;
    public final ErrorHandler listenerRegistry;

    public ExperimentalFeaturesLifecycle(AppContext app) {
        this.reporter = new ExperimentalFeaturesReporter(app);
        // Both casts throw ClassCastException unless app is a NavAppContext whose profile store is
        // an ErrorHandler.
        this.listenerRegistry = (ErrorHandler) ((NavAppContext) app).systemPort.getProfileStore();
    }

    @Override
    public void onCreate() {
        listenerRegistry.addCallback2(reporter);
    }

    @Override
    public void onDestroy() {
        listenerRegistry.removeCallback2(reporter);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
