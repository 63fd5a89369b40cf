/*
 * Listener event carrying download progress for one region: the int size fixed in the constructor
 * reaches onDownloadProgress unchanged, with no range check, when execute runs.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class SizeSetTask extends ListenerSet.ListenerEvent<MapManagementTask.MapDownloadListener>
{
    public final Product region;
    public final int size;

    public SizeSetTask(MapManagementTask.MapDownloadListener listener, Product regionId, int size, ListenerSet<MapManagementTask.MapDownloadListener> set)
    {
        super(set, listener);
        this.region = regionId;
        this.size = size;
    }

    @Override
    public void execute()
    {
        item.onDownloadProgress(region, size);
    }
}
