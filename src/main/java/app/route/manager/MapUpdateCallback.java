package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.map.sigupdate.MapRegion2;
import app.task.listener.MapUpdateListener;

import java.util.List;

/**
 * Handed to the region refresh stage: names the manager that takes the refreshed updates and the
 * regions that were refreshed.
 */
public final class MapUpdateCallback implements MapUpdateListener.CallbackListener {
    public final MapUpdateManagerImpl manager;
    public final List<MapRegion2> regions;

    public MapUpdateCallback(MapUpdateManagerImpl manager, List<MapRegion2> regions) {
        this.manager = manager;
        this.regions = regions;
    }
}
