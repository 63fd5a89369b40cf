package com.obsatro.mykonosapp;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.mobileremotesystemport.activities.LockScreenActivity;
import com.obsatro.navui.errorreporter.BugsnagErrorReporter;
import com.obsatro.navui.mobilesystemport.MobileSystemApplication;

import app.analytics.AnalyticsTracker;
import app.analytics.action.ActionTracker;
import app.analytics.action.DescriptorXmlLoader;
import app.analytics.control.ContextController;
import app.analytics.core.AnalyticsContext;
import app.analytics.events.AnalyticsListenerBinder;
import app.analytics.events.GermanSpeedCameraTracker;
import app.analytics.events.InputEventTracker;
import app.analytics.events.RouteTracker;
import app.analytics.events.SdlConnectionAnalytics;
import app.analytics.events.SimCardCountryAnalytics;
import app.analytics.events.SubscriptionTypeSetting;
import app.analytics.events.UserTypeSetting;
import app.analytics.menu.AnalyticsMenuItemsLoader;
import app.analytics.menu.MenuAnalyticsTracker;
import app.analytics.screen.ScreenAnalyticsListener;
import app.analytics.settings.AnalyticsSettingItemsLoader;
import app.analytics.settings.SettingsAnalyticsTracker;
import app.billing.manager.BillingManager;
import app.billing.manager.UnpaidBillingManager;
import app.connection.ConnectionManager;
import app.connection.ConnectionProvider;
import app.context.AppContext;
import app.context.ThemeDetails;
import app.context.ScreenLookup;
import app.context.RouteContext;
import app.data.Result2;
import app.display.MapView2;
import app.display2.VirtualDisplayRenderer;
import app.driving.monitor.NavDrivingMonitor;
import app.driving.monitor.RouteStartDetector;
import app.driving.monitor.RouteStatusMonitor;
import app.event.EventListener;
import app.interaction.InteractionDispatcher;
import app.lifecycle.AppLifecycleManager;
import app.lifecycle.RunningTasks;
import app.lifecycle.ShutdownTasks;
import app.lifecycle.StartupTasks;
import app.lifecycle3.ServiceHandle;
import app.mapview.animation.ViewFactory;
import app.mivara.MivaRaFeatureImpl;
import app.mobile.viewbinding.MobileViewFactory;
import app.navview.ViewFactoryHost;
import app.notification.channels.AppUpdatedChannel;
import app.notification.channels.DownloadsChannel;
import app.notification.channels.RemindersChannel;
import app.notification.channels.RunningServicesChannel;
import app.notification.channels.StartActivityChannel;
import app.powersaving.MobilePowerSavingContext;
import app.nortefen.InAppReviewPrompt;
import app.map.cache.MapStoreHost;
import app.maps.ui.MapAppContext;
import app.mapregions2.AnalyticsProvider;
import app.search.mobile.ContactSearchProvider;
import app.remote.view.RemoteViewPresentation;
import app.screen.ScreenRegistry;
import app.screen.SettingsHolder;
import app.screen.util.ScreenUtilKt;
import app.settings.MapSources;
import app.screens2.MapScreen;
import app.sdl.bridge.SdlServiceManager;
import app.search.analytics.SearchTracker;
import app.sdl.routing.SdlRouteMarker;
import app.sdl.routing.SessionFactory;
import app.sdl.session.SdlConnectionManager;
import app.settings.LayoutMetrics;
import app.themesettings.ConstantThemeSource;
import app.themesettings.DualSettingThemeSource;
import app.themesettings.ScaleThemeSource;
import app.themesettings.SettingThemeSource;
import app.themesettings.ThemeManager;
import app.themesettings.ThemeSourceList;
import app.tts.remote.EngineHolder;
import app.settings.ReportSink;
import app.settings.geo.GeoPoliticalViewManager;
import app.survey.data.NoSurveyRepository;
import app.ui.activityresult.ActivityResultHost;
import app.ui.callbacks.ViewStateListener;
import app.welnenix.connection.NotificationChannelsKt;
import app.util.AudioStreamManager;
import app.util.FontRegistry;
import app.welnenix.connection.NavApplication;
import d.a.a.garlaro.GarlaRoSurveyManager;
import d.a.a.task.state.AppLifecycleEvent;
import d.a.a.text.TextProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The application. MobileSystemApplication asks it for the route context (getProfileData) and
 * for the app context built on it (getProfileFor), with the screen activity as the main activity
 * and the lock screen as the fallback.
 */
public class MykonosApp extends MobileSystemApplication implements ConnectionProvider {

    /**
     * The head-unit link (SDL) manager, which the USB receivers reach through the application.
     */
    public SdlServiceManager sdlManager;

    @Override
    public void onCreate() {
        super.onCreate();
        this.sdlManager = new SdlServiceManager(this, this, this);
        // The notification channels that the services, downloads, reminders and update notices
        // post to; the start-activity channel is only used from API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelsKt.createChannels(this, new RunningServicesChannel(), new DownloadsChannel(),
                    new RemindersChannel(), new AppUpdatedChannel());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationChannelsKt.createChannels(this, new StartActivityChannel());
        }
    }

    @Override
    public ConnectionManager getManager() {
        return this.sdlManager;
    }

    /**
     * The system context, created with the route context and handed on to the app context.
     */
    public NavApplication systemContext;

    public RouteContext getProfileData() {
        final Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launch,
                PendingIntent.FLAG_IMMUTABLE);
        this.systemContext = new NavApplication(this, contentIntent);
        // Read by the crash reporter: a crash while the app runs stays unhandled.
        getConfiguration().track("isAppRunning", "true");
        return new MykonosSystemKit(this, this.systemContext, contentIntent);
    }

    public AppContext getProfileFor(final RouteContext routeContext) {
        final MobileViewFactory viewHost = new MobileViewFactory(new app.ui.binding.StockViewFactory(new FontRegistry()));
        // The map view kit's factory is asked first; it builds the SigMap* views and passes on the rest.
        viewHost.factories.register(ViewFactoryHost.class, new ViewFactory(viewHost));
        final RemoteViewPresentation systemPort = new RemoteViewPresentation(this,
                MykonosAppScreenActivity.class, LockScreenActivity.class, viewHost, this.systemContext);
        // The tasks run in each application lifecycle phase.
        final AppLifecycleManager lifecycle = new AppLifecycleManager();
        lifecycle.phases.put(AppLifecycleEvent.APPLICATION_START_UP, new StartupTasks());
        lifecycle.phases.put(AppLifecycleEvent.APPLICATION_RUNNING, new RunningTasks());
        lifecycle.phases.put(AppLifecycleEvent.APPLICATION_SHUT_DOWN, new ShutdownTasks());
        final MapScreen appContext = new MapScreen(new MapScreen.ScreenArguments(viewHost, systemPort, null,
                routeContext, this, lifecycle));
        // The theme: its styles are layered in this order onto the application and screen contexts.
        final List<SessionFactory> themeSources = new ArrayList<>();
        themeSources.add(new ConstantThemeSource(R.style.Theme_AppCompat_NoActionBar));
        themeSources.add(new ScaleThemeSource("com.obsatro.navui.setting.themeid"));
        themeSources.add(new DualSettingThemeSource("com.obsatro.navui.setting.feature.RouteTheme",
                "com.obsatro.navui.setting.routethemeid"));
        themeSources.add(new SettingThemeSource("com.obsatro.navui.setting.CurrentNightMode",
                R.style.navui_SignatureThemeNight));
        themeSources.add(new SettingThemeSource("com.obsatro.navui.setting.ShowSafeRect",
                R.style.navui_SafeAreaDebugTheme));
        themeSources.add(new ConstantThemeSource(R.style.mobile_MobileProductTheme));
        themeSources.add(new ConstantThemeSource(R.style.mobile_stringOverrides));
        themeSources.add(new ConstantThemeSource(R.style.navui_commonStrings));
        themeSources.add(new ConstantThemeSource(R.style.navui_commonMapStrings));
        themeSources.add(new ConstantThemeSource(R.style.mobile_commonStrings));
        if (getResources().getBoolean(R.bool.mobile_android_auto_enabled_default)) {
            themeSources.add(new ConstantThemeSource(R.style.mobile_AndroidAutoTheme));
            themeSources.add(new SettingThemeSource("com.obsatro.navui.setting.CurrentNightMode",
                    R.style.mobile_AndroidAutoThemeNight));
        }
        appContext.kitRegistry.registerKit(SdlRouteMarker.class, new ThemeManager(new ThemeSourceList(themeSources)),
                false);
        // The themes that the theme and route theme screens offer, keyed by their names; the
        // steel blue ones are the defaults.
        theme(appContext.themes, R.string.navui_theme_name_vibrant_violet, R.style.mobile_MobileThemeVibrantViolet, R.drawable.navui_ic_menu_changetheme_vibrantviolet_base, R.string.navui_theme_vibrant_violet, false);
        theme(appContext.themes, R.string.navui_theme_name_pride_plum, R.style.mobile_MobileThemePridePlum, R.drawable.navui_ic_menu_changetheme_prideplum_base, R.string.navui_theme_pride_plum, false);
        theme(appContext.themes, R.string.navui_theme_name_outstanding_orchid, R.style.mobile_MobileThemeOutstandingOrchid, R.drawable.navui_ic_menu_changetheme_outstandingorchid_base, R.string.navui_theme_outstanding_orchid, false);
        theme(appContext.themes, R.string.navui_theme_name_stylish_steel_blue, R.style.mobile_MobileTheme, R.drawable.navui_ic_menu_changetheme_stylishsteelblue_base, R.string.navui_theme_stylish_steel_blue, true);
        theme(appContext.themes, R.string.navui_theme_name_bright_blue, R.style.mobile_MobileThemeBrightBlue, R.drawable.navui_ic_menu_changetheme_brightblue_base, R.string.navui_theme_bright_blue, false);
        theme(appContext.themes, R.string.navui_theme_name_soothing_sea_green, R.style.mobile_MobileThemeSoothingSeaGreen, R.drawable.navui_ic_menu_changetheme_soothingseagreen_base, R.string.navui_theme_soothing_sea_green, false);
        theme(appContext.themes, R.string.navui_theme_name_silky_spring_green, R.style.mobile_MobileThemeSilkySpringGreen, R.drawable.navui_ic_menu_changetheme_silkyspringgreen_base, R.string.navui_theme_silky_spring_green, false);
        theme(appContext.themes, R.string.navui_theme_name_lucky_lime, R.style.mobile_MobileThemeLuckyLime, R.drawable.navui_ic_menu_changetheme_luckylime_base, R.string.navui_theme_lucky_lime, false);
        theme(appContext.themes, R.string.navui_theme_name_glorious_yellow, R.style.mobile_MobileThemeGloriousYellow, R.drawable.navui_ic_menu_changetheme_gloriousyellow_base, R.string.navui_theme_glorious_yellow, false);
        theme(appContext.themes, R.string.navui_theme_name_greedy_gold, R.style.mobile_MobileThemeGreedyGold, R.drawable.navui_ic_menu_changetheme_greedygold_base, R.string.navui_theme_greedy_gold, false);
        theme(appContext.customThemes, R.string.navui_route_theme_name_stylish_steel_blue, R.style.navui_SignatureRouteTheme, R.drawable.navui_ic_menu_changetheme_stylishsteelblue_base, R.string.navui_theme_stylish_steel_blue, true);
        theme(appContext.customThemes, R.string.navui_route_theme_name_bright_blue, R.style.mobile_MobileRouteThemeBrightBlue, R.drawable.navui_ic_menu_changetheme_brightblue_base, R.string.navui_theme_bright_blue, false);
        theme(appContext.customThemes, R.string.navui_route_theme_name_vibrant_violet, R.style.mobile_MobileRouteThemeVibrantViolet, R.drawable.navui_ic_menu_changetheme_vibrantviolet_base, R.string.navui_theme_vibrant_violet, false);
        theme(appContext.customThemes, R.string.navui_route_theme_name_pride_plum, R.style.mobile_MobileRouteRouteThemePridePlum, R.drawable.navui_ic_menu_changetheme_prideplum_base, R.string.navui_theme_pride_plum, false);
        theme(appContext.customThemes, R.string.navui_route_theme_name_outstanding_orchid, R.style.mobile_MobileRouteThemeOutstandingOrchid, R.drawable.navui_ic_menu_changetheme_outstandingorchid_base, R.string.navui_theme_outstanding_orchid, false);
        theme(appContext.customThemes, R.string.navui_route_theme_name_soothing_sea_green, R.style.mobile_MobileRouteThemeSoothingSeaGreen, R.drawable.navui_ic_menu_changetheme_soothingseagreen_base, R.string.navui_theme_soothing_sea_green, false);
        theme(appContext.customThemes, R.string.navui_route_theme_name_silky_spring_green, R.style.mobile_MobileRouteThemeSilkySpringGreen, R.drawable.navui_ic_menu_changetheme_silkyspringgreen_base, R.string.navui_theme_silky_spring_green, false);
        theme(appContext.customThemes, R.string.navui_route_theme_name_lucky_lime, R.style.mobile_MobileRouteThemeLuckyLime, R.drawable.navui_ic_menu_changetheme_luckylime_base, R.string.navui_theme_lucky_lime, false);
        theme(appContext.customThemes, R.string.navui_theme_name_glorious_yellow, R.style.mobile_MobileRouteThemeGloriousYellow, R.drawable.navui_ic_menu_changetheme_gloriousyellow_base, R.string.navui_theme_glorious_yellow, false);
        theme(appContext.customThemes, R.string.navui_route_theme_name_greedy_gold, R.style.mobile_MobileRouteThemeGreedyGold, R.drawable.navui_ic_menu_changetheme_greedygold_base, R.string.navui_theme_greedy_gold, false);
        // The map colour schemes that the map colour screen offers for the plain and the terrain
        // map: the normal scheme (the default), the terrain's normal scheme, and the mobile terrain
        // style beside the normal one.
        final ScreenRegistry mapColorSchemes = (ScreenRegistry) systemPort.getSystemMapConfigurationManager();
        mapColorSchemes.register(MapSources.MapSource.MapSourceKind.NDS, mapColorScheme(R.style.navui_MapColorSchemeNDS_NDS_Normal,
                R.drawable.navui_ic_menu_colorschemenatural_special, R.string.navui_map_color_normal, true));
        mapColorSchemes.register(MapSources.MapSource.MapSourceKind.NDS_TERRAIN, mapColorScheme(R.style.navui_MapColorSchemeNDS_NDS_Terrain_Normal,
                R.drawable.navui_ic_menu_colorschemenatural_special, R.string.navui_map_color_normal, false));
        mapColorSchemes.register(MapSources.MapSource.MapSourceKind.NDS, mapColorScheme(R.style.mobile_NDS_Terrain_Mobile_Style,
                R.drawable.navui_ic_menu_mapcolor_beta_style, R.string.navui_map_color_beta_style, false));
        // The store's billing and the rate-reminder and survey flows that the start hooks ask for.
        appContext.kitRegistry.registerKit(BillingManager.class, new UnpaidBillingManager(), false);
        appContext.kitRegistry.registerKit(ContextController.class, new GarlaRoSurveyManager(
                new InAppReviewPrompt(this, systemPort.getViewModel(ActivityResultHost.class)),
                Collections.emptyList(), new NoSurveyRepository(), Collections.emptyList()), false);
        // The search interaction events, and the safety lock that screens and the crash reporter ask for.
        final InteractionDispatcher searchTracker = new InteractionDispatcher();
        appContext.kitRegistry.registerKit(SearchTracker.class, searchTracker, false);
        appContext.kitRegistry.registerKit(ViewStateListener.class, new MivaRaFeatureImpl(routeContext.getPlanner(),
                systemPort.getSettings("com.obsatro.navui.settings")), false);
        // The contacts search, whose address store the search and prompt screens ask for.
        appContext.kitRegistry.registerKit(MapStoreHost.class, new ContactSearchProvider(this, appContext), false);
        // Power saving: stops background positioning and closes the app once it has stayed idle.
        appContext.kitRegistry.registerKit(ServiceHandle.class, new MobilePowerSavingContext(appContext), false);
        // The geopolitical view of the map, which the engine's configuration and the region screens read.
        appContext.kitRegistry.registerKit(TextProvider.class, new GeoPoliticalViewManager(this), false);
        // The map regions' context: the screen factory and the action lookup ask it for the region
        // screens and the map download flow.
        appContext.routeManager.put(ScreenLookup.class, new MapAppContext());
        // The analytics context, asked for under both names. Its Minerix reporter needs the
        // server keys; when they can't be had the reporter is left out.
        final AnalyticsContext analytics = new AnalyticsContext();
        appContext.kitRegistry.registerKit(EventListener.class, analytics, false);
        appContext.kitRegistry.registerKit(AnalyticsContext.class, analytics, false);
        Result2.of(() -> new AnalyticsProvider(appContext, ScreenUtilKt.buildMinerixConfig(this)).get())
                .ifPresent(reporter -> analytics.addReporter((AnalyticsTracker) reporter));
        // The trackers, which the analytics context starts once usage consent is given.
        analytics.addTracker(new RouteTracker(appContext));
        analytics.addTracker(new GermanSpeedCameraTracker(appContext));
        analytics.addTracker(new SimCardCountryAnalytics(appContext));
        analytics.addTracker(new AnalyticsListenerBinder(appContext,
                new InputEventTracker(analytics, systemPort.getDefaultSettings())));
        analytics.addTracker(new ScreenAnalyticsListener(searchTracker, new app.analytics.screen.SearchTracker(analytics)));
        analytics.addTracker(new MenuAnalyticsTracker(appContext, new AnalyticsMenuItemsLoader(this, R.xml.analytics_menu_items)));
        analytics.addTracker(new ActionTracker(new DescriptorXmlLoader(this, R.xml.analytics_actions), systemPort, appContext));
        analytics.addTracker(new SettingsAnalyticsTracker(appContext.getSettingManager(),
                new AnalyticsSettingItemsLoader(this, R.xml.analytics_settings_items), R.id.navui_settings, getConfiguration()));
        analytics.addTracker(new UserTypeSetting(systemPort.getDefaultSettings()));
        analytics.addTracker(new SubscriptionTypeSetting(systemPort.getDefaultSettings()));
        analytics.addTracker(new NavDrivingMonitor(appContext));
        analytics.addTracker(new RouteStatusMonitor(appContext));
        analytics.addTracker(new RouteStartDetector(appContext));
        // The head-unit (SDL) kits: the virtual display that the session streams to, and the
        // session, which cannot be made while SDL is disabled.
        if (this.sdlManager.enabled) {
            appContext.kitRegistry.registerKit(MapView2.class, new VirtualDisplayRenderer(this, systemPort), false);
            appContext.kitRegistry.registerKit(SdlConnectionManager.class, new SdlConnectionManager(this,
                    this.sdlManager, systemPort, new EngineHolder(), R.xml.sdl_white_list), false);
            analytics.addTracker(new SdlConnectionAnalytics(this.sdlManager, systemPort));
        }
        // Stored settings are checked against the settings file, which writes the missing defaults.
        appContext.getSettingManager().initialise();
        AudioStreamManager.create(systemPort.getSettings("com.obsatro.navui.settings"));
        return appContext;
    }

    /**
     * Adds a theme under its name: its style, menu icon and label (the mask 96 leaves it shown,
     * with no map style of its own).
     */
    public final void theme(final Map<String, ThemeDetails> themes, final int name, final int style, final int icon,
            final int label, final boolean isDefault) {
        final String key = getString(name);
        themes.put(key, new ThemeDetails(key, style, icon, label, isDefault, false, null, 96));
    }

    /**
     * A map colour scheme of its style: named by the style (the base name of its map style file
     * in the assets), with its menu icon and label (the mask 96 as for the themes).
     */
    public final SettingsHolder mapColorScheme(final int style, final int icon, final int label, final boolean isDefault) {
        return new SettingsHolder(new ThemeDetails(getResources().getResourceEntryName(style), 0, icon, label, isDefault,
                false, null, 96));
    }

    /**
     * Crashes and tracked keys go to the crash reporter.
     */
    @Override
    public ReportSink createLogger() {
        return new BugsnagErrorReporter(this, getApplicationContext());
    }

    @Override
    public AppContext acquireActivityContext() {
        return getDefaultProfile();
    }

    @Override
    public void releaseActivityContext(final AppContext activityContext) {
        setDefaultProfile(activityContext);
    }

    @Override
    public int getMargin() {
        return R.style.mobile_MobileProductTheme;
    }

    @Override
    public int getPadding() {
        return R.style.mobile_MobileRouteTheme;
    }

    @Override
    public int getStart() {
        return R.style.mobile_MobileTheme;
    }

    @Override
    public int getEnd() {
        return R.style.mobile_MobileTheme;
    }

    @Override
    public LayoutMetrics.TextDirection getLayoutDirection() {
        return LayoutMetrics.TextDirection.LEFT_TO_RIGHT;
    }

    @Override
    public String getTag() {
        return getPackageName() + ":xml/main_menu";
    }
}
