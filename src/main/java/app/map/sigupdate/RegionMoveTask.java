/*
 * Listener event that reports a finished download for one region with its result, both stored at
 * construction and forwarded to onDownloadFinished by execute; a null result is passed through
 * rather than switching to another callback.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class RegionMoveTask extends ListenerSet.ListenerEvent<MapManagementTask.MapDownloadListener>
{
    public final Product region;
    public final MapManagementTask.MapUpdateResult callback;

    public RegionMoveTask(MapManagementTask.MapDownloadListener listener, Product region, MapManagementTask.MapUpdateResult callback, ListenerSet<MapManagementTask.MapDownloadListener> set)
    {
        super(set, listener);
        this.region = region;
        this.callback = callback;
    }

    @Override
    public void execute()
    {
        item.onDownloadFinished(region, callback);
    }
}
