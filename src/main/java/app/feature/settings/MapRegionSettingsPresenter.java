package app.feature.settings;

import app.kit.NavAppContext;
import app.nav.core.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.mapregions.RegionUpdatePublisher;
import app.settings.PreferenceStore;
import app.core.TaskContext;
import m0.a.h0.e.e.h;

/**
 * Keeps the map-region-installed setting in step with task context map states and the region
 * update stream.
 */
public class MapRegionSettingsPresenter implements Lifecycle, TaskContext.StateListener {

    public final PreferenceStore settingsStore;
    public final TaskContext mapManagementService;
    public m0.a.e0.a disposables;

    public MapRegionSettingsPresenter(AppContext appContext) {
        NavAppContext navAppContext = (NavAppContext) appContext;
        settingsStore = navAppContext.systemPort.getSettings("com.obsatro.navui.settings");
        mapManagementService = navAppContext.taskKit;
        disposables = new m0.a.e0.a();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(@org.jetbrains.annotations.Nullable Boolean clear, @org.jetbrains.annotations.Nullable TaskContext.StateListener.ConnectionLostReason reason) {

    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
        // every map state except the third one marks the map region as not installed
        int ordinal = mapState.ordinal();
        // Ordinals 0, 1 and 3 clear the flag; ordinal 2 and any higher ordinal leave it unchanged.
        if (ordinal == 0 || ordinal == 1 || ordinal != 2 && ordinal == 3) {
            settingsStore.putBoolean("com.obsatro.mobile.setting.MOBILE_IS_MAP_REGION_INSTALLED", false);
        }
    }

    @Override
    public void onCreate() {
        // Registration is undone in onDestroy before the stream subscription is disposed.
        mapManagementService.addListener(this);

        TaskContext taskContext = mapManagementService;
        m0.a.e0.b hasMap =
                new h<>(new RegionUpdatePublisher(taskContext))
                        .z(RegionDataExtractor.INSTANCE)
                        .F(new MapRegionInstalledConsumer(this), m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);

        disposables.b(hasMap);
    }

    @Override
    public void onDestroy() {
        mapManagementService.removeListener(this);
        disposables.d();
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
