package com.obsatro.mykonosapp;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.obsatro.gplay.navapp.nds.R;

import app.audio.alerts.PromptHost;
import app.services.api.SettingsService;
import app.voice.AudiblePromptManager;
import app.backend.BackendProvider;
import app.content.ContentController;
import app.content.assets.AssetContentSource;
import app.context.AppContext;
import app.context.RouteContext;
import app.core.TaskContext;
import app.core.model.VoiceService;
import app.features.FeatureToggles;
import app.guidance.nip.GuidanceController;
import app.kit.RouteKitComponent;
import app.kit2.KitProvider;
import app.launch.composite.CompositeLauncher;
import app.launch.composite.ContextLauncher;
import app.logging.LogConfiguration;
import app.logging.LoggingFeatureController;
import app.map.v2.MapsController;
import app.mapinfo.DelegatingMapService;
import app.mapview.MapViewComponent;
import app.media.TtsManager;
import app.media.player.PlayerFactory;
import app.tasks2.ScheduledTask;
import app.nav.NavClientManager;
import app.nav.base.voice.VoiceEngine;
import app.nav.guidance.NavigationComponent;
import app.navigation.instruction.InstructionSource;
import app.navui.binding.LaneGuidanceInfo;
import app.plate.parse.CategoryMappings;
import app.prilaria.PrilaRiaPresenter;
import app.ralrolin.PrilaRiaLoaderImpl;
import app.screen.MapDataSource;
import app.screen.SystemManager;
import app.settings.ApplicationHost;
import app.settings.PreferenceStore;
import app.speech.tts.TtsEngineFactory;
import app.task.TaskManager;
import app.tts.BundleTtsFactory;
import app.welnenix.connection.WelneNixLauncher;
import contract.PersonalizationContract;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The route context that MykonosApp creates once for all app contexts: the system context and
 * the engine-side parts that the app contexts share. execute releases them.
 */
public class MykonosSystemKit implements RouteContext {
    public final Context context;
    public final ApplicationHost mapProvider;
    public final List<AppContext> listeners = new CopyOnWriteArrayList<>();
    public PromptHost routeModel;
    public FeatureToggles preferences;
    public TaskContext planner;
    public BackendProvider searchProvider;
    public KitProvider searchResults;

    /**
     * Binds the engine's service and builds the feature toggles and the task context on it, the
     * prompt host with its speech engines, and the route-level kits.
     */
    public MykonosSystemKit(final Context context, final SystemManager mapProvider, final PendingIntent contentIntent) {
        this.context = context;
        this.mapProvider = mapProvider;
        final WelneNixLauncher services = new WelneNixLauncher(context, MykonosAppService.class, contentIntent,
                mapProvider);
        final NavClientManager features = new NavClientManager(context, services);
        this.preferences = features;
        final app.tasks.TaskContext taskContext = new app.tasks.TaskContext(services, features,
                EnumSet.of(app.tasks.TaskContext.TaskOption.CONTENT_PROVISIONING),
                context.getString(R.string.mobile_app_name_short));
        // The task manager's providers answer the tasks that the base task context does not know.
        final DelegatingMapService planner = new DelegatingMapService(taskContext);
        planner.delegates.add(new TaskManager(features, taskContext));
        this.planner = planner;

        // Speech: the platform audio output and TTS engine behind the prompt host.
        final PreferenceStore settings = mapProvider.getPreferences();
        final String dataFilesDir = mapProvider.getKey();
        final TtsEngineFactory ttsEngine;
        // The default platform engine setting is ignored below version 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && settings.getBoolean("com.obsatro.navui.setting.feature.TtsDefaultPlatformEngine", false)) {
            ttsEngine = new CompositeLauncher(Arrays.<TtsEngineFactory>asList(
                    new BundleTtsFactory(context, settings, dataFilesDir), new ContextLauncher(context, false)));
        } else {
            ttsEngine = new BundleTtsFactory(context, settings, dataFilesDir);
        }
        this.routeModel = new PromptHost(context, new TtsManager(context, new PlayerFactory(context), ttsEngine),
                settings);

        // The route-level kits; the voice engine gets its route context later, from the audio init hook.
        final RouteKitComponent kits = new RouteKitComponent();
        kits.registerKit(VoiceEngine.class, this.routeModel, true);
        kits.registerKit(VoiceService.class,
                new ContentController(context, dataFilesDir, new AssetContentSource(context, null, "18", 2)), false);
        // Guidance: the instruction model, and the next-instruction notification that reads it.
        kits.registerKit(InstructionSource.class, new NavigationComponent(context, LaneGuidanceInfo::new), false);
        kits.registerKit(PersonalizationContract.class, new GuidanceController(), false);
        // Road shield labels for the instruction panels.
        kits.registerKit(PrilaRiaPresenter.class, new PrilaRiaLoaderImpl(context), false);
        // Spoken guidance: turns the route's instructions and alerts into prompts while the voice engine is ready.
        kits.registerKit(SettingsService.class, new AudiblePromptManager(context), false);
        // Logs: storing the system logs and sending them with a bug report (no report server here).
        kits.registerKit(ScheduledTask.class, new LoggingFeatureController(null,
                new LogConfiguration(context.getFilesDir().getPath(), dataFilesDir)), false);
        // The map views: one renderer a map view id, with its styles and icons from the engine.
        kits.registerKit(MapViewComponent.class, new MapsController(context,
                new MapDataSource(mapProvider, services.getHostFormatter().getHost()), CategoryMappings.categoryToCodes, null), false);
        this.searchResults = kits;
        kits.setValue(this);
    }

    @Override
    public void addListener(final AppContext listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(final AppContext listener) {
        this.listeners.remove(listener);
    }

    @Override
    public PromptHost getRouteModel() {
        return this.routeModel;
    }

    @Override
    public FeatureToggles getPreferences() {
        return this.preferences;
    }

    @Override
    public TaskContext getPlanner() {
        return this.planner;
    }

    @Override
    public ApplicationHost getMapProvider() {
        return this.mapProvider;
    }

    @Override
    public BackendProvider getSearchProvider() {
        return this.searchProvider;
    }

    @Override
    public KitProvider getSearchResults() {
        return this.searchResults;
    }

    @Override
    public void execute() {
        if (this.searchResults != null) {
            this.searchResults.release();
        }
        if (this.preferences != null) {
            this.preferences.shutdown();
        }
        if (this.routeModel != null) {
            this.routeModel.release();
        }
        this.mapProvider.execute();
        this.listeners.clear();
    }
}
