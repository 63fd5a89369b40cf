/*
 * Release action that detaches one region listener from its MapManagementTask. MapRegionsPresenter
 * tracks one for each listener it attaches, so running its pending actions undoes the
 * registration.
 */
package app.feature.settings;

import app.util.Action;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class MapRegionsRefreshAction implements Action {
    public final MapManagementTask task;
    public final MapManagementTask.MapRegionListener listener;

    @Override
    public final void execute() {
        task.removeRegionListener(listener);
    }

    public MapRegionsRefreshAction(MapManagementTask task, MapManagementTask.MapRegionListener listener) {
        this.task = task;
        this.listener = listener;
    }
}
