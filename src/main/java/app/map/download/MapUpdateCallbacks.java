/*
 * Static helpers that the region listeners in the badge package call for request progress and
 * request start events; both bodies are empty, so those events are dropped.
 */
package app.map.download;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.UpdateNode;

/**
 * No-op default implementations of the request callbacks.
 */
public final class MapUpdateCallbacks {
    public MapUpdateCallbacks() {
        super();
    }

    /**
     * All four arguments are ignored; CombinedRegionsListener and CombinedRegionsForwarder both
     * call this for start events.
     */
    public static void notifyRegionDone(MapRegionTaskListeners.RequestListener listener,
                                        UpdateNode region,
                                        MapManagementTask.MapTask mapTask,
                                        MapRegionTaskListeners.TaskStatus requestState) {
    }

    /**
     * Ignores all five arguments, including the progress value.
     */
    public static void notifyRegionProgress(MapRegionTaskListeners.RequestListener listener,
                                            UpdateNode region,
                                            MapManagementTask.MapTask mapTask,
                                            MapRegionTaskListeners.TaskStatus requestState, int progress) {
    }
}
