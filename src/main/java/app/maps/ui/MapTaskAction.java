package app.maps.ui;

import app.util.Action;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

/**
 * Functor that removes the owner's listener from the [MapManagementTask] it is
 * associated with.
 */
public final class MapTaskAction implements Action {

    public final MapManagementTask mapTask;

    public final MapManagementPresenter owner;

    @Override
    public final void execute() {
        // Removes the listener the owner holds at the time of the call, so replacing
        // owner.mapListener after construction changes which listener is detached.
        this.mapTask.removeInstallListener(this.owner.mapListener);
    }

    public MapTaskAction(MapManagementPresenter mapManagementPresenter, MapManagementTask mapManagementTask) {
        this.owner = mapManagementPresenter;
        this.mapTask = mapManagementTask;
    }
}
