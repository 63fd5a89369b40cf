/*
 * Listener event that reports update progress for one region, storing the region and an int count
 * at construction and passing both to onUpdateProgress when execute runs; the count is neither
 * checked nor clamped.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class SizeApplyTask extends ListenerSet.ListenerEvent<MapManagementTask.MapUpdateListener>
{
    public final Product region;
    public final int count;

    public SizeApplyTask(MapManagementTask.MapUpdateListener listener, Product region, int count, ListenerSet<MapManagementTask.MapUpdateListener> set)
    {
        super(set, listener);
        this.region = region;
        this.count = count;
    }

    @Override
    public void execute()
    {
        item.onUpdateProgress(region, count);
    }
}
