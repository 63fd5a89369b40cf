/*
 * Adapts a function over region lists to the manager's RequestListener interface. List updates are
 * passed to the wrapped callback, while request progress and start events go to the empty
 * MapUpdateCallbacks helpers. BadgeUpdateController builds one of these in its release action,
 * around its badge handler.
 */
package app.map.badge;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.UpdateNode;
import app.map.download.MapRegionTaskListeners;
import app.map.download.MapUpdateCallbacks;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CombinedRegionsForwarder implements MapRegionTaskListeners.RequestListener {

    public final Function1<List<? extends UpdateNode>, Unit> callback;

    public CombinedRegionsForwarder(Function1<List<? extends UpdateNode>, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onListUpdated(List<UpdateNode> combinedMapRegionList) {
        Intrinsics.checkNotNullParameter(combinedMapRegionList, "combinedMapRegionList");
        // Throws if the callback returns null instead of Unit.
        Intrinsics.checkNotNullExpressionValue(callback.invoke(combinedMapRegionList), "invoke(...)");
    }

    @Override
    public void onRequestProgress(UpdateNode region,
                                  MapManagementTask.MapTask mapTask,
                                  MapRegionTaskListeners.TaskStatus requestState, int progress) {
        MapUpdateCallbacks.notifyRegionProgress(this, region, mapTask, requestState,
                progress);
    }

    @Override
    public void onRequestStarted(UpdateNode region,
                                 MapManagementTask.MapTask mapTask,
                                 MapRegionTaskListeners.TaskStatus requestState) {
        // Start events are routed to notifyRegionDone, whose body is empty, so they have no
        // effect.
        MapUpdateCallbacks.notifyRegionDone(this, region, mapTask, requestState);
    }

}
