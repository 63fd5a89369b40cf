/*
 * Listener event that reports install progress for one region, handing the region and int size
 * captured at construction to onInstallProgress when execute runs, with no check on the value.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class SizeTask extends ListenerSet.ListenerEvent<MapManagementTask.MapInstallListener>
{
    public final Product region;
    public final int size;

    public SizeTask(MapManagementTask.MapInstallListener listener, Product region, int size, ListenerSet<MapManagementTask.MapInstallListener> set)
    {
        super(set, listener);
        this.region = region;
        this.size = size;
    }

    @Override
    public void execute()
    {
        item.onInstallProgress(region, size);
    }
}
