/*
 * Carries the three values for a map-update search request: the manager, the stop list and the
 * batch listener. All three are fixed at construction, and the class adds no behavior of its own.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.task.listener.MapUpdateListener;

import java.util.List;

public final class MapUpdateRequest implements MapUpdateListener.SearchRequest {
    public final MapUpdateManagerImpl manager;
    public final List stops;
    public final MapManagementTask.MapBatchListener task;

    public MapUpdateRequest(MapUpdateManagerImpl manager, List stops, MapManagementTask.MapBatchListener task) {
        this.manager = manager;
        this.stops = stops;
        this.task = task;
    }
}
