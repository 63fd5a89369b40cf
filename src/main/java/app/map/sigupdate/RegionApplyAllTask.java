/*
 * Listener event that reports an installed update for one region together with its result object,
 * both captured at construction and forwarded by execute.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class RegionApplyAllTask extends ListenerSet.ListenerEvent<MapManagementTask.MapUpdateListener>
{
    public final Product region;
    public final MapManagementTask.MapUpdateResult callback;

    public RegionApplyAllTask(MapManagementTask.MapUpdateListener listener, Product regionId, MapManagementTask.MapUpdateResult result, ListenerSet<MapManagementTask.MapUpdateListener> set)
    {
        super(set, listener);
        this.region = regionId;
        this.callback = result;
    }

    @Override
    public void execute()
    {
        // The result is passed as stored, null included; no branch picks a different callback
        // here.
        item.onUpdateInstalled(region, callback);
    }
}
