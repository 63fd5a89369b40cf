/*
 * Implements RequestListener with the same behavior as CombinedRegionsForwarder: only list updates
 * reach the wrapped callback, and progress and start events fall through to the empty static
 * helpers in MapUpdateCallbacks. BadgeUpdateController registers an instance of this class,
 * wrapping its badge handler, with the region download manager.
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

/**
 * Passes the combined region list to the wrapped function.
 */
public final class CombinedRegionsListener implements MapRegionTaskListeners.RequestListener {

    /**
     * Called with every combined region list this listener receives; it must return a non-null
     * Unit.
     */
    public final Function1<List<? extends UpdateNode>, Unit> callback;

    public CombinedRegionsListener(Function1<List<? extends UpdateNode>, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onListUpdated(List<UpdateNode> combinedMapRegionList) {
        // A null list throws here before the callback runs.
        Intrinsics.checkNotNullParameter(combinedMapRegionList, "combinedMapRegionList");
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
        // Start events call notifyRegionDone, which does nothing.
        MapUpdateCallbacks.notifyRegionDone(this, region, mapTask, requestState);
    }

}
