package app.kit;

import android.content.Context;
import android.os.Bundle;

import app.context.RouteContext;
import app.core.TaskContext;
import app.destinations.outofrange.OutOfRangeToast;
import app.destinations.outofrange.OutOfRangeWarning;
import app.features.FeatureToggles;
import app.kit2.ComponentRequester;
import app.kit2.KitListeners;
import app.kit2.KitProvider;
import app.map.defaultmap.DefaultCameraHost;
import app.navview.ViewHost;
import app.settings.LayoutMetrics;
import app.settings.NavigationHost;
import app.settings.dependency.SafetyFeatureDependencies;
import app.util.FeatureSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of the navigation app context: it holds the parts that its Builder hands in and the
 * components made from them, answers the AppContext getters from them, and carries the context
 * through its lifecycle (initialize, start, stop, destroy). MapScreen is the concrete context.
 */
public abstract class NavAppContext implements app.screens.AppContext {

    /**
     * Lock group of the dialogs that belong to the app context.
     */
    public static final Object LOCK = new Object();

    /**
     * The parts a context is built from.
     */
    public static class Builder {
        public final ViewHost viewHost;
        public final NavigationHost navigationHost;
        public final FeatureSet featureSet;
        public final RouteContext routeContext;
        public final LayoutMetrics layoutMetrics;
        public final ExtensionContextComponent extensions;
        public final SigLocaleKitComponent kits;

        public Builder(final ViewHost viewHost, final NavigationHost navigationHost, final FeatureSet featureSet,
                final RouteContext routeContext, final LayoutMetrics layoutMetrics,
                final ExtensionContextComponent extensions, final SigLocaleKitComponent kits) {
            this.viewHost = viewHost;
            this.navigationHost = navigationHost;
            this.featureSet = featureSet;
            this.routeContext = routeContext;
            this.layoutMetrics = layoutMetrics;
            this.extensions = extensions;
            this.kits = kits;
        }
    }

    public final ViewHost viewHost;
    public final FeatureSet featureSet;
    public final LayoutMetrics layoutMetrics;
    public final RouteContext mapHost;

    /**
     * The system port; its callers name it by each of these fields.
     */
    public final NavigationHost serviceLocator;
    public final NavigationHost systemPort;
    public final NavigationHost services;
    public final NavigationHost app;
    public final NavigationHost settingsProvider;
    public final NavigationHost systemContext;

    /**
     * The task context of the route context; its callers name it by each of these fields.
     */
    public final TaskContext storageManager;
    public final TaskContext taskKit;
    public final TaskContext taskContext;

    /**
     * The extensions: each lifecycle call of the context is handed on to them.
     */
    public final ExtensionContextComponent routeManager;
    public final SigLocaleKitComponent kitRegistry;
    public final MapPresenter mapPresenterComponent;
    public final OutOfRangeWarning outOfRangeToast;
    public final Map<String, String> countryCodeCache = new HashMap<>();
    public SafetyFeatureDependencies safetyDependencies;

    public Context context;
    public boolean shutdown = true;
    public boolean started = false;
    public final List<AppContextListener> listeners = new ArrayList<>();

    public NavAppContext(final Builder builder) {
        this.viewHost = builder.viewHost;
        this.featureSet = builder.featureSet;
        this.layoutMetrics = builder.layoutMetrics;
        this.mapHost = builder.routeContext;
        this.serviceLocator = builder.navigationHost;
        this.systemPort = builder.navigationHost;
        this.services = builder.navigationHost;
        this.app = builder.navigationHost;
        this.settingsProvider = builder.navigationHost;
        this.systemContext = builder.navigationHost;
        this.storageManager = builder.routeContext.getPlanner();
        this.taskKit = this.storageManager;
        this.taskContext = this.storageManager;
        this.routeManager = builder.extensions;
        this.kitRegistry = builder.kits;
        this.mapPresenterComponent = new MapPresenter(this, new DefaultCameraHost());
        this.outOfRangeToast = new OutOfRangeToast(this);
        this.routeManager.setDirectiveListener(this);
    }

    @Override
    public boolean isShutdown() {
        return this.shutdown;
    }

    @Override
    public void addListener(final AppContextListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(final AppContextListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onStart() {
        this.started = true;
        this.routeManager.onStart();
        for (final AppContextListener listener : new ArrayList<>(this.listeners)) {
            listener.onStarted();
        }
    }

    @Override
    public void onStop() {
        this.started = false;
        this.routeManager.clearDirectives();
        for (final AppContextListener listener : new ArrayList<>(this.listeners)) {
            listener.onStopped();
        }
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    @Override
    public LayoutMetrics getSettingsPort() {
        return this.layoutMetrics;
    }

    @Override
    public NavigationHost getSystemPort() {
        return this.serviceLocator;
    }

    @Override
    public KitProvider getTheme() {
        return this.kitRegistry;
    }

    @Override
    public ComponentRequester getRouteState() {
        return this.mapPresenterComponent;
    }

    @Override
    public FeatureToggles getAnalytics() {
        return this.mapHost.getPreferences();
    }

    @Override
    public KitListeners getFeatureLoader() {
        return this.routeManager;
    }

    @Override
    public ViewHost getTrafficPort() {
        return this.viewHost;
    }

    @Override
    public TaskContext getStorage() {
        return this.storageManager;
    }

    @Override
    public OutOfRangeWarning getEvStationManager() {
        return this.outOfRangeToast;
    }
}
