/*
 * Listener event that tells an install listener a region's installation was cancelled, forwarding
 * the region captured at construction to onInstallCancelled when execute runs.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class RegionDeleteTask extends ListenerSet.ListenerEvent<MapManagementTask.MapInstallListener>
{
    public final Product region;

    public RegionDeleteTask(MapManagementTask.MapInstallListener listener, Product region, ListenerSet<MapManagementTask.MapInstallListener> set)
    {
        super(set, listener);
        this.region = region;
    }

    @Override
    public void execute()
    {
        item.onInstallCancelled(region);
    }
}
