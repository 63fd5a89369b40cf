/*
 * Listener event that reports a download start for one region: the constructor stores the region
 * and passes the set and listener to the base event, and execute forwards it to onDownloadStarted.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class PackageRemoveTask extends ListenerSet.ListenerEvent<MapManagementTask.MapDownloadListener>
{
    public final Product region;

    public PackageRemoveTask(MapManagementTask.MapDownloadListener listener, Product regionId, ListenerSet<MapManagementTask.MapDownloadListener> set)
    {
        super(set, listener);
        this.region = regionId;
    }

    @Override
    public void execute()
    {
        item.onDownloadStarted(region);
    }
}
