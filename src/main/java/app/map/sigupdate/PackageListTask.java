/*
 * Delivers a batch of regions to an install listener as a listener event; the list reference given
 * to the constructor is passed on unchanged, without copying, when execute runs.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

import java.util.List;

public final class PackageListTask extends ListenerSet.ListenerEvent<MapManagementTask.MapInstallListener>
{
    public final List<Product> regions;

    public PackageListTask(MapManagementTask.MapInstallListener listener, List<Product> regions, ListenerSet<MapManagementTask.MapInstallListener> set)
    {
        super(set, listener);
        this.regions = regions;
    }

    @Override
    public void execute()
    {
        item.onInstallBatch(regions);
    }
}
