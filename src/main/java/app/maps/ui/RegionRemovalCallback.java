/*
 * When executed, registers the owner presenter's taskListener as an update listener on the task
 * given at construction.
 */
package app.maps.ui;

import app.util.Action;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class RegionRemovalCallback implements Action
{
    public final MapManagementPresenter owner;

    public final MapManagementTask task;

    public RegionRemovalCallback(MapManagementPresenter presenter, MapManagementTask task2)
    {
        owner = presenter;
        task = task2;
    }

    @Override
    public final void execute()
    {
        MapManagementPresenter mapManagementPresenter = owner;
        // taskListener is read when execute runs, not when this action is constructed.
        task.addUpdateListener(mapManagementPresenter.taskListener);
    }
}
