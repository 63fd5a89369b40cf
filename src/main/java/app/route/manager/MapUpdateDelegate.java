/*
 * Bridges map-update callbacks to MapUpdateManagerImpl. Update results go straight to the manager,
 * and the start event goes to MapUpdateUtil.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.task.listener.MapUpdateListener;
import app.task.listener.MapUpdateUtil;

import java.util.List;
import java.util.Map;

public final class MapUpdateDelegate implements MapUpdateListener.MapUpdateCallback {
    public final MapUpdateManagerImpl mapUpdateManager;

    @Override
    public void onUpdateStart() {
        // Passes this delegate itself to notifyUpdate.
        MapUpdateUtil.notifyUpdate(this);
    }

    @Override
    public final void onUpdateResult(List addMaps, Map updateMaps, Map removeMaps, MapManagementTask.MapUpdateResult mapUpdateResult) {
        // The added, updated and removed maps and the overall result are forwarded unchanged.
        this.mapUpdateManager.onUpdateResult(addMaps, updateMaps, removeMaps, mapUpdateResult);
    }

    public MapUpdateDelegate(MapUpdateManagerImpl mapUpdateManager) {
        this.mapUpdateManager = mapUpdateManager;
    }
}
