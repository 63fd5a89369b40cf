/*
 * Listener event that hands a download listener two product lists and a boolean in a single
 * onDownloadsChanged call; all three are fixed at construction and passed through by execute in
 * that order, without copying or checking.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

import java.util.List;

public final class RegionListsTask extends ListenerSet.ListenerEvent<MapManagementTask.MapDownloadListener>
{
    public final boolean flag;
    public final List<Product> regions;
    public final List<Product> otherRegions;

    public RegionListsTask(MapManagementTask.MapDownloadListener listener, List<Product> regions, List<Product> otherRegions, boolean flag, ListenerSet<MapManagementTask.MapDownloadListener> set)
    {
        super(set, listener);
        this.flag = flag;
        this.regions = regions;
        this.otherRegions = otherRegions;
    }

    @Override
    public void execute()
    {
        item.onDownloadsChanged(regions, otherRegions, flag);
    }
}
