/*
 * Acts as the application context of the navigation UI and ties its parts to one lifecycle. The
 * constructor points the supplied lifecycle manager back at this context, creates the prefetch
 * listener and map info manager, adds the listener to the storage manager, registers a long series
 * of feature observers on the action dispatcher and registers itself as a tag with the service
 * locator. initialize attaches an Android Context, derives the wide-route-bar settings from screen
 * size and sets contextReady. maybeInitialize starts the lifecycle's startup phase once
 * contextReady and ready are both set. onDestroy detaches the Context, and execute undoes what the
 * constructor registered. resolveItem turns a uri into an action host by asking extensions first
 * and then fallback factories.
 */
package app.screens2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.obsatro.gplay.navapp.nds.R;

import app.context.RouteContext;
import app.context.ScreenLookup;
import app.context.TextListener;
import app.action2.ActionHost;
import app.context.ObservableContext;
import app.data.Result2;
import app.screens.MapInfoManager;
import app.screens.NavTextUtils;
import app.screens.ScreenFactory;
import app.nav.ui.ChromeButtonController;
import app.destinations.outofrange.OutOfRangeToast;
import app.kit.ExtensionContextComponent;
import app.kit.NavAppContext;
import app.kit.SigLocaleKitComponent;
import app.core.TaskContext;
import app.debug.status.NetworkStatusDebugController;
import app.map.listener.MapViewListener;
import app.navview.ViewHost;
import app.flow.HomeNavigator;
import app.alerts.BugReportSettingsController;
import app.alerts.CameraModeSync;
import app.alerts.CountrySpeedCameraBanner;
import app.alerts.DayNightController;
import app.alerts.HighwayModeController;
import app.alerts.LowEmissionZoneNotifier;
import app.alerts.NetworkStatusMonitor;
import app.alerts.NipModeMigration;
import app.alerts.PoiController;
import app.alerts.RouteOptionsButtonSetting;
import app.alerts.RoutePlanningController;
import app.alerts.RoutePlanningSettingsObserver;
import app.alerts.SafetySettingsObserver;
import app.alerts.SavedTripSync;
import app.alerts.SearchProviderRegistry;
import app.alerts.SpeedCameraAlertSettings;
import app.alerts.VehicleProfileSync;
import app.alerts.VoiceSelectionChecker;
import app.feature.settings.AppIdComponent;
import app.feature.settings.AutoLogoutController;
import app.feature.settings.ConfigurableFeaturesController;
import app.feature.settings.ContactsPermissionController;
import app.feature.settings.CrashReportingController;
import app.feature.settings.DataUsageConsentSync;
import app.feature.settings.EtaSharingSetting;
import app.feature.settings.ExternalStorageSetting;
import app.feature.settings.GoMobileSubscriptionController;
import app.feature.settings.LauncherShortcutsComponent;
import app.feature.settings.LivePoiEvStationsSetting;
import app.feature.settings.LivePoiFuelStationsSetting;
import app.feature.settings.LivePoiParkingFeature;
import app.feature.settings.MapRegionSettingsPresenter;
import app.feature.settings.MapRegionsPresenter;
import app.feature.settings.MapUpdateBadgeController;
import app.feature.settings.MyDriveSettingsController;
import app.feature.settings.NavigateToPhotoFeature;
import app.feature.settings.PortReceiverComponent;
import app.feature.settings.RemainingRangeReporter;
import app.feature.settings.RequestingPermissionsFeature;
import app.feature.settings.RouteDemoDebugController;
import app.feature.settings.RoutePlanningPreferenceController;
import app.feature.settings.MivaRaController;
import app.feature.settings.MivaRaSettingController;
import app.feature.settings.ShowCurrentSpeedSettingController;
import app.feature.settings.SubscriptionExpiryPresenter;
import app.feature.settings.SubscriptionSyncComponent;
import app.feature.settings.UsageConsentComponent;
import app.feature.settings.VehicleProfileComponent;
import app.feature.settings.VoiceRecognitionSearchSetting;
import app.feature.settings.VolumeSliderVisibleSetting;
import app.settings.experimental.ExperimentalFeaturesLifecycle;
import app.network.usage.NetworkUsageReporter;
import app.poi.category.VehicleEngineTypeProvider;
import app.lifecycle.AppLifecycleManager;
import app.lifecycle.LifecycleManager;
import app.settings.prompts.WhatsNewSurveySettings;
import app.mapregions.RegionUpdatePublisher;
import app.settings.LayoutMetrics;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.map.cache.MapStoreHost;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.FeatureSet;


/**
 * The AppContext of the navigation user interface.
 */
public class MapScreen extends NavAppContext implements NavigationHost.Tag {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * Added to the storage manager by the constructor and removed again in execute, after its
     * subscriptions are cleared.
     */
    public final PrefetchListener prefetchListener;
    /**
     * Shows the no-maps and loading-maps UI and opens the map list as the engine's map list
     * changes; PrefetchListener adds it to the task context while that is active.
     */
    public final MapInfoManager mapInfoManager;
    /**
     * Comes from the constructor arguments. The constructor fills in its services, app, context
     * and initial lifecycle, and maybeInitialize calls its startup phase.
     */
    public final AppLifecycleManager navigationController;
    /**
     * Added as a view callback to its navigator in initialize and removed in execute.
     */
    public final HomeNavigator mapPresenter;
    /**
     * One of the three flags maybeInitialize checks. Unlike contextReady and initDone, onDestroy
     * does not reset it.
     */
    public boolean ready = false;
    /**
     * Set by the first initialize after construction or after onDestroy, and cleared by onDestroy.
     */
    public boolean contextReady = false;
    /**
     * Makes maybeInitialize act only once per initialize/onDestroy cycle.
     */
    public boolean initDone = false;

    /**
     * The What's New and survey visibility settings; execute releases them and nulls the holder
     * only when it is non-null.
     */
    public WhatsNewSurveySettings cacheHolder;
    /**
     * Created once per instance and returned by every getFeatures call.
     */
    public final ScreenFactory stateListener = new CustomScreenFactory(this);

    /**
     * Adds the lifecycle manager to the base builder's arguments. routeContext must not be null,
     * because its search results are read for the locale component.
     */
    public static class ScreenArguments extends NavAppContext.Builder {

        public final AppLifecycleManager controller;

        public ScreenArguments(final ViewHost viewHost, final NavigationHost navigationHost, final FeatureSet featureSet,
                final RouteContext routeContext, final LayoutMetrics layoutMetrics,
                final AppLifecycleManager controller) {
            super(viewHost, navigationHost, featureSet, routeContext, layoutMetrics,
                    new ExtensionContextComponent(), new SigLocaleKitComponent(routeContext.getSearchResults()));
            this.controller = controller;
        }

    }

    /**
     * Constructs an application context instance based on the provided arguments.
     *
     * @param args The arguments to associate with the app context.
     */
    public MapScreen(final ScreenArguments args) {
        // The members used below without being declared here (mapHost, storageManager,
        // serviceLocator, actionDispatcher) are inherited.
        super(args);

        this.navigationController = args.controller;

        final RouteContext routeContext = this.mapHost;

        // These back-references are set before any observer is created, and the lifecycle starts
        // out as an UninitializedLifecycle for this context.
        this.navigationController.appServices = getController();
        this.navigationController.app = this;
        this.navigationController.context = routeContext;
        this.navigationController.currentLifecycle = new LifecycleManager.UninitializedLifecycle(this);
        // Both objects must exist before the listener is added to storageManager, because the
        // listener's onSuccess registers mapInfoManager.
        this.prefetchListener = new PrefetchListener(this);
        this.mapInfoManager = new MapInfoManager(this, storageManager, serviceLocator);
        storageManager.addListener(this.prefetchListener);
        // The service locator is cast to MapViewListener, so it must implement that interface.
        this.mapPresenter = new HomeNavigator((MapViewListener)serviceLocator, this.navigationController, this);
        this.cacheHolder = new WhatsNewSurveySettings(serviceLocator.getSettings("com.obsatro.navui.settings"));

        // Every observer added from here on is dropped in a single step in execute through
        // actionDispatcher.observers.clear().
        actionDispatcher.addObserver(new UsageConsentComponent(this));
        actionDispatcher.addObserver(new AutoLogoutController(this));
        actionDispatcher.addObserver(new ConfigurableFeaturesController(this));
        actionDispatcher.addObserver(new ContactsPermissionController(this));
        actionDispatcher.addObserver(new SearchProviderRegistry(this));


        actionDispatcher.addObserver(new ExternalStorageSetting(this));
        actionDispatcher.addObserver(new EtaSharingSetting(this));
        actionDispatcher.addObserver(new ExperimentalFeaturesLifecycle(this));
        actionDispatcher.addObserver(new CrashReportingController(this));
        actionDispatcher.addObserver(new MapRegionSettingsPresenter(this));

        actionDispatcher.addObserver(new PortReceiverComponent(this));
        actionDispatcher.addObserver(new LauncherShortcutsComponent(this));
        final MyDriveSettingsController myDriveSettingsController = new MyDriveSettingsController(this);
        actionDispatcher.addObserver(myDriveSettingsController);
        final NavigateToPhotoFeature navigateToPhotoFeature = new NavigateToPhotoFeature(this);
        actionDispatcher.addObserver(navigateToPhotoFeature);
        actionDispatcher.addObserver(new RequestingPermissionsFeature(this));
        actionDispatcher.addObserver(new RemainingRangeReporter(this));

        final RouteDemoDebugController routeDemoDebugController = new RouteDemoDebugController(this);
        actionDispatcher.addObserver(routeDemoDebugController);

        actionDispatcher.addObserver(new MivaRaSettingController(this));
        actionDispatcher.addObserver(new DataUsageConsentSync(this));
        actionDispatcher.addObserver(new ShowCurrentSpeedSettingController(this));
        actionDispatcher.addObserver(new VolumeSliderVisibleSetting(this));
        actionDispatcher.addObserver(new SubscriptionExpiryPresenter(this));
        actionDispatcher.addObserver(new LivePoiFuelStationsSetting(this));
        actionDispatcher.addObserver(new SubscriptionSyncComponent(this));
        actionDispatcher.addObserver(new LivePoiEvStationsSetting(this));
        actionDispatcher.addObserver(new LivePoiParkingFeature(this));
        actionDispatcher.addObserver(new MivaRaController(this));
        actionDispatcher.addObserver(new GoMobileSubscriptionController(this));
        actionDispatcher.addObserver(new AppIdComponent(this));
        // Unlike most observers here, it is given the locator and storage manager directly instead
        // of this context.
        actionDispatcher.addObserver(new MapUpdateBadgeController(serviceLocator, storageManager));

        // Registered only on Android Q (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            actionDispatcher.addObserver(new NetworkUsageReporter(this));
        }

        actionDispatcher.addObserver(new VehicleProfileComponent(this));
        actionDispatcher.addObserver(new VoiceRecognitionSearchSetting(this));
        actionDispatcher.addObserver(new MapRegionsPresenter(this));
        actionDispatcher.addObserver(new RoutePlanningPreferenceController(this));
        // From here on, several observers receive the settings store looked up under the same key,
        // fetched again for each one.
        actionDispatcher.addObserver(new VehicleProfileSync(serviceLocator.getSettings("com.obsatro.navui.settings"), storageManager));
        actionDispatcher.addObserver(new VoiceSelectionChecker(this));
        actionDispatcher.addObserver(new PoiController(this, poiLocator.poiCategoryProvider,
                new VehicleEngineTypeProvider(storageManager, serviceLocator.getGlobalSettings())));
        actionDispatcher.addObserver(new NipModeMigration(serviceLocator.getSettings("com.obsatro.navui.settings")));
        actionDispatcher.addObserver(new SafetySettingsObserver(serviceLocator.getSettings("com.obsatro.navui.settings")));
        actionDispatcher.addObserver(new SpeedCameraAlertSettings(serviceLocator.getSettings("com.obsatro.navui.settings")));
        actionDispatcher.addObserver(new RouteOptionsButtonSetting(serviceLocator.getSettings("com.obsatro.navui.settings")));
        actionDispatcher.addObserver(new RoutePlanningSettingsObserver(serviceLocator.getSettings("com.obsatro.navui.settings")));
        actionDispatcher.addObserver(new BugReportSettingsController(getTheme(), serviceLocator.getSettings("com.obsatro.navui.settings")));
        actionDispatcher.addObserver(new NetworkStatusMonitor(serviceLocator));
        actionDispatcher.addObserver(new NetworkStatusDebugController(serviceLocator));
        actionDispatcher.addObserver(new DayNightController(serviceLocator, storageManager));
        actionDispatcher.addObserver(new HighwayModeController(serviceLocator.getSettings("com.obsatro.navui.settings"), serviceLocator.getGlobalSettings(), storageManager));
        actionDispatcher.addObserver(new RoutePlanningController(storageManager));
        actionDispatcher.addObserver(new CameraModeSync(this));
        actionDispatcher.addObserver(new CountrySpeedCameraBanner(this, serviceLocator, serviceLocator.getSettings("com.obsatro.navui.settings")));
        actionDispatcher.addObserver(new LowEmissionZoneNotifier(this, serviceLocator.getSettings("com.obsatro.navui.settings")));
        actionDispatcher.addObserver(new SavedTripSync(this, serviceLocator.getSettings("com.obsatro.navui.settings")));
        // The host marks this context ready once the application is in the foreground; execute
        // clears the registration again.
        serviceLocator.registerTag(this);
    }

    /**
     * Releases what the constructor and initialize set up. Listeners and callbacks are detached
     * first, then dispatcher, kits, alerts and theme are torn down, and the service locator is
     * cleared last.
     */
    @Override
    public void execute() {
        // Undoes the callback added in initialize, so the presenter no longer hears from the
        // navigator.
        mapPresenter.navigator.removeViewCallback(mapPresenter);
        navigationController.execute();
        // Disposes any running prefetch pipeline before the listener is detached, so nothing keeps
        // refreshing after release.
        prefetchListener.subscriptions.clear();
        storageManager.removeListener(prefetchListener);
        storageManager.removeStatusListener(mapInfoManager);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.APPCONTEXT_RELEASED);
        }

        // The dispatcher is deactivated and stopped only if it had started, but its observers are
        // always cleared and it is always detached from its host.
        if (actionDispatcher.started) {
            actionDispatcher.setActive(false);
            actionDispatcher.stop();
        }
        actionDispatcher.observers.clear();
        actionDispatcher.host.removeObserver(actionDispatcher);
        countryCodeCache.clear();
        // uiAdapter must be a ChromeButtonController. Its settings listener is removed and its
        // view reference cleared.
        final ChromeButtonController defaultUiAdapter = (ChromeButtonController)this.uiAdapter;
        defaultUiAdapter.settingsProvider.removeListener(defaultUiAdapter.updateListener);
        defaultUiAdapter.chromeView = null;
        // Each custom kit is shut down before both kit maps are emptied.
        for (final Object action : kitRegistry.customKits.values()) {
            ((ObservableContext)action).shutdown();
        }
        kitRegistry.pendingKits.clear();
        kitRegistry.customKits.clear();
        ((OutOfRangeToast)outOfRangeToast).dismiss();
        poiLocator.poiCategoryProvider.execute();
        // Each alert is cancelled through the manager first, over a copy of the keys because
        // cancelling removes the entry; clearing the map afterwards drops any left.
        for (final String alertKey : new java.util.ArrayList<>(alertManager.pendingRequests.keySet())) {
            alertManager.cancelRequest(alertKey);
        }
        // After every request has been cancelled, the remaining maps and the cache are emptied.
        alertManager.pendingRequests.clear();
        alertManager.listenersByPoint.clear();
        alertManager.mCache.evictAll();

        // The holder is set to null after release, so if execute runs a second time this step is
        // skipped.
        if (cacheHolder != null) {
            cacheHolder.execute();
            cacheHolder = null;
        }

        if (safetyDependencies != null) {
            safetyDependencies.execute();
            safetyDependencies = null;
        }

        // The theme-id settings listener is removed and the drawable cache evicted; the asset task
        // is released only if one exists.
        themeManager.settings.removeListener(themeManager, "com.obsatro.navui.setting.themeid");
        themeManager.drawableCache.evictAll();
        if (themeManager.assetTask != null) {
            themeManager.assetTask.release();
            themeManager.assetTask = null;
        }
        routeManager.execute();
        actionHub.execute();
        guidanceState.execute();
        // Undoes the constructor's registerTag(this) before the session manager and service
        // locator are cleared.
        serviceLocator.registerTag(null);
        sessionManager.execute();
        serviceLocator.clear();
        listeners.clear();
        tickerController.stop();
    }

    /**
     * initDone is set before the startup call, so a call made again while it runs does nothing.
     * startupDone prevents a second startup; for example, after onDestroy and a new initialize,
     * the startup that already ran is skipped.
     */
    public final void maybeInitialize() {
        if (!initDone && contextReady && ready) {
            initDone = true;
            if (!navigationController.startupDone.get()) {
                navigationController.runStartupPhase();
            }
        }
    }

    @Override
    public ScreenFactory getFeatures() {
        return stateListener;
    }

    @Override
    public void initialize(final Context context, final Bundle savedInstanceState) {
        this.context = context;

        final DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        final PreferenceStore preferenceStore =
                serviceLocator.getSettings("com.obsatro.navui.settings");

        final float densityDpi = (float)displayMetrics.densityDpi;
        // The longer screen side in density-independent units, px * 160 / dpi. For example, 2400
        // px at 480 dpi gives 800.
        final float screenSize =
                (float)Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 160.0F / densityDpi;

        final int minScreenSize = NavUtils.getAttrDataOrDefault(this.context,
                R.attr.navui_screenSizeForWideRouteBarAvailable, 0);
        // A theme attribute of 0, the default, turns support off. With a minimum of 600, a screen
        // of 800 counts as supported.
        final boolean wideRouteSupported = minScreenSize > 0 && screenSize >= (float)minScreenSize;
        preferenceStore.putBoolean("com.obsatro.navui.setting.ShowWideRouteBar.SupportedByScreenSize",
                wideRouteSupported);

        // The flag defaults to true and is written as false right away, so the automatic choice
        // runs only once. An enabled-size attribute of 0 turns the bar on for every supported
        // screen.
        if (preferenceStore.getBoolean("com.obsatro.navui.setting.ShowWideRouteBar.auto.evaluate", true)) {
            final int enabledScreenSize =
                    NavUtils.getAttrDataOrDefault(this.context, R.attr.navui_screenSizeForWideRouteBarEnabled, 0);
            preferenceStore.putBoolean("com.obsatro.navui.setting.ShowWideRouteBar",
                    wideRouteSupported && screenSize >= (float)enabledScreenSize);
            preferenceStore.putBoolean("com.obsatro.navui.setting.ShowWideRouteBar.auto.evaluate", false);
        }

        if (actionHub.map != null) {
            actionHub.map.applyMapColors(this.context);
        }
        actionHub.refresh();
        routeState.attachContext(this.context);
        guidanceState.attachContext(this.context);
        // Cleared here and set again by onDestroy.
        this.shutdown = false;
        this.routeManager.initialize(context, savedInstanceState);
        this.actionHub.context = context;
        this.actionHub.refresh();
        if (DebugFlags.DEBUG_UI) {
            AppUtils.logDeviceInfo(context);
        }

        // contextReady is false only before the first initialize or after onDestroy, so this path
        // runs once per cycle and may start the startup phase.
        if (!contextReady) {
            contextReady = true;
            maybeInitialize();
        }

        final ContextApplier contextApplier = new ContextApplier(context);
        // With no scheduler, subscribing runs ProfileCallable on the calling thread, and
        // ContextApplier receives its result if there is one.
        new io.reactivex.internal.operators.maybe.MaybeFromCallable<>(new ProfileCallable(this)).subscribe(contextApplier);
        this.mapPresenter.navigator.addViewCallback(this.mapPresenter);

        // Delegate initialize command to all extensions.
        for (final TextListener extension : this.routeManager.getAll(TextListener.class)) {
            // Extensions are initialized last, after the core state already has the new Context.
            extension.initialize(context, savedInstanceState);
        }

    }

    @Override
    public <T extends ActionHost> T resolveItem(final Uri uri) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String logMessage = "CustomNewAction " + uri;
        }

        // The authority is taken once, for the ActionFactory fallback.
        final String authority = NavTextUtils.getUriHost(uri);
        // The first extension that recognizes the uri provides the action host
        Result2<ActionHost> outcome = null;
        for (final ScreenLookup lookup : this.routeManager.getAll(ScreenLookup.class)) {
            final ActionHost item = lookup.resolveItem(uri);
            if (item != null) {
                outcome = Result2.ofNullable(item);
                break;
            }
        }
        // With no match the chain below starts as a failure: the mobile actions and then the
        // built-in actions are tried, and a uri that none of them knows goes to the error handler.
        if (outcome == null) {
            outcome = Result2.failure(new ClassNotFoundException("Class not recognized by any of Exts"));
        }
        // Each flatMapError runs only if everything before it failed: ActionFactory, then
        // ActionFromUri. A final failure goes to dispatchAction and orNull returns null. For
        // example, a uri that no extension knows but ActionFromUri handles returns that host. The
        // result is cast to the caller's T without a check.
        return (T)outcome
                .flatMapError(error -> (Result2<ActionHost>) new ActionFactory(this, authority, uri).get())
                .flatMapError(error -> new ActionFromUri(this, uri).get())
                .map(PassThroughMapper.INSTANCE)
                .onError(error -> dispatchAction((Throwable)error))
                .orNull();
    }

    @Override
    public void onDestroy() {
        // Runs the same callable as initialize, but ResetConsumer receives the result instead of
        // ContextApplier.
        new io.reactivex.internal.operators.maybe.MaybeFromCallable<>(new ProfileCallable(this)).subscribe(ResetConsumer.INSTANCE);
        // initDone and contextReady are reset and ready is left as it is, so the next initialize
        // can pass through maybeInitialize again.
        this.initDone = false;

        contextReady = false;
        routeState.onDestroy();
        guidanceState.onDestroy();
        this.shutdown = true;
        routeManager.onDestroy();
        // The map is destroyed and both Context references are dropped, so no Context is held
        // after destroy.
        actionHub.destroyMap();
        actionHub.context = null;
        this.context = null;
    }

    /**
     * Runs region-update prefetching while a map is available and disposes it when the connection
     * is lost or the map is removed; the map info manager hears the map list while connected.
     */
    public static class PrefetchListener implements TaskContext.StateListener {
        public final MapScreen owner;
        /**
         * Cleared in onFailure, on NO_MAP and in execute. Clearing disposes the current
         * subscriptions and keeps the container usable, so a later onSuccess can add new ones.
         */
        public final io.reactivex.disposables.CompositeDisposable subscriptions;

        public PrefetchListener(final MapScreen context) {
            final io.reactivex.disposables.CompositeDisposable subscriptions1;
            owner = context;
            subscriptions1 = new io.reactivex.disposables.CompositeDisposable();
            subscriptions = subscriptions1;
        }

        @Override
        public void onSuccess() {
            // Registers the map info manager, then turns region updates from the storage manager
            // into a stream filtered by FlagPredicate. concatMapMaybe handles one update at a
            // time, in order, with two prefetched, and refreshes each host that ResultMapper
            // yields. Errors go to RxJava's missing-error handler.
            owner.storageManager.addStatusListener(owner.mapInfoManager);
            final io.reactivex.Observable updates = new io.reactivex.internal.operators.observable.ObservableCreate<>(new RegionUpdatePublisher(owner.storageManager))
                    .filter(FlagPredicate.INSTANCE::test);
            subscriptions.add(updates.concatMapMaybe(new ResultMapper(this), 2)
                    .subscribe(host -> ((MapStoreHost)host).refresh(), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
        }

        @Override
        public void onFailure(final Boolean permanent, final TaskContext.StateListener.ConnectionLostReason reason) {
            // Runs whatever the permanent flag and reason are: the pipelines are disposed and the
            // map info manager stops listening until the next onSuccess.
            subscriptions.clear();
            owner.storageManager.removeStatusListener(owner.mapInfoManager);
        }

        @Override
        public void onMapState(final TaskContext.MapState state) {
            // Only NO_MAP stops prefetching. The map info manager stays registered, and other
            // states leave the pipelines running.
            if (state == TaskContext.MapState.NO_MAP) {
                subscriptions.clear();
            }
        }
    }
}
