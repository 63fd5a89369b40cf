/*
 * Listener event that tells an install listener a region has been queued for installation; the
 * region captured in the constructor reaches onInstallQueued when execute runs.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class RegionClearTask extends ListenerSet.ListenerEvent<MapManagementTask.MapInstallListener>
{
    public final Product region;

    public RegionClearTask(MapManagementTask.MapInstallListener listener, Product region, ListenerSet<MapManagementTask.MapInstallListener> set)
    {
        super(set, listener);
        this.region = region;
    }

    @Override
    public void execute()
    {
        item.onInstallQueued(region);
    }
}
