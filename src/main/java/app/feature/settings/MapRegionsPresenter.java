/*
 * Watches the task kit and, while the active map has one specific id, keeps a MapManagementTask
 * with a MapRegionsInstalledListener attached. That listener sends installed region ids to the
 * default settings store. pendingActions holds what has to be undone: the task itself and the
 * listener removal. Each matching success runs the pending actions before tracking a new pair.
 * Failures and onDestroy run them as well.
 */
package app.feature.settings;

import app.kit.NavAppContext;
import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.core.TaskContext;
import app.util.CompositeReleasable;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class MapRegionsPresenter implements Lifecycle {
    public final CompositeReleasable pendingActions;
    public final TaskContext taskKit;
    public final PreferenceStore settingsStore;
    public final TaskContext.StateListener taskKitListener;

    @Override
    public void onCreate() {
        taskKit.addListener(this.taskKitListener);
    }

    @Override
    public void onDestroy() {
        taskKit.removeListener(this.taskKitListener);
        // Unregistering comes first, so no success callback arrives during teardown to track new
        // actions.
        pendingActions.execute();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    public MapRegionsPresenter(AppContext appContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.pendingActions = new CompositeReleasable();
        NavAppContext navAppContext = (NavAppContext) appContext;
        TaskContext taskContext = navAppContext.taskKit;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(taskContext, "appContext.taskKit");
        this.taskKit = taskContext;
        NavigationHost systemPort = navAppContext.systemPort;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        // Region ids go to the default settings store, not to the named navui store.
        PreferenceStore settings = systemPort.getDefaultSettings();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(settings, "appContext.systemPort.settings");
        this.settingsStore = settings;
        this.taskKitListener = new TaskContext.StateListener() {
            @Override
            public void onSuccess() {
                MapRegionsPresenter owner = MapRegionsPresenter.this;
                Integer it = NavUtils.getActiveMapId(owner.taskKit);
                // With no active map id, nothing is attached and the earlier tracked actions stay
                // as they are.
                if (it == null) {
                    return;
                }

                // Only map id 15464 gets region tracking. For any other id, previously tracked
                // actions are neither run nor replaced.
                if (it.intValue() == 15464) {
                    // Releases the task and listener from an earlier success before a new pair is
                    // tracked.
                    owner.pendingActions.execute();
                    MapManagementTask task = owner.taskKit.getService(MapManagementTask.class);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(task, "newTask(T::class.java)");
                    CompositeReleasable releasables = owner.pendingActions;
                    final MapManagementTask mapManagementTask = task;
                    // Tracking the task lets the next execute release it together with the
                    // listener removal added below.
                    releasables.track(mapManagementTask);
                    final MapRegionsInstalledListener regionListener = new MapRegionsInstalledListener(owner);
                    mapManagementTask.addRegionListener(regionListener);
                    owner.pendingActions.track(new MapRegionsRefreshAction(mapManagementTask, regionListener));
                }
            }

            @Override
            public void onFailure(@org.jetbrains.annotations.Nullable Boolean clear, @org.jetbrains.annotations.Nullable TaskContext.StateListener.ConnectionLostReason reason) {
                // A failed or lost connection releases the task and listener straight away.
                MapRegionsPresenter.this.pendingActions.execute();
            }

            @Override
            public void onMapState(TaskContext.MapState mapState) {
            }
        };
    }
}
