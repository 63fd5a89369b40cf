/*
 * Listener event for an install listener whose callback depends on whether a result was stored at
 * construction.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class RegionRemoveTask extends ListenerSet.ListenerEvent<MapManagementTask.MapInstallListener>
{
    public final Product region;
    public final MapManagementTask.MapUpdateResult callback;

    public RegionRemoveTask(MapManagementTask.MapInstallListener listener, Product region, MapManagementTask.MapUpdateResult callback, ListenerSet<MapManagementTask.MapInstallListener> set)
    {
        super(set, listener);
        this.region = region;
        this.callback = callback;
    }

    @Override
    public void execute()
    {
        // With a result it reports the install as finished and passes that result; with null it
        // reports the install as started, so the same class covers both the start and the end of
        // an install.
        if (callback != null)
            item.onInstallFinished(region, callback);
        else
            item.onInstallStarted(region);
    }
}
