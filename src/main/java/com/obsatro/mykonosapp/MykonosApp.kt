/*
 * Sets up the whole Android application: process start, error reporting, notification channels and
 * the SDL port in onCreate, then the two kits the rest of the app reads its services from.
 * createSystemKit builds the platform-level layer: the global system context, DRM and teardown
 * objects, a service locator holding traffic, device, app info, speech, network, feature, tracking
 * and content components, and an optional SDL speech session. createAppKit receives a SystemKit
 * and casts it to MykonosSystemKit, which is the type createSystemKit returns. It layers UI-level
 * pieces on that kit: map color schemes, app and route themes, routing, analytics loggers and
 * filters, and SDL-only components. sdlPort is the state shared by all three methods, because it
 * is assigned in onCreate and then dereferenced by both kit builders. appErrorReporter, inherited
 * from the superclass, is used across them.
 */
package com.obsatro.mykonosapp

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.errorreporter.BugsnagErrorReporter
import com.obsatro.navui.mobileremotesystemport.activities.LockScreenActivity
import com.obsatro.navui.mobilesystemport.MobileSystemApplication
import nav.ui.app.AnalyticsService
import nav.ui.app.CountlyAnalytics
import nav.ui.app.MykonosFeatures
import nav.ui.app.MykonosSystemKit
import nav.ui.app.RouteSelector
import nav.ui.app.analytics.funnel.SingleFunnelLogger
import nav.ui.app.analytics.funnel.SingleFunnelSettings
import nav.ui.app.analytics.properties.TaskPropertyProvider
import nav.ui.app.drp.RequiredAppsSource
import nav.ui.app.keys.TrafficApiKey
import nav.ui.app.lifecycle.tasks.StartupTasks
import nav.ui.app.remote.ServiceComponentProvider
import nav.ui.core.AuthenticationCredentialManager
import nav.ui.core.analytics.actions.ActionAnalyticsFilter
import nav.ui.core.analytics.actions.ActionsMapping
import nav.ui.core.analytics.menu.MenuAnalyticsFilter
import nav.ui.core.analytics.menu.MenuItemsMapping
import nav.ui.core.analytics.screens.ScreenAnalyticsFilter
import nav.ui.core.analytics.screens.ScreenFlowFilter
import nav.ui.core.analytics.screens.ScreenTimingFilter
import nav.ui.core.analytics.search.SearchAnalyticsFilter
import nav.ui.core.analytics.search.SearchEventFactory
import nav.ui.core.analytics.settings.SettingsAnalyticsFilter
import nav.ui.core.analytics.settings.SettingsItemsMapping
import nav.ui.core.analyticscore.AnalyticsConstantsExtended
import app.analytics.core.AnalyticsContext
import nav.ui.core.analyticscore.GlobalPropertiesFilter
import nav.ui.core.analyticsext.filters.AndroidAutoAnalyticsFilter
import nav.ui.core.analyticsext.filters.KitEventsFilter
import nav.ui.core.analyticsext.filters.KitStateFilter
import nav.ui.core.analyticsext.filters.KitUsageFilter
import nav.ui.core.analyticsext.filters.PropertyEventsFilter
import nav.ui.core.analyticsext.filters.SettingsChangeFilter
import nav.ui.core.analyticsext.filters.SettingsPropertyProvider
import nav.ui.core.analyticsext.filters.SettingsStateFilter
import nav.ui.core.analyticsext.filters.TaskSettingsFilter
import nav.ui.core.analyticsimpl.DefaultAnalyticsContext
import app.event.PropertyKeys
import nav.ui.core.app.locator.DefaultAppPolicy
import nav.ui.core.app.locator.DefaultServiceLocator
import nav.ui.core.app.locator.ServiceLocator
import nav.ui.core.app.screen.transition.DefaultTransitionHandler
import nav.ui.core.appinfo.AppInfo
import nav.ui.core.async.Single
import nav.ui.core.audio.output.AudioOutput
import nav.ui.core.audio.tts.TtsEngine
import nav.ui.core.auth.AuthenticationCloudStrategiesFactory
import nav.ui.core.auth.strategies.SettingsCloudStrategy
import nav.ui.core.authapi.CloudStrategiesComponent
import nav.ui.core.auto.AndroidAutoSystemPort
import nav.ui.core.build.AppInfoProvider
import nav.ui.core.build.StoragePaths
import nav.ui.core.carapi.CarServiceLifecycle
import nav.ui.core.carservice.CarServiceLifecycleTracker
import nav.ui.core.cloudcountly.CountlyStrategy
import nav.ui.core.connectivity.ServicesFacadeFactory
import nav.ui.core.content.ContentContext
import nav.ui.core.content.provisioning.config.ContentEndpointConfig
import nav.ui.core.contentimpl.ContentContextProvider
import nav.ui.core.countly.CountlyComponent
import nav.ui.core.countlyimpl.CountlyComponentImpl
import nav.ui.core.defaults.DefaultTrackingProvider
import nav.ui.core.device.DeviceComponent
import nav.ui.core.deviceimpl.DeviceComponentProvider
import nav.ui.core.drm.DRMController
import nav.ui.core.drm.endpoints.ServiceEndpoints
import nav.ui.core.errors.CompositeErrorReporter
import nav.ui.core.featureapi.FeatureComponent
import nav.ui.core.features.FeatureComponentProvider
import nav.ui.core.funnel.SingleFunnelAnalytics
import nav.ui.core.funnel.provider.SingleFunnelProvider
import nav.ui.core.inputapi.InputComponent
import nav.ui.core.inputimpl.DefaultInputComponent
import nav.ui.core.intentapi.IntentHandler
import nav.ui.core.intenthandling.MobileIntentHandler
import nav.ui.core.kit.AppVersion
import nav.ui.core.kit.MobileAppKit
import nav.ui.core.kit.channels.AccountChannel
import nav.ui.core.kit.channels.BackgroundLocationChannel
import nav.ui.core.kit.channels.ContentUpdateChannel
import nav.ui.core.kit.channels.ForegroundServiceChannel
import nav.ui.core.kit.channels.GeneralChannel
import nav.ui.core.kit.lifecycle.LifecycleTaskConfig
import nav.ui.core.kit.lifecycle.tasks.RunningTasks
import nav.ui.core.kit.lifecycle.tasks.ShutdownTasks
import nav.ui.core.kit.routing.config.RoutingConfigProvider
import nav.ui.core.kitapi.AppKit
import nav.ui.core.kitapi.RoutePlanner
import nav.ui.core.kitapi.SystemKit
import nav.ui.core.kitapi.ThemeDescriptor
import nav.ui.core.leanplum.LeanplumConnector
import nav.ui.core.lifecycle.phases.LifecyclePhase
import nav.ui.core.locatorimpl.MobileServiceLocator
import nav.ui.core.mapapp.MapApplicationContext
import nav.ui.core.mapcontext.AdaptMapApplicationContextFactory
import nav.ui.core.mapmodel.MapModelFactory
import nav.ui.core.mapmodelimpl.MobileMapModelFactory
import nav.ui.core.mapui.MapColorSchemeEntry
import nav.ui.core.mapui.MobileMapColorSchemeRegistry
import nav.ui.core.mapui.NotificationFactory
import nav.ui.core.mobile.MobileAppServiceController
import nav.ui.core.mobile.MobileGlobalSystemContext
import app.welnenix.connection.NotificationChannels
import nav.ui.core.mobile.lifecycle.ActivityTrackingListener
import nav.ui.core.mobile.lifecycle.ForegroundStateListener
import nav.ui.core.navui.NavUiContext
import nav.ui.core.network.NetworkStateProvider
import nav.ui.core.networkapi.NetworkStateComponent
import nav.ui.core.registry.SystemServiceRegistry
import nav.ui.core.remote.RemoteSystemComponentImpl
import nav.ui.core.remoteapi.RemoteSystemComponent
import nav.ui.core.remoteservice.api.RemoteServiceComponent
import nav.ui.core.resourcesapi.ResourceComponent
import nav.ui.core.resourcesimpl.AndroidResourceComponent
import nav.ui.core.route.description.RouteDescriptionFormatter
import nav.ui.core.routing.RouteCalculator
import nav.ui.core.runtime.Providers
import nav.ui.core.runtime.ServiceRegistry
import nav.ui.core.runtime.StartupFlags
import nav.ui.core.runtime.TransitionRegistry
import nav.ui.core.sdl.MobileSdlPort
import nav.ui.core.sdlapi.SdlWrapperFactory
import nav.ui.core.sdlimpl.MobileSdlWrapperFactory
import nav.ui.core.sdlport.SdlPort
import nav.ui.core.sdlport.SdlPortProvider
import nav.ui.core.sdlspeech.SdlAudioOutput
import nav.ui.core.sdlspeech.SdlSpeechSession
import nav.ui.core.sdlspeech.SdlTtsEngine
import nav.ui.core.search.SearchContext
import nav.ui.core.searchimpl.DefaultSearchContext
import nav.ui.core.services.ServiceLocatorBase
import nav.ui.core.speech.SpeechEngineFactory
import nav.ui.core.speech.output.PlatformAudioOutput
import nav.ui.core.speechapi.SpeechComponent
import nav.ui.core.speechimpl.SpeechComponentProvider
import nav.ui.core.system.ErrorReporter
import nav.ui.core.system.LayoutInfo
import nav.ui.core.system.MapColorSchemeRegistry
import nav.ui.core.system.components.AccountSystemComponent
import nav.ui.core.tasksettings.TaskSettingsComponent
import nav.ui.core.tasksimpl.TaskSettingsComponentImpl
import nav.ui.core.teardown.MapApplicationDestroyer
import nav.ui.core.themefactories.CompositeThemeFactory
import nav.ui.core.themefactories.ConditionalThemeFactory
import nav.ui.core.themefactories.FeatureThemeFactory
import nav.ui.core.themefactories.SettingThemeFactory
import nav.ui.core.themefactories.StyleThemeFactory
import nav.ui.core.themefactories.ThemeStrategyFactory
import nav.ui.core.themes.ThemeFactory
import nav.ui.core.themes.ThemeStrategyComponent
import nav.ui.core.trackingapi.TrackingComponent
import nav.ui.core.traffic.CertificateConfig
import nav.ui.core.traffic.TrafficConfig
import nav.ui.core.traffic.TrafficFacade
import nav.ui.core.tts.PlatformTtsEngine
import nav.ui.core.ttsext.CompositeTtsEngine
import nav.ui.core.ttsext.ExtendedTtsEngine
import nav.ui.res.style.map.MapSchemeStyleable
import nav.ui.util.AppHelpers
import nav.vendor.startup.StartupLibrary
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet

/**
 * This is the main entry point of Mykonos.
 */
class MykonosApp : MobileSystemApplication(), SdlPortProvider {

    @JvmField
    var sdlPort: MobileSdlPort? = null

    /**
     * Returns left-to-right in every case and ignores the device locale, so right-to-left
     * languages still get a left-to-right layout.
     */
    override fun getLayoutDirection(): LayoutInfo.Direction {
        return LayoutInfo.Direction.LEFT_TO_RIGHT
    }

    /**
     * Built during instance construction, so the inherited serviceExecutor is read at that moment
     * rather than later in onCreate. The application is passed twice, together with
     * MykonosAppService as the service class the provider is tied to.
     */
    @JvmField
    val serviceComponentProvider: Providers.Provider<RemoteServiceComponent> = ServiceComponentProvider(
        this,
        this,
        serviceExecutor,
        MykonosAppService::class.java
    )

    override fun getProductTheme(): Int {
        return R.style.mobile_MobileProductTheme
    }

    /**
     * Builds a resource reference from the runtime package name. For a package named "a.b", the
     * result is "a.b:xml/main_menu".
     */
    override fun getMainMenu(): String {
        return applicationContext.packageName + ":xml/main_menu"
    }

    /**
     * Gets the resource ID of the XML file with the setting overrides of Mykonos.
     *
     * @return the resource ID of the XML file.
     */
    override fun getSettingOverride(): Int {
        return R.xml.setting_overrides
    }

    /**
     * The same style is also used for the stylish steel blue entry that createAppKit adds to its
     * app theme map.
     */
    override fun getBaseTheme(): Int {
        return R.style.mobile_MobileTheme
    }

    override fun getBaseRouteTheme(): Int {
        return R.style.mobile_MobileRouteTheme
    }

    override fun getSettingsConfigId(): Int {
        return R.xml.mykonos_settings
    }

    /**
     * An elvis throw gives a readable IllegalStateException here. The !! reads of sdlPort in the
     * kit builders would instead fail with a NullPointerException.
     */
    override fun getSdlPort(): SdlPort {
        return sdlPort
            ?: throw IllegalStateException("SDL port cannot be retrieved before the app is created")
    }

    override fun onCreate() {
        if (StartupFlags.tracingEnabled) {
            android.os.Process.myPid()
        }
        // Runs before the listeners below are added and before appErrorReporter.start(). Work done
        // inside the superclass's onCreate therefore happens with neither of them in place.
        super.onCreate()
        // Both listeners receive the same appErrorReporter instance. Activity tracking and
        // foreground-state changes are reported through that single reporter.
        addApplicationListener(
            ActivityTrackingListener(
                this,
                appErrorReporter
            )
        )
        addApplicationListener(
            ForegroundStateListener(
                this,
                appErrorReporter
            )
        )
        // The reporter is started before any metadata is attached. APP_VERSION carries the version
        // name read from the package through AppVersion.
        appErrorReporter.start()
        appErrorReporter.putMetadata(
            "APP_VERSION",
            AppVersion.getVersionName(this)
        )
        trace("app onCreate")
        // Created only after super.onCreate() has returned. From this point getSdlPort stops
        // throwing, and the kit builders can read sdlPort.enabled.
        sdlPort =
            MobileSdlPort(
                applicationContext,
                this, this
            )

        // Notification channels exist only from API 26 (O). On older devices this block is
        // skipped, so nothing is deleted and nothing is registered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val deleteChannels = arrayOf(
                "runningservices",
                "runningservices_default_importance",
                "licenseexpiry"
            )

            val notificationManager =
                this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The range 0..2 is tied to the three IDs in deleteChannels. Adding an ID to the array
            // without widening the range would leave that channel undeleted.
            for (i in 0..2) {
                notificationManager.deleteNotificationChannel(deleteChannels[i])
            }

            // Registers four channels: foreground service, content update, account and general.
            // These are registered after the listed old IDs have been deleted.
            NotificationChannels.register(
                this,
                ForegroundServiceChannel(),
                ContentUpdateChannel(),
                AccountChannel(),
                GeneralChannel()
            )
        }

        // This check is separate from the one above. On API 29 (Q) and higher, the background
        // location channel is registered as well; on API 26 to 28 only the four channels above
        // exist.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            NotificationChannels.register(
                this,
                BackgroundLocationChannel()
            )
        }
    }

    /**
     * Builds the UI-level kit on top of the given system kit. It sets up the service registries
     * and NavUiContext, map color schemes, lifecycle tasks, routing, the app and route theme maps,
     * then components, analytics, SDL-only pieces, theme factories and the transition handler, and
     * returns the kit.
     */
    override fun createAppKit(systemKit: SystemKit): AppKit {
        val context: Context = applicationContext
        // Throws ClassCastException unless the kit passed in is a MykonosSystemKit. That kit's
        // globalSystemContext and speechSession are used further down.
        val baseComponent =
            systemKit as MykonosSystemKit

        // isWelnenixBased is read once here and gates every SDL-related component below. This call
        // throws if onCreate has not yet set sdlPort.
        val isWelnenixBased = sdlPort!!.enabled

        // This one registry is passed both to SystemServiceRegistry and to MobileAppKit.Builder,
        // so both sides work against the same instance.
        val authentication_service_locator = ServiceRegistry()

        val mobileSystemServiceLocator = SystemServiceRegistry(authentication_service_locator)
        val serviceLocator: ServiceLocatorBase = MobileServiceLocator(mobileSystemServiceLocator)

        // Registered as RemoteSystemComponent on the locator before NavUiContext is built around
        // that same locator.
        val remoteSystemComponent = RemoteSystemComponentImpl(serviceLocator)
        serviceLocator.components.register(RemoteSystemComponent::class.java, remoteSystemComponent)

        // NavUiContext ties the screen and lock-screen activities to the service locator. It
        // requires the system kit's global context to be a MobileGlobalSystemContext and throws
        // ClassCastException otherwise.
        val navUiContext = NavUiContext(
            context,
            MykonosAppScreenActivity::class.java,
            LockScreenActivity::class.java,
            serviceLocator,
            baseComponent.globalSystemContext as MobileGlobalSystemContext
        )
        // This settings group is fetched once and shared. RouteSelector reads it, and so does
        // TaskSettingsComponentImpl when SDL is enabled.
        val namedPropertyKey = navUiContext.settingsRegistry.getSettings("com.obsatro.navui.settings")
        val schemeRegistry: MapColorSchemeRegistry = navUiContext.getMapColorSchemeRegistry()
        var globalStyleGuide: MapColorSchemeRegistry.Scheme = createMapColorScheme(
            schemeRegistry, R.style.navui_MapColorSchemeNDS_NDS_Normal,
            R.drawable.navui_ic_menu_colorschemenatural_special, R.string.navui_map_color_normal, true
        )
        (schemeRegistry as MobileMapColorSchemeRegistry).put(MapColorSchemeRegistry.Scheme.Type.NDS, globalStyleGuide)

        // The terrain scheme uses the same icon and label as the normal scheme; only the style
        // resource is different.
        globalStyleGuide = createMapColorScheme(
            schemeRegistry, R.style.navui_MapColorSchemeNDS_NDS_Terrain_Normal,
            R.drawable.navui_ic_menu_colorschemenatural_special, R.string.navui_map_color_normal, false
        )
        schemeRegistry.put(MapColorSchemeRegistry.Scheme.Type.NDS_TERRAIN, globalStyleGuide)
        // the mobile terrain style replaces the NDS entry registered above
        globalStyleGuide = createMapColorScheme(
            schemeRegistry, R.style.mobile_NDS_Terrain_Mobile_Style,
            R.drawable.navui_ic_menu_mapcolor_beta_style,
            R.string.navui_map_color_beta_style,
            false
        )
        schemeRegistry.put(MapColorSchemeRegistry.Scheme.Type.NDS, globalStyleGuide)

        // Tasks run in each application lifecycle phase
        val mobileAppServiceLocatorBuilder = LifecycleTaskConfig()
        // Each lifecycle phase gets its own task set: start-up, running and shut-down. Each phase
        // key is stored once in the tasks map.
        mobileAppServiceLocatorBuilder.tasks.put(LifecyclePhase.APPLICATION_START_UP, StartupTasks())
        mobileAppServiceLocatorBuilder.tasks.put(LifecyclePhase.APPLICATION_RUNNING, RunningTasks())
        mobileAppServiceLocatorBuilder.tasks.put(LifecyclePhase.APPLICATION_SHUT_DOWN, ShutdownTasks())

        // The builder collects the locator, NavUiContext, the shared registry, the system kit,
        // this application and the lifecycle task config. MobileAppKit is then built from it.
        val gc = MobileAppKit.Builder(
            serviceLocator,
            navUiContext,
            authentication_service_locator,
            systemKit,
            this,
            mobileAppServiceLocatorBuilder
        )

        val appKit = MobileAppKit(gc)
        // RoutingConfigProvider reads two XML configuration resources. RouteSelector and
        // RouteCalculator both share the resulting provider.
        val routingSignatureActionRecorderConfiguration: Int =
            R.xml.ferry_connection_config_map_2_4_3
        val routingBaseConfiguration: Int = R.xml.ferry_connection_config_map_2_4_6
        val routingConfigProvider = RoutingConfigProvider(
            appKit,
            routingSignatureActionRecorderConfiguration, routingBaseConfiguration
        )

        // Route descriptions are formatted through the strings mapping in
        // R.xml.strings_ur_descriptions_mapping.
        val routeDescriptionFormatter = RouteDescriptionFormatter(
            appKit,
            R.xml.strings_ur_descriptions_mapping
        )

        val routeSelector = RouteSelector(namedPropertyKey, routingConfigProvider)

        val routeCalculator = RouteCalculator(
            routingConfigProvider,
            routeDescriptionFormatter, routeSelector
        )
        // The calculator is exposed to the rest of the kit only through the RoutePlanner extension
        // key.
        appKit.extensionRegistry.register(
            RoutePlanner::class.java,
            routeCalculator
        )

        val appTheme =
            arrayOfNulls<Pair<String, ThemeDescriptor>>(10)

        // Every entry follows the same pattern. The localized name string is both the map key and
        // the descriptor's first argument, each descriptor carries 96 as its last argument, and
        // the boolean in fifth position is false unless stated otherwise.
        var vibrantViolet = this.getString(R.string.navui_theme_name_vibrant_violet)
        appTheme[0] = Pair(
            vibrantViolet,
            ThemeDescriptor(
                vibrantViolet,
                R.style.mobile_MobileThemeVibrantViolet, R.drawable.navui_ic_menu_changetheme_vibrantviolet_base, R.string.navui_theme_vibrant_violet, false, false, null, 96
            )
        )

        var pridePlum = this.getString(R.string.navui_theme_name_pride_plum)
        appTheme[1] = Pair(
            pridePlum,
            ThemeDescriptor(
                pridePlum,
                R.style.mobile_MobileThemePridePlum, R.drawable.navui_ic_menu_changetheme_prideplum_base, R.string.navui_theme_pride_plum, false, false, null, 96
            )
        )

        var outstandingOrchid = this.getString(R.string.navui_theme_name_outstanding_orchid)
        appTheme[2] = Pair(
            outstandingOrchid,
            ThemeDescriptor(
                outstandingOrchid,
                R.style.mobile_MobileThemeOutstandingOrchid, R.drawable.navui_ic_menu_changetheme_outstandingorchid_base, R.string.navui_theme_outstanding_orchid, false, false, null, 96
            )
        )

        // The only app theme whose fifth descriptor argument is true. It uses mobile_MobileTheme,
        // the same style getBaseTheme returns. That fifth position is the one createMapColorScheme
        // fills from its productStyleGuide flag.
        var stylishSteelBlue = this.getString(R.string.navui_theme_name_stylish_steel_blue)
        appTheme[3] = Pair(
            stylishSteelBlue,
            ThemeDescriptor(
                stylishSteelBlue,
                R.style.mobile_MobileTheme, R.drawable.navui_ic_menu_changetheme_stylishsteelblue_base, R.string.navui_theme_stylish_steel_blue, true, false, null, 96
            )
        )

        var brightBlue = this.getString(R.string.navui_theme_name_bright_blue)
        appTheme[4] = Pair(
            brightBlue,
            ThemeDescriptor(
                brightBlue,
                R.style.mobile_MobileThemeBrightBlue, R.drawable.navui_ic_menu_changetheme_brightblue_base, R.string.navui_theme_bright_blue, false, false, null, 96
            )
        )

        var soothingSeaGreen = this.getString(R.string.navui_theme_name_soothing_sea_green)
        appTheme[5] = Pair(
            soothingSeaGreen,
            ThemeDescriptor(
                soothingSeaGreen,
                R.style.mobile_MobileThemeSoothingSeaGreen, R.drawable.navui_ic_menu_changetheme_soothingseagreen_base, R.string.navui_theme_soothing_sea_green, false, false, null, 96
            )
        )

        var silkySpringGreen = this.getString(R.string.navui_theme_name_silky_spring_green)
        appTheme[6] = Pair(
            silkySpringGreen,
            ThemeDescriptor(
                silkySpringGreen,
                R.style.mobile_MobileThemeSilkySpringGreen, R.drawable.navui_ic_menu_changetheme_silkyspringgreen_base, R.string.navui_theme_silky_spring_green, false, false, null,
                96
            )
        )

        var luckyLime = this.getString(R.string.navui_theme_name_lucky_lime)
        appTheme[7] = Pair(luckyLime, ThemeDescriptor(
            luckyLime,
            R.style.mobile_MobileThemeLuckyLime, R.drawable.navui_ic_menu_changetheme_luckylime_base, R.string.navui_theme_lucky_lime, false, false, null, 96
        )
        )

        var gloriousYellow = this.getString(R.string.navui_theme_name_glorious_yellow)
        appTheme[8] = Pair(
            gloriousYellow,
            ThemeDescriptor(
                gloriousYellow,
                R.style.mobile_MobileThemeGloriousYellow, R.drawable.navui_ic_menu_changetheme_gloriousyellow_base, R.string.navui_theme_glorious_yellow, false, false, null, 96
            )
        )

        var greedyGold = this.getString(R.string.navui_theme_name_greedy_gold)
        appTheme[9] = Pair(
            greedyGold,
            ThemeDescriptor(
                greedyGold,
                R.style.mobile_MobileThemeGreedyGold, R.drawable.navui_ic_menu_changetheme_greedygold_base, R.string.navui_theme_greedy_gold, false, false, null, 96
            )
        )

        // The map is built from the ten pairs in array order. If two resource strings resolve to
        // the same name, mapOf keeps only the later pair, which would leave fewer than ten themes.
        appKit.appThemes = mapOf(*appTheme.requireNoNulls())

        // The name variables from above are reused here, but they are reassigned from route-theme
        // string resources. The labels and icons stay the same as the matching app themes.
        val routeTheme =
            arrayOfNulls<Pair<String, ThemeDescriptor>>(10)

        stylishSteelBlue = this.getString(R.string.navui_route_theme_name_stylish_steel_blue)
        // The only route theme whose fifth descriptor argument is true. Its style is
        // navui_SignatureRouteTheme rather than a mobile route style.
        routeTheme[0] = Pair(
            stylishSteelBlue,
            ThemeDescriptor(
                stylishSteelBlue,
                R.style.navui_SignatureRouteTheme, R.drawable.navui_ic_menu_changetheme_stylishsteelblue_base, R.string.navui_theme_stylish_steel_blue, true, false, null, 96
            )
        )

        brightBlue = this.getString(R.string.navui_route_theme_name_bright_blue)
        routeTheme[1] = Pair(
            brightBlue,
            ThemeDescriptor(
                brightBlue,
                R.style.mobile_MobileRouteThemeBrightBlue, R.drawable.navui_ic_menu_changetheme_brightblue_base, R.string.navui_theme_bright_blue, false, false, null, 96
            )
        )

        vibrantViolet = this.getString(R.string.navui_route_theme_name_vibrant_violet)
        routeTheme[2] = Pair(
            vibrantViolet,
            ThemeDescriptor(
                vibrantViolet,
                R.style.mobile_MobileRouteThemeVibrantViolet, R.drawable.navui_ic_menu_changetheme_vibrantviolet_base, R.string.navui_theme_vibrant_violet, false, false, null, 96
            )
        )

        pridePlum = this.getString(R.string.navui_route_theme_name_pride_plum)
        routeTheme[3] = Pair(
            pridePlum,
            ThemeDescriptor(
                pridePlum,
                R.style.mobile_MobileRouteRouteThemePridePlum, R.drawable.navui_ic_menu_changetheme_prideplum_base, R.string.navui_theme_pride_plum, false, false, null, 96
            )
        )

        outstandingOrchid = this.getString(R.string.navui_route_theme_name_outstanding_orchid)
        routeTheme[4] = Pair(
            outstandingOrchid,
            ThemeDescriptor(
                outstandingOrchid,
                R.style.mobile_MobileRouteThemeOutstandingOrchid, R.drawable.navui_ic_menu_changetheme_outstandingorchid_base, R.string.navui_theme_outstanding_orchid, false, false, null, 96
            )
        )

        soothingSeaGreen = this.getString(R.string.navui_route_theme_name_soothing_sea_green)
        routeTheme[5] = Pair(
            soothingSeaGreen,
            ThemeDescriptor(
                soothingSeaGreen,
                R.style.mobile_MobileRouteThemeSoothingSeaGreen, R.drawable.navui_ic_menu_changetheme_soothingseagreen_base, R.string.navui_theme_soothing_sea_green, false, false, null, 96
            )
        )

        silkySpringGreen = this.getString(R.string.navui_route_theme_name_silky_spring_green)
        routeTheme[6] = Pair(
            silkySpringGreen,
            ThemeDescriptor(
                silkySpringGreen,
                R.style.mobile_MobileRouteThemeSilkySpringGreen, R.drawable.navui_ic_menu_changetheme_silkyspringgreen_base, R.string.navui_theme_silky_spring_green, false, false, null, 96
            )
        )

        luckyLime = this.getString(R.string.navui_route_theme_name_lucky_lime)
        routeTheme[7] = Pair(
            luckyLime,
            ThemeDescriptor(
                luckyLime,
                R.style.mobile_MobileRouteThemeLuckyLime, R.drawable.navui_ic_menu_changetheme_luckylime_base, R.string.navui_theme_lucky_lime, false, false, null, 96
            )
        )

        gloriousYellow = this.getString(R.string.navui_theme_name_glorious_yellow)
        routeTheme[8] = Pair(
            gloriousYellow,
            ThemeDescriptor(
                gloriousYellow,
                R.style.mobile_MobileRouteThemeGloriousYellow, R.drawable.navui_ic_menu_changetheme_gloriousyellow_base, R.string.navui_theme_glorious_yellow, false, false, null, 96
            )
        )

        greedyGold = this.getString(R.string.navui_route_theme_name_greedy_gold)
        routeTheme[9] = Pair(
            greedyGold,
            ThemeDescriptor(
                greedyGold,
                R.style.mobile_MobileRouteThemeGreedyGold, R.drawable.navui_ic_menu_changetheme_greedygold_base, R.string.navui_theme_greedy_gold, false, false, null, 96
            )
        )

        appKit.routeThemes = mapOf(*routeTheme.requireNoNulls())

        val alreadyCreated = systemKit.getKitComponent().getComponent(ContentContext::class.java)

        // Registered under MapModelFactory in the kit's component map.
        val componentFactory = MobileMapModelFactory(appKit)
        appKit.components.putComponent(MapModelFactory::class.java, componentFactory)

        // Intents are handled by MobileIntentHandler, which is built with the application context
        // and the kit.
        appKit.components.putComponent(
            IntentHandler::class.java,
            MobileIntentHandler(
                context,
                appKit
            )
        )

        // add Analytics
        val analyticsProvider = DefaultAnalyticsContext()
        // The analytics context is registered first. The same analyticsProvider object then keeps
        // receiving loggers, filters and property providers for the rest of this method.
        appKit.components.putComponent(AnalyticsContext::class.java, analyticsProvider)
        val defaultSingleFunnel =
            SingleFunnelSettings(
                this
            )
        val defaultSingleFunnelProvider =
            SingleFunnelProvider(
                defaultSingleFunnel
            )

        // The value of R.string.tt_ga_trackingId is read and handed to SingleFunnelAnalytics as
        // its third argument.
        val bugsenseApiKey = resources.getString(R.string.tt_ga_trackingId)

        val singleFunnelAnalytics = SingleFunnelAnalytics(
            this,
            defaultSingleFunnelProvider, bugsenseApiKey
        )

        val saFunnelProvider =
            SingleFunnelLogger(
                this,
                singleFunnelAnalytics
            )
        // The single-funnel logger is added right away, unlike the conditional logger below.
        analyticsProvider.addLogger(saFunnelProvider)

        // Built from the system port's application context. A null result decides which branch is
        // taken below.
        val minerix_cfg = AppHelpers.createMinerixConfig(appKit.getSystemPort().getApplicationContext())

        // When there is no Minerix config, this takes the error path instead of building the
        // logger.
        val enqueueJob = if (minerix_cfg != null) {
            Single.just(
                CountlyAnalytics(
                    appKit,
                    minerix_cfg
                )
            )
        } else {
            Single.error<CountlyAnalytics>(IllegalArgumentException("Count.ly analytics connection error"))
        }
        // the Minerix analytics logger is only added once its configuration is available
        enqueueJob.onSuccess { v -> analyticsProvider.addLogger(v) }
            .onError { }

        appKit.components.putComponent(
            SearchContext::class.java,
            DefaultSearchContext()
        )

        appKit.components.putComponent(
            ResourceComponent::class.java,
            AndroidResourceComponent(
                context
            )
        )
        // The car service lifecycle tracker is only present when the SDL port is enabled. Code
        // that looks up CarServiceLifecycle has to handle its absence otherwise.
        if (isWelnenixBased) {
            appKit.components.putComponent(
                CarServiceLifecycle::class.java,
                CarServiceLifecycleTracker(
                    context,
                    navUiContext
                )
            )
        }
        // add SDLWrapperFactory
        if (isWelnenixBased) {
            // Uses the system kit's speechSession. createSystemKit creates that session only when
            // sdlPort.enabled is true, which is the same flag that guards this block.
            val sdlWrapperFactory = MobileSdlWrapperFactory(
                context,
                this.sdlPort,
                navUiContext,
                baseComponent.speechSession,
                R.xml.sdl_white_list
            )
            appKit.components.putComponent(
                SdlWrapperFactory::class.java,
                sdlWrapperFactory
            )

            appKit.components.putComponent(
                TaskSettingsComponent::class.java,
                TaskSettingsComponentImpl(
                    systemKit.getTaskKit(),
                    namedPropertyKey
                )
            )
        }

        appKit.components.putComponent(InputComponent::class.java, DefaultInputComponent())

        // The Minerix config is built a second time here, this time from this application rather
        // than from the system port's context.
        val minerixConfig = AppHelpers.createMinerixConfig(this)
        // The account component is fetched by class and cast. A ClassCastException is thrown if
        // the system port returns some other type.
        val authenticationCredentialManager = AuthenticationCredentialManager(
            appKit.getSystemPort().getApplicationContext(),
            appKit.getSystemPort().getSystemComponent(AccountSystemComponent::class.java) as AccountSystemComponent
        )
        val authenticationCloudStrategiesFactory = AuthenticationCloudStrategiesFactory(
            authenticationCredentialManager, listOf(
                SettingsCloudStrategy(
                    appKit.getSystemPort().getSettings()
                )
            ),
            CountlyStrategy(
                minerixConfig
            ),
            listOf(SettingsCloudStrategy(appKit.getSystemPort().getSettings()))
        )

        appKit.components.putComponent(
            CloudStrategiesComponent::class.java,
            authenticationCloudStrategiesFactory
        )

        // The connector is cast with a nullable cast. If no Leanplum connector is created, nothing
        // is started.
        val mobileInputMethodEditorServicesStrategy = AppHelpers.createAnalyticsConnector(
            this,
            appErrorReporter, AnalyticsService.LEANPLUM
        ) as LeanplumConnector?
        mobileInputMethodEditorServicesStrategy?.start()

        // The result is only null-checked; its concrete type is not checked before it is handed to
        // CountlyComponentImpl.
        val mobileInputMethodEditorService3 = AppHelpers.createAnalyticsConnector(
            this, appErrorReporter,
            AnalyticsService.MINERIX
        )
        // The Minerix component is registered only when a Minerix connector could be created.
        if (mobileInputMethodEditorService3 != null) {
            appKit.getKitComponent().putComponent(
                CountlyComponent::class.java,
                CountlyComponentImpl(
                    appKit,
                    mobileInputMethodEditorService3
                )
            )
        }

        val currentSdlPort = this.sdlPort!!
        // The system port, its settings and the task kit are held in local variables for the
        // analytics filters below.
        val componentsXmlConfig = appKit.getSystemPort()

        val appContext: Context = componentsXmlConfig.getApplicationContext()
        val appTheme2 = componentsXmlConfig.getSettings()
        val namedPropertyKeyFactory = appKit.getTaskKit()

        // Menu analytics are driven by the item mapping in R.xml.analytics_menu_items.
        val markerFactory = MenuItemsMapping(
            appContext,
            R.xml.analytics_menu_items
        )
        val mainMenuMapping = MenuAnalyticsFilter(
            appKit,
            markerFactory
        )
        analyticsProvider.addFilter(mainMenuMapping)

        // Action analytics map actions through R.xml.analytics_actions and also get the system
        // port and the kit.
        analyticsProvider.addFilter(
            ActionAnalyticsFilter(
                ActionsMapping(appContext, R.xml.analytics_actions),
                componentsXmlConfig, appKit
            )
        )

        // Settings analytics use the kit's setting manager, the mapping in
        // R.xml.analytics_settings_items and the id R.id.navui_settings. They report errors
        // through the application's error reporter.
        analyticsProvider.addFilter(
            SettingsAnalyticsFilter(
                appKit.getSettingManager(),
                SettingsItemsMapping(
                    appContext,
                    R.xml.analytics_settings_items
                ),
                R.id.navui_settings,
                componentsXmlConfig.getApplication().getErrorReporter()
            )
        )

        // Several filters are added here: kit events, screen, screen timing, screen flow, task
        // settings, settings change and settings state. The last three share the same settings
        // object.
        analyticsProvider.addFilter(KitEventsFilter(appKit))
        analyticsProvider.addFilter(ScreenAnalyticsFilter(appKit))
        analyticsProvider.addFilter(ScreenTimingFilter(appKit))
        analyticsProvider.addFilter(ScreenFlowFilter(appKit))
        analyticsProvider.addFilter(TaskSettingsFilter(namedPropertyKeyFactory, appTheme2))
        analyticsProvider.addFilter(SettingsChangeFilter(appTheme2))
        analyticsProvider.addFilter(SettingsStateFilter(appTheme2))

        val dashcam: SearchContext = appKit.getKitComponent().getComponent(SearchContext::class.java)

        val dashcamFactory = SearchEventFactory(analyticsProvider)
        analyticsProvider.addFilter(SearchAnalyticsFilter(dashcam, dashcamFactory))
        analyticsProvider.addFilter(KitStateFilter(appKit))

        analyticsProvider.addFilter(KitUsageFilter(appKit))

        // The settings-based property provider is wrapped in a PropertyEventsFilter rather than
        // added with addPropertyProvider.
        val analyticsFilterMapping = SettingsPropertyProvider(analyticsProvider, appTheme2)
        analyticsProvider.addFilter(PropertyEventsFilter(appKit, analyticsFilterMapping))

        // Global properties are limited to four keys: driving status, user type, subscription type
        // and Google account.
        analyticsProvider.addPropertyProvider(
            GlobalPropertiesFilter(PropertyKeys.DRIVING_STATUS,
                AnalyticsConstantsExtended.USER_TYPE,
                AnalyticsConstantsExtended.SUBSCRIPTION_TYPE,
                AnalyticsConstantsExtended.GOOGLE_ACCOUNT)
        )

        // Task properties come from the kit's task kit.
        val pandoraMapping = TaskPropertyProvider(namedPropertyKeyFactory)

        analyticsProvider.addPropertyProvider(pandoraMapping)

        // Android Auto analytics, only when the system port supports it
        if (currentSdlPort.enabled && componentsXmlConfig is AndroidAutoSystemPort) {
            val autoAlohaAnalyticsMapping = AndroidAutoAnalyticsFilter(
                currentSdlPort,
                componentsXmlConfig
            )
            analyticsProvider.addFilter(autoAlohaAnalyticsMapping)
        }

        // Called once the analytics setup above is finished.
        StartupLibrary.init(this)

        // The factories are collected in the order they are added, and that order is the list
        // handed to CompositeThemeFactory.
        val themeFactories: MutableList<ThemeFactory> = mutableListOf()

        // The first factory uses the AppCompat NoActionBar style, referenced through the Leanplum
        // FCM library's R class.
        themeFactories.add(StyleThemeFactory(com.leanplum.fcm.R.style.Theme_AppCompat_NoActionBar))

        // Takes the theme from the value of the themeid setting.
        themeFactories.add(SettingThemeFactory("com.obsatro.navui.setting.themeid"))

        // Takes the route theme from the routethemeid setting, keyed together with the RouteTheme
        // feature name.
        themeFactories.add(
            FeatureThemeFactory(
                "com.obsatro.navui.setting.feature.RouteTheme",
                "com.obsatro.navui.setting.routethemeid"
            )
        )

        // These conditional factories are tied to the CurrentNightMode setting and the
        // ShowSafeRect setting. Each one names a style: the night signature theme and the
        // safe-area debug theme respectively.
        themeFactories.add(
            ConditionalThemeFactory(
                "com.obsatro.navui.setting.CurrentNightMode",
                R.style.navui_SignatureThemeNight
            )
        )

        themeFactories.add(
            ConditionalThemeFactory(
                "com.obsatro.navui.setting.ShowSafeRect",
                R.style.navui_SafeAreaDebugTheme
            )
        )

        // Fixed styles are added next: the product theme and four string-override styles.
        themeFactories.add(StyleThemeFactory(R.style.mobile_MobileProductTheme))
        themeFactories.add(StyleThemeFactory(R.style.mobile_stringOverrides))
        themeFactories.add(StyleThemeFactory(R.style.navui_commonStrings))
        themeFactories.add(StyleThemeFactory(R.style.navui_commonMapStrings))
        themeFactories.add(StyleThemeFactory(R.style.mobile_commonStrings))

        // Controlled by a boolean resource, not by the SDL port. When it is true, the Android Auto
        // theme and its night-mode variant are appended after every other factory.
        if (this.resources.getBoolean(R.bool.mobile_android_auto_enabled_default)) {
            themeFactories.add(StyleThemeFactory(R.style.mobile_AndroidAutoTheme))
            themeFactories.add(
                ConditionalThemeFactory(
                    "com.obsatro.navui.setting.CurrentNightMode",
                    R.style.mobile_AndroidAutoThemeNight
                )
            )
        }

        val compositeThemeFactory = CompositeThemeFactory(themeFactories)

        // The composite is wrapped in a strategy factory and registered as the
        // ThemeStrategyComponent.
        val themeStrategyFactory = ThemeStrategyFactory(compositeThemeFactory)

        appKit.getKitComponent().putComponent(
            ThemeStrategyComponent::class.java,
            themeStrategyFactory
        )

        // The handler is written while holding the TransitionRegistry class monitor. Readers that
        // need to see this write reliably must synchronize on the same object.
        val transitionHandler = DefaultTransitionHandler()
        synchronized(TransitionRegistry::class.java) {
            TransitionRegistry.handler = transitionHandler
        }

        return appKit
    }

    /**
     * Mini-app mode is not supported. Any call here throws UnsupportedOperationException.
     */
    override fun createMiniAppKit(): AppKit {
        throw UnsupportedOperationException(
            "Mini app not supported in Mykonos"
        )
    }

    /**
     * Reads the scheme's name from the given style and wraps it, with the icon, label and flag,
     * into a MapColorSchemeEntry. It does not register anything itself: the caller stores the
     * returned entry with put.
     */
    fun createMapColorScheme(
        globalStyleGuide: MapColorSchemeRegistry,
        styleResourceId: Int,
        drawableResourceId: Int,
        sstringResourceId: Int,
        productStyleGuide: Boolean
    ): MapColorSchemeRegistry.Scheme {
        // the scheme name is read from the first attribute of the given style
        val t: TypedArray = applicationContext
            .obtainStyledAttributes(null,
                MapSchemeStyleable.ATTRS,
                styleResourceId, styleResourceId)
        // Returns null when the style does not define the first attribute in
        // MapSchemeStyleable.ATTRS. In that case the descriptor is built with a null name.
        val namedPropertyKey: String? = t.getString(0)
        // The TypedArray is recycled straight after its single read. Any further reads would need
        // to happen before this line.
        t.recycle()
        // Passes 0 as the style id, so the descriptor carries only the name, icon, label and flag.
        val themeDescriptor = ThemeDescriptor(
            namedPropertyKey,
            0,
            drawableResourceId,
            sstringResourceId,
            productStyleGuide, false, null, 96
        )
        globalStyleGuide as MobileMapColorSchemeRegistry
        return MapColorSchemeEntry(themeDescriptor)
    }

    /**
     * Throws UnsupportedOperationException, the same as createMiniAppKit.
     */
    override fun initMiniApp(appKit: AppKit?) {
        throw UnsupportedOperationException(
            "Mini app not supported in Mykonos"
        )
    }

    /**
     * Records the trim level as error-report metadata before the superclass handles it, so later
     * reports can carry the latest level.
     */
    override fun onTrimMemory(level: Int) {
        appErrorReporter.putMetadata("TRIM_MEMORY_LEVEL", level.toString())
        super.onTrimMemory(level)
    }

    /**
     * Builds the platform-level kit. The order is: the global context and service controller, the
     * map application context, DRM and teardown objects, a service locator of platform components,
     * then the speech stack. All of these are bundled into a MykonosSystemKit.
     */
    override fun createSystemKit(): SystemKit {
        // Like createAppKit, this dereferences sdlPort with !!. It relies on onCreate having
        // created the port already.
        val isWelnenixBased = sdlPort!!.enabled
        val errorReporter = appErrorReporter
        errorReporter.putMetadata("isAppRunning", true.toString())
        // The !! throws if the package has no launch intent. The PendingIntent below is built from
        // that intent.
        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
        // Uses request code 0 and no flags. MobileGlobalSystemContext and
        // MobileAppServiceController both receive this same intent.
        val contentIntent =
            PendingIntent.getActivity(this, 0, intent, 0)
        val rs = MobileGlobalSystemContext(this, contentIntent)
        val getServiceLocator = MobileAppServiceController(this,
            MykonosAppService::class.java,
            contentIntent, rs)
        // The map application context is built on the service controller. The DRM controller is
        // given only the CONTENT_PROVISIONING feature and the short app name.
        val mobileMapApplicationContext = MapApplicationContext(this, getServiceLocator)
        val accessRestrictions = DRMController(
            getServiceLocator,
            mobileMapApplicationContext,
            EnumSet.of(DRMController.Feature.CONTENT_PROVISIONING),
            resources.getString(R.string.mobile_app_name_short)
        )
        val mobileMapApplicationDestroyer = MapApplicationDestroyer(accessRestrictions)

        val mobileAdaptMapApplicationContextFactory = AdaptMapApplicationContextFactory(
            mobileMapApplicationContext,
            mobileMapApplicationDestroyer
        )

        // The context factory is added to the destroyer's listeners right after both objects are
        // created.
        mobileMapApplicationDestroyer.listeners.add(mobileAdaptMapApplicationContextFactory)

        // The platform id comes from the service controller's platform configurator.
        // NotificationFactory uses it together with the global context.
        val platformId: String = getServiceLocator.getPlatformConfigurator().getPlatformId()
        val notificationFactory = NotificationFactory(
            rs,
            platformId
        )
        val drpRequiredAppsObservable = RequiredAppsSource(notificationFactory)
        val mobileAppServiceLocator: ServiceLocator<SystemKit> =
            DefaultServiceLocator()

        // The default endpoints are passed as an unmodifiable view, so the facade cannot change
        // that map through this reference. The last argument is null.
        val servicesFacadeFactory = ServicesFacadeFactory(
            this,
            drpRequiredAppsObservable,
            Collections.unmodifiableMap(ServiceEndpoints.DEFAULT_ENDPOINTS),
            null
        )
        val connectivity = servicesFacadeFactory

        val connectivityFacade = TrafficFacade::class.java

        // The services facade is registered under the TrafficFacade key with false as the third
        // argument.
        mobileAppServiceLocator.register(
            connectivityFacade,
            connectivity,
            false
        )

        // The certificate bundle path is the file named by R.string.mobile_certificate_bundle
        // inside the app's internal files directory. The other three fields are left empty.
        val certificateBundleFile = CertificateConfig(
            File(filesDir, this.getString(R.string.mobile_certificate_bundle)).absolutePath,
            "", "", ""
        )
        // The traffic API key comes from the key provider for TrafficApiKey. It is combined with
        // the two flow tile base URLs and the certificate config.
        val trafficUrlSchemeReplacementFactory =
            TrafficConfig(
                AppHelpers.getKeyProvider(
                    TrafficApiKey::class.java
                ).get(),
                "https://api.obsatro.com/traffic/map/4/tile/flow/relative/",
                "https://api.obsatro.com/traffic/map/4/tile/flow/relative-delay/",
                certificateBundleFile, ""
            )
        // The traffic config is applied to the facade object after that object has already been
        // registered.
        connectivity.setTrafficConfig(trafficUrlSchemeReplacementFactory)

        mobileAppServiceLocator.register(
            DeviceComponent::class.java, DeviceComponentProvider(this), false
        )

        // Two storage paths are derived. The first is external files if available, otherwise
        // internal. For example, if getExternalFilesDir(null) returns null, both StoragePaths
        // arguments become context.filesDir.path.
        val context: Context = applicationContext
        val defaultCacheDirectory = context.filesDir.path
        val context1: Context = applicationContext
        val defaultCache = context1.getExternalFilesDir(null)

        // The build information is fixed string literals, not values read from the package at
        // runtime.
        val defaultBuildConfig = AppInfoProvider.BuildInfo(
            "", "21.2.238", "Tue Aug 17 09:43:48 CEST 2021",
            "20210731.080845", "20210805.022328"
        )

        val cacheDirectory = StoragePaths(defaultCache?.absolutePath ?: defaultCacheDirectory,
                defaultCacheDirectory)

        mobileAppServiceLocator.register(
            AppInfo::class.java,
            AppInfoProvider(defaultBuildConfig, cacheDirectory), false
        )

        // The speech session exists only when SDL is enabled. The same nullable value is handed to
        // MykonosSystemKit, and createAppKit's SDL wrapper factory uses it.
        val sdlSpeechSession: SdlSpeechSession? = if (isWelnenixBased) SdlSpeechSession() else null

        val componentsXmlConfig = rs.getSettings()
        val settingsXmlConfig = rs.getDataFilesDir()

        // A var because, when SDL is enabled, it is replaced by an SDL wrapper that wraps this
        // platform output.
        var platformTextToSpeechEngineComponent: AudioOutput = PlatformAudioOutput(this)

        val themeComponent: String? = componentsXmlConfig.getPlatformVersion()

        // Parses the platform version. For example, "29" gives 29 and chooses the plain platform
        // engine below; "30" gives 30 and checks the feature setting instead. A non-numeric value
        // throws NumberFormatException, becomes null, and also goes down the setting-controlled
        // branch.
        val apiLevel: Int? = if (themeComponent != null) {
            try {
                themeComponent.toInt()
            } catch (ex: NumberFormatException) {
                null
            }
        } else {
            null
        }

        // the default platform engine setting is ignored below version 30
        var ttsPlatformEngine: TtsEngine = if (apiLevel != null && apiLevel < 30) {
            PlatformTtsEngine(
                this,
                componentsXmlConfig,
                settingsXmlConfig
            )
        } else {
            // The setting defaults to false when it is missing. Only when it is true is the
            // platform engine combined with ExtendedTtsEngine in a CompositeTtsEngine.
            if (componentsXmlConfig.getBoolean("com.obsatro.navui.setting.feature.TtsDefaultPlatformEngine", false)) {
                val ttsErrorListener: TtsEngine = PlatformTtsEngine(
                    this,
                    componentsXmlConfig,
                    settingsXmlConfig
                )
                val googleExtendedSpeechPlatform = ExtendedTtsEngine(this, false)
                val listOfPlatformSpeechEngines =
                    listOf<TtsEngine>(ttsErrorListener, googleExtendedSpeechPlatform)
                CompositeTtsEngine(listOfPlatformSpeechEngines)
            } else {
                PlatformTtsEngine(this, componentsXmlConfig, settingsXmlConfig)
            }
        }

        // Under SDL, both output and engine are wrapped. SdlAudioOutput wraps the platform output,
        // and SdlTtsEngine wraps the engine chosen above and the new output. Both variables are
        // then replaced, so the factory below sees only the wrappers. The !! holds because the
        // session was created under this same flag.
        if (isWelnenixBased) {
            val m = SdlAudioOutput(this, sdlSpeechSession!!, platformTextToSpeechEngineComponent, errorReporter)

            val sdlTextToSpeechEngineComponent = SdlTtsEngine(this, sdlSpeechSession, ttsPlatformEngine, m)
            platformTextToSpeechEngineComponent = m
            ttsPlatformEngine = sdlTextToSpeechEngineComponent
        }

        // SpeechEngineFactory receives whichever output and engine remain after the SDL step.
        val welneNixTextToSpeechEngineComponent =
            SpeechEngineFactory(this, platformTextToSpeechEngineComponent, ttsPlatformEngine)

        val mobileComponent = SpeechComponentProvider(this, welneNixTextToSpeechEngineComponent, rs.getSettings())

        // Of all the registrations in this method, this is the only one that passes true as the
        // third argument.
        mobileAppServiceLocator.register(
            SpeechComponent::class.java,
            mobileComponent,
            true
        )

        mobileAppServiceLocator.register(
            NetworkStateComponent::class.java, NetworkStateProvider(this), false)

        // Feature flags come from MykonosFeatures.INSTANCE.
        mobileAppServiceLocator.register(
            FeatureComponent::class.java,
            FeatureComponentProvider(
                this,
                MykonosFeatures.INSTANCE
            ),
            false
        )

        mobileAppServiceLocator.register(
            TrackingComponent::class.java,
            DefaultTrackingProvider(),
            false
        )

        // The content endpoint config is built from fixed values. The content context provider
        // then pairs it with the global context's data files directory.
        val contentEndpointConfig = ContentEndpointConfig(
            this,
            null,
            18.toString(),
            2
        )
        mobileAppServiceLocator.register(
            ContentContext::class.java,
            ContentContextProvider(this, rs.getDataFilesDir(), contentEndpointConfig),
            false
        )

        val navAppPolicy = DefaultAppPolicy()

        // Bundles the global context, map context, speech factory, destroyer, service controller,
        // app policy, service locator and the nullable SDL speech session. createAppKit later
        // reads this kit back through its cast.
        return MykonosSystemKit(
            rs,
            mobileMapApplicationContext,
            welneNixTextToSpeechEngineComponent,
            mobileMapApplicationDestroyer,
            getServiceLocator,
            navAppPolicy,
            mobileAppServiceLocator,
            sdlSpeechSession
        )
    }

    /**
     * Builds a composite error reporter over a list that holds one reporter. Adding another
     * reporter means adding it to this list before the composite is built.
     */
    override fun createErrorReporter(): ErrorReporter {
        val reporters = ArrayList<ErrorReporter>()
        reporters.add(
            BugsnagErrorReporter(
                this,
                applicationContext
            )
        )
        return CompositeErrorReporter(
            applicationContext, reporters
        )
    }
}
