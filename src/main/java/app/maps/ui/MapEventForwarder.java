/*
 * Map task listener that passes every task result to the list screen's onMapManagementError; it
 * ignores which task produced the result.
 */
package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class MapEventForwarder implements MapManagementTask.MapTaskListener {

    public final MapRegionListScreen screen;

    public MapEventForwarder(MapRegionListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onTaskResult(MapManagementTask.MapUpdateResult result, MapManagementTask.MapTask taskUsed) {
        screen.onMapManagementError(result);
    }
}
