/*
 * Builds a navigation app context from the Builder's parts. The constructor aliases the navigation
 * host into six fields and the planner into three, creates the POI, icon, menu, popup and chrome
 * components in dependency order, and finally registers the context with the kit registry and as
 * directive listener. Two switches govern the feature parts: the blocking state controller makes
 * the LifecycleDispatcher create or destroy them, while onStart, onStop and onResume2 set its
 * active flag, so parts resume only when both hold. Observable actions go through execute, which
 * tracks them for isBusy and relays each completion to observers.
 */
package app.kit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.setting.SettingManager;
import com.obsatro.navui.setting.SettingProvider;

import app.action.SearchScreenUriBuilder;
import app.action2.ActionHost;
import app.action2.ActionKey;
import app.action2.ActionKeys;
import app.context.AppContextIdentifier;
import app.context.Controller;
import app.context.ObservableComponent;
import app.context.RouteContext;
import app.context.ScreenComponent;
import app.context.ThemeDetails;
import app.core.TaskContext;
import app.destination.suggestions.DestinationSuggestions;
import app.destinations.outofrange.OutOfRangeToast;
import app.destinations.outofrange.OutOfRangeWarning;
import app.directive.view.DirectiveFragmentView;
import app.directive.view.DirectiveHost;
import app.features.FeatureToggles;
import app.guidance.restriction.VehicleRestrictionDrawableFactory;
import app.icon.cache.IconResolver;
import app.kit2.ActionRegistry;
import app.kit2.ComponentRequester;
import app.kit2.KitListeners;
import app.kit2.KitProvider;
import app.kit2.KitTree;
import app.map.defaultmap.DefaultCameraHost;
import app.map.defaultmap.PoiPaymentPinResolver;
import app.map.defaultmap.SigDefaultMap;
import app.nav.ui.ChromeButtonController;
import app.nav.ui.NearestParkingSearchController;
import app.nav.ui.PoiCategoryVisibility;
import app.nav.ui.RouteCallbacks;
import app.navview.ViewHost;
import app.poi.category.PoiCategoryManager;
import app.screens.MapContextPopup;
import app.screens.MapScreenController;
import app.screens.StreetViewImageProvider;
import app.settings.LayoutMetrics;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.dependency.SafetyFeatureDependencies;
import app.util.FeatureSet;
import app.util.FontRegistry;
import d.a.a.route.visibility.Visibility2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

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
        /**
         * The NavAppContext constructor copies each of these; routeContext also supplies the
         * planner and the map provider, and navigationHost supplies the Android context and the
         * settings.
         */
        public final ViewHost viewHost;
        public final NavigationHost navigationHost;
        public final FeatureSet featureSet;
        public final RouteContext routeContext;
        public final LayoutMetrics layoutMetrics;
        public final ExtensionContextComponent extensions;
        public final SigLocaleKitComponent kits;

        /**
         * Stores the references without checks, so a null part fails only later, when the
         * NavAppContext constructor first calls into it.
         */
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
    /**
     * Receives this context through setValue at the end of the constructor, and is what getTheme
     * returns.
     */
    public final SigLocaleKitComponent kitRegistry;
    public final OutOfRangeWarning outOfRangeToast;
    public final Map<String, String> countryCodeCache = new HashMap<>();
    public SafetyFeatureDependencies safetyDependencies;

    /**
     * The identifier of this context; its name is also the view id of the default map.
     */
    public final AppContextIdentifier identifier = AppContextIdentifier.DEFAULT_IDENTIFIER;
    /**
     * True when the FLAG_DEBUGGABLE bit of the application info is set; read once at construction.
     */
    public final boolean debuggable;
    /**
     * The fonts of the map labels and of the drawn icons.
     */
    public final FontRegistry fontProvider = new FontRegistry();
    /**
     * Blocked while a lifecycle phase runs; the feature parts run only while it runs.
     */
    public final BlockingStateController tickerController = new BlockingStateController();
    /**
     * The feature setting parts, registered by the concrete context.
     */
    public final LifecycleDispatcher actionDispatcher;
    /**
     * The default map and the tasks that depend on it.
     */
    public final MapPresenter actionHub;
    /**
     * The directive menu items (getMapState).
     */
    public final DirectiveFragmentView guidanceState;
    /**
     * The directive set of the map context popup (getOptions).
     */
    public final DirectiveHost routeState;
    public final StreetViewImageCache alertManager;
    /**
     * Created as a ChromeButtonController, and inflateView casts it back to that class, so it must
     * stay one.
     */
    public final Visibility2 uiAdapter;
    public final PoiCategoryManager sessionManager;
    public final PoiCategoryVisibility poiLocator;
    /**
     * Built from the planner, the map provider, a payment pin resolver over the POI visibility and
     * the screen density; getSettingsPort returns it.
     */
    public final IconUriResolver routeTracker;
    public final IconResolver themeManager;
    public final ActionKeys searchUris = new SearchScreenUriBuilder();
    public final DestinationSuggestions destinationSuggestions;
    public final NearestParkingSearchController parkingSearch;
    /**
     * Null until the first getSettingManager call creates it.
     */
    public SettingManager settingManager;
    /**
     * Insertion ordered; getThemes and getCustomThemes hand out these live maps, so changes made
     * by callers land here.
     */
    public final Map<String, ThemeDetails> themes = new LinkedHashMap<>();
    public final Map<String, ThemeDetails> customThemes = new LinkedHashMap<>();
    /**
     * The observable actions that run, and who is told when one completes.
     */
    public final Set<ObservableAction> runningActions = new LinkedHashSet<>();
    /**
     * Copy-on-write, so an observer may add or remove observers while a completion is being
     * relayed without disturbing that loop.
     */
    public final List<ObservableAction.Listener> actionObservers = new CopyOnWriteArrayList<>();

    public Context context;
    public boolean shutdown = true;
    /**
     * Set by onStart and cleared by onStop; onResume2 does not touch it.
     */
    public boolean started = false;
    /**
     * Each notification loops over a copy, so a listener may remove itself inside onStarted or
     * onStopped; a listener added twice hears each event twice.
     */
    public final List<AppContextListener> listeners = new ArrayList<>();

    /**
     * Orders setting versions part by part ("1.10" after "1.9"), numerically where both parts are
     * numbers; no version comes before any version.
     */
    public static final Comparator<String> VERSION_ORDER = new Comparator<String>() {
        @Override
        public int compare(final String first, final String second) {
            // Null comes first: (null, "1") gives -1, ("1", null) gives 1, and (null, null) gives
            // 0.
            if (first == null || second == null) {
                return first == null ? (second == null ? 0 : -1) : 1;
            }
            // String.split drops trailing empty strings, so "1.2." splits like "1.2"; an inner
            // empty part, as in "1..2", is not a number and takes the text comparison below.
            final String[] firstParts = first.split("\\.");
            final String[] secondParts = second.split("\\.");
            for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
                // The shorter version is padded with "0", so "1.2" and "1.2.0" compare equal, and
                // "1.2.1" comes after "1.2".
                final String firstPart = i < firstParts.length ? firstParts[i] : "0";
                final String secondPart = i < secondParts.length ? secondParts[i] : "0";
                int result;
                try {
                    // Numeric parts compare as numbers: "10" against "9" gives 1, so "1.10"
                    // follows "1.9"; a part beyond long range also throws and falls back to text.
                    result = Long.compare(Long.parseLong(firstPart), Long.parseLong(secondPart));
                } catch (final NumberFormatException e) {
                    // If either part is not a number, both compare as text, so "1.10" against
                    // "1.beta" compares "10" with "beta" and is negative because '1' sorts before
                    // 'b'.
                    result = firstPart.compareTo(secondPart);
                }
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        }
    };
    /**
     * Every lookup through this provider gets the same version comparator.
     */
    public final SettingProvider settingProvider = () -> VERSION_ORDER;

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
        // The planner backs all three task context aliases, as well as the POI category manager
        // and the icon resolver below.
        this.storageManager = builder.routeContext.getPlanner();
        this.taskKit = this.storageManager;
        this.taskContext = this.storageManager;
        this.routeManager = builder.extensions;
        this.kitRegistry = builder.kits;
        // The Android context, settings store and global settings used to build the components
        // below all come from the navigation host.
        final Context appContext = this.serviceLocator.getContext();
        final PreferenceStore settings = this.serviceLocator.getSettings("com.obsatro.navui.settings");
        this.debuggable = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The dispatcher registers itself on the ticker controller in its own constructor, so the
        // controller's state changes create and destroy the feature parts from here on.
        this.actionDispatcher = new LifecycleDispatcher(this.tickerController);
        this.sessionManager = new PoiCategoryManager(appContext, this.storageManager,
                this.serviceLocator.getGlobalSettings(), settings, PoiCategoryManager.PoiMode.PermanentPoisOnMap);
        // The map presenter comes first: the POI visibility queues its map setup on it.
        this.actionHub = new MapPresenter(this, new DefaultCameraHost());
        // Needs the session manager's category stream, and must come before the icon resolver,
        // whose payment pin resolver reads it.
        this.poiLocator = new PoiCategoryVisibility(this, this.sessionManager.observeCategories());
        this.routeTracker = new IconUriResolver(this.storageManager, builder.routeContext.getMapProvider(),
                new PoiPaymentPinResolver(settings, this.poiLocator),
                appContext.getResources().getDisplayMetrics().densityDpi);
        // An eighth of the heap for the drawn icons.
        this.themeManager = new IconResolver((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8),
                settings, this.routeTracker, new VehicleRestrictionDrawableFactory(this.fontProvider));
        // The view host gets the icon resolver built just above, whose cache is maxMemory / 8
        // bytes, e.g. 268435456 / 8 = 33554432; Math.min keeps the int cast in range when the heap
        // has no set limit.
        this.viewHost.setMarkerStyles(this.themeManager);
        // Receives the context while the constructor is still running: at this point
        // guidanceState, routeState, alertManager and the later fields are still null.
        this.outOfRangeToast = new OutOfRangeToast(this);
        this.guidanceState = new MenuComponent(appContext, this.serviceLocator);
        this.routeState = new MapContextDirectiveSet(this.serviceLocator, this.serviceLocator.getGlobalSettings());
        // The popup's directive set takes the settings store after construction, not through its
        // constructor.
        this.routeState.setSystemSettings(settings);
        this.alertManager = new StreetViewImageCache(settings);
        this.uiAdapter = new ChromeButtonController(this.serviceLocator, this.viewHost);
        this.destinationSuggestions = new DestinationSuggestions(this);
        this.parkingSearch = new NearestParkingSearchController(this);
        this.safetyDependencies = new SafetyFeatureDependencies(this, settings);
        // Registration comes last, after every final field is set, so callbacks from the kit
        // registry or the directive sources see a complete context.
        this.kitRegistry.setValue(this);
        this.routeManager.setDirectiveListener(this);
        this.guidanceState.setDirectiveListener(this);
        this.routeState.setDirectiveListener(this);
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
        // Extensions are started before the feature parts resume and before listeners hear
        // onStarted.
        this.routeManager.onStart();
        // Resumes the feature parts only if the ticker controller already runs; otherwise the
        // dispatcher just keeps the flag until it starts.
        this.actionDispatcher.setActive(true);
        for (final AppContextListener listener : new ArrayList<>(this.listeners)) {
            listener.onStarted();
        }
    }

    @Override
    public void onStop() {
        this.started = false;
        // Stopping clears the extensions' directives instead of calling a stop on them.
        this.routeManager.clearDirectives();
        this.actionDispatcher.setActive(false);
        for (final AppContextListener listener : new ArrayList<>(this.listeners)) {
            listener.onStopped();
        }
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    @Override
    public IconUriResolver getSettingsPort() {
        return this.routeTracker;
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
        return this.actionHub;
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

    @Override
    public void onResume2() {
        // Reactivates the feature parts only; started and the listeners are left as they are.
        this.actionDispatcher.setActive(true);
    }

    /**
     * The map's tasks keep their state in the bundle.
     */
    @Override
    public void saveState(final Bundle state) {
        // restoreState2 walks the same task list in the same order and hands each task the whole
        // bundle, so the keys of different tasks must not collide.
        for (final ObservableComponent task : this.actionHub.tasks) {
            task.saveState(state);
        }
    }

    @Override
    public void restoreState2(final Bundle state) {
        for (final ObservableComponent task : this.actionHub.tasks) {
            task.restoreState(state);
        }
    }

    @Override
    public ActionRegistry getMapState() {
        return this.guidanceState;
    }

    @Override
    public KitTree getOptions() {
        return this.routeState;
    }

    @Override
    public Controller getController() {
        return this.tickerController;
    }

    @Override
    public AppContextIdentifier getIdentifier() {
        return this.identifier;
    }

    @Override
    public LayoutMetrics getLocationPort() {
        return this.layoutMetrics;
    }

    @Override
    public ActionKeys getMapStyle() {
        return this.searchUris;
    }

    @Override
    public Visibility2 getAudioPort() {
        return this.uiAdapter;
    }

    @Override
    public Map<String, ThemeDetails> getThemes() {
        return this.themes;
    }

    @Override
    public Map<String, ThemeDetails> getCustomThemes() {
        return this.customThemes;
    }

    @Override
    public SettingProvider getSettingProvider() {
        return this.settingProvider;
    }

    /**
     * Refreshes the default map: it is made when the map session is ready, with its tasks once a
     * context is there.
     */
    @Override
    public void reset() {
        this.actionHub.refresh();
    }

    /**
     * The chrome (back and map buttons) of the screens, made for the inflater's context.
     */
    @Override
    public Object inflateView(final LayoutInflater layoutInflater) {
        // Builds the chrome for the inflater's own context rather than the stored one.
        return ((ChromeButtonController) this.uiAdapter).createView(layoutInflater.getContext());
    }

    /**
     * Runs the action and keeps it as running until it reports completion to its listener.
     */
    @Override
    public void execute(final ObservableAction action) {
        // Recorded before execute, so an action that completes synchronously inside execute is
        // still found and removed by its listener.
        this.runningActions.add(action);
        action.setListener(new ObservableAction.Listener() {
            @Override
            public void onComplete(final ActionHost completed) {
                runningActions.remove(action);
                // Observers are told after the removal, so isBusy already reflects the completion
                // when they run.
                for (final ObservableAction.Listener observer : actionObservers) {
                    observer.onComplete(completed);
                }
            }
        });
        action.execute();
    }

    @Override
    public boolean isBusy() {
        return !this.runningActions.isEmpty();
    }

    @Override
    public void addObserver(final ObservableAction.Listener listener) {
        this.actionObservers.add(listener);
    }

    @Override
    public void removeObserver(final ObservableAction.Listener listener) {
        this.actionObservers.remove(listener);
    }

    @Override
    public DestinationSuggestions getRouteSettings() {
        return this.destinationSuggestions;
    }

    @Override
    public PoiCategoryVisibility getPaymentProviders() {
        return this.poiLocator;
    }

    /**
     * Inflated from the app's settings (with their overrides) on first use.
     */
    @Override
    public SettingManager getSettingManager() {
        if (this.settingManager == null) {
            this.settingManager = new SettingManager(this, this.serviceLocator.getContext(), R.xml.mykonos_settings,
                    R.xml.setting_overrides);
        }
        return this.settingManager;
    }

    @Override
    public MapContextPopup createPanelView(final Model<MapScreenController.MapContextKey> model,
            final RouteCallbacks routeCallbacks, final Context context) {
        // A new popup is made on each call, bound to this context, the model and the given Android
        // context.
        return new MapContextPopup(this, model, routeCallbacks, context);
    }

    @Override
    public StreetViewImageProvider getNavigationPanel() {
        return this.alertManager;
    }

    /**
     * The action for the uri, with the values of the screen state set on it.
     */
    @Override
    public ActionHost openUriRequest(final Uri uri, final ScreenComponent.ScreenStateProvider screenStateProvider) {
        // A null action is returned as is, without applying the state.
        final ActionHost action = resolveItem(uri);
        if (action != null && screenStateProvider != null) {
            // Every entry of the provider's state is copied onto the action, one setValue per key.
            for (final Map.Entry<ActionKey, Object> entry : screenStateProvider.getState().entrySet()) {
                action.setValue(entry.getKey(), entry.getValue());
            }
        }
        return action;
    }

    /**
     * A route is active while the default map's current route has route data.
     */
    @Override
    public boolean isRouteActive() {
        // Each link of the chain is checked for null, so this returns false rather than throwing
        // when there is no map or no route yet.
        final SigDefaultMap map = this.actionHub.map;
        return map != null && map.currentRoute != null && map.currentRoute.getRouteData() != null;
    }

    @Override
    public NearestParkingSearchController getActivityRouter() {
        return this.parkingSearch;
    }

    /**
     * A uri that no extension and no action knows is reported.
     */
    public void dispatchAction(final Throwable error) {
        // Hands the error to the profile store's report sink; nothing is shown to the user here.
        this.serviceLocator.getProfileStore().getReportSink().reportException(error);
    }
}
