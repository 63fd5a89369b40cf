/*
 * Keeps the map-region-installed flag in the navui settings store in step with the task kit.
 * onCreate registers for map state callbacks and subscribes to a RegionUpdatePublisher stream.
 * That stream is mapped to the hasRegionsInstalled value, and MapRegionInstalledConsumer writes
 * it. Some map states also force the flag to false. onDestroy undoes the registration and the
 * subscription. The success and failure callbacks do nothing.
 */
package app.feature.settings;

import app.kit.NavAppContext;
import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.mapregions.RegionUpdatePublisher;
import app.settings.PreferenceStore;
import app.core.TaskContext;
import io.reactivex.internal.operators.observable.ObservableCreate;

public class MapRegionSettingsPresenter implements Lifecycle, TaskContext.StateListener {

    public final PreferenceStore settingsStore;
    public final TaskContext mapManagementService;
    public io.reactivex.disposables.CompositeDisposable disposables;

    public MapRegionSettingsPresenter(AppContext appContext) {
        NavAppContext navAppContext = (NavAppContext) appContext;
        settingsStore = navAppContext.systemPort.getSettings("com.obsatro.navui.settings");
        mapManagementService = navAppContext.taskKit;
        disposables = new io.reactivex.disposables.CompositeDisposable();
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
        // Ordinals 0, 1 and 3 write false. Ordinal 2 and any ordinal above 3 leave the stored flag
        // as it is.
        if (ordinal == 0 || ordinal == 1 || ordinal != 2 && ordinal == 3) {
            settingsStore.putBoolean("com.obsatro.mobile.setting.MOBILE_IS_MAP_REGION_INSTALLED", false);
        }
    }

    @Override
    public void onCreate() {
        // Both the map state callback and the region stream write the same key, so whichever
        // reports last decides the stored value.
        mapManagementService.addListener(this);

        TaskContext taskContext = mapManagementService;
        io.reactivex.disposables.Disposable hasMap =
                new ObservableCreate<>(new RegionUpdatePublisher(taskContext))
                        .map(RegionDataExtractor.INSTANCE)
                        .subscribe(new MapRegionInstalledConsumer(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());

        // Tracked in the composite so that onDestroy's clear disposes the region stream.
        disposables.add(hasMap);
    }

    @Override
    public void onDestroy() {
        mapManagementService.removeListener(this);
        disposables.clear();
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
