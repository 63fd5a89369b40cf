/*
 * Action that holds a map management task and a region listener, and unregisters that listener
 * from the task when run.
 */
package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.util.Action;

/**
 * Removes the region listener from the task; used as the release step of NorneLixNotifier.
 */
public final class MapManagementCleanup implements Action {
    public final MapManagementTask mapManagementTask;
    public final MapManagementTask.MapRegionListener regionListener;

    public MapManagementCleanup(MapManagementTask mapManagementTask, NorneLixNotifier norneLixNotifier, MapManagementTask.MapRegionListener regionListener) {
        this.mapManagementTask = mapManagementTask;
        this.regionListener = regionListener;
    }

    @Override
    public final void execute() {
        // Each run removes the same listener from the same task.
        this.mapManagementTask.removeRegionListener(this.regionListener);
    }
}
