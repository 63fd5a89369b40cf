/*
 * Listener event that reports a failed install for one region, passing the region and result
 * stored at construction to onInstallFailed.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class RegionSwapTask extends ListenerSet.ListenerEvent<MapManagementTask.MapInstallListener>
{
    public final Product region;
    public final MapManagementTask.MapUpdateResult callback;

    public RegionSwapTask(MapManagementTask.MapInstallListener listener, Product regionId, MapManagementTask.MapUpdateResult result, ListenerSet<MapManagementTask.MapInstallListener> set)
    {
        super(set, listener);
        this.region = regionId;
        this.callback = result;
    }

    @Override
    public void execute()
    {
        // Null is not turned into a cancellation here; whatever result was stored is passed on as
        // is.
        item.onInstallFailed(region, callback);
    }
}
