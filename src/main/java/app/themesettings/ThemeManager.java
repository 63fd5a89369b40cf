/*
 * Route-marker context object that builds a ThemeStateAggregator over the configured sources the
 * first time an app context arrives, and reports ready while one exists. On shutdown it disposes
 * the aggregator and clears it, so a later setAppContext builds a fresh one.
 */
package app.themesettings;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.permission.callback.PermissionCallback;
import app.sdl.routing.SdlRouteMarker;
import app.sdl.routing.SessionFactory;

import java.util.List;

/**
 * Creates a theme state aggregator from the configured theme state sources once the app context is set.
 */
public class ThemeManager implements SdlRouteMarker {

    public ThemeStateAggregator coordinator;
    public final List<SessionFactory> sources;

    public ThemeManager(ThemeSourceList sources) {
        super();
        this.sources = sources.sources;
    }

    @Override
    public void setAppContext(AppContext appContext) {
        // The permission callback component receives the aggregator's arrays of enabled ids. It is
        // fetched on every call, even when an aggregator already exists.
        final PermissionCallback themeComponent = appContext.getSystemPort().getComponent(PermissionCallback.class);

        // A repeated setAppContext while an aggregator exists is ignored, so source sessions are
        // never opened twice.
        if(this.coordinator == null) {
            coordinator = new ThemeStateAggregator(appContext, themeComponent, this.sources);
        }
    }

    @Override
    public boolean isReady() {
        return coordinator != null;
    }

    @Override
    public void shutdown(){
        if (coordinator != null) {
            // Ends all source sessions before the reference is dropped.
            this.coordinator.execute();
            this.coordinator = null;
        }
    }

    @Override
    public void setLocaleComponent(RouteContext localeComponent) {
        ContextGuard.rejectGlobalComponentManager(this, localeComponent);
    }

    /**
     * Context listeners are accepted and ignored here, unlike the throwing variant.
     */
    @Override
    public void addListener(ObservableContext.ObservableContextListener contextListener) {

    }

    @Override
    public void removeListener(ObservableContext.ObservableContextListener contextListener) {

    }
}
