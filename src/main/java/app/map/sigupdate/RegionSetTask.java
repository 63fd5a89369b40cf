/*
 * Listener event for a download listener that reports either a failure or a cancellation for one
 * region.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class RegionSetTask extends ListenerSet.ListenerEvent<MapManagementTask.MapDownloadListener>
{
    public final Product region;

    public final MapManagementTask.MapUpdateResult callback;

    public RegionSetTask(MapManagementTask.MapDownloadListener listener, Product region, MapManagementTask.MapUpdateResult callback, ListenerSet<MapManagementTask.MapDownloadListener> set)
    {
        super(set, listener);
        this.region = region;
        this.callback = callback;
    }

    @Override
    public void execute()
    {
        // A non-null result is delivered as the failure detail through onDownloadFailed; null
        // selects onDownloadCancelled, which receives only the region.
        if (callback != null)
            item.onDownloadFailed(region, callback);
        else
            item.onDownloadCancelled(region);
    }
}
