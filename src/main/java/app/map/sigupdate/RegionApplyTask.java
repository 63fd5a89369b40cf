/*
 * Listener event that closes an update for one region, choosing between two listener callbacks by
 * whether a result was supplied at construction.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class RegionApplyTask extends ListenerSet.ListenerEvent<MapManagementTask.MapUpdateListener>
{
    public final Product region;
    public final MapManagementTask.MapUpdateResult callback;

    public RegionApplyTask(MapManagementTask.MapUpdateListener listener, Product regionId, MapManagementTask.MapUpdateResult result, ListenerSet<MapManagementTask.MapUpdateListener> set)
    {
        super(set, listener);
        this.region = regionId;
        this.callback = result;
    }

    @Override
    public void execute()
    {
        // A non-null result reports a finished update carrying that result; a null result reports
        // a cancellation instead, which takes only the region.
        if (callback != null)
            item.onUpdateFinished(region, callback);
        else
            item.onUpdateCancelled(region);
    }
}
