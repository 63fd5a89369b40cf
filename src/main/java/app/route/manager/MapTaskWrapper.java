/*
 * Holds a map-management status listener so it can be passed where a map-update positions callback
 * is expected; it adds no behaviour of its own.
 */
package app.route.manager;

import app.task.listener.MapUpdateListener;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class MapTaskWrapper implements MapUpdateListener.PositionsCallback {
    public final MapManagementTask.MapStatusListener task;

    public MapTaskWrapper(MapManagementTask.MapStatusListener mapStatusListener) {
        this.task = mapStatusListener;
    }
}
