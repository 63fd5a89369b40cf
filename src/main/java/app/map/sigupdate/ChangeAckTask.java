/*
 * Wraps one update-started notification as a listener event: the constructor hands the set and
 * listener to the base event and keeps the region, and execute delivers that region to
 * onUpdateStarted.
 */
package app.map.sigupdate;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.ListenerSet;
import app.map.update.Product;

public final class ChangeAckTask extends ListenerSet.ListenerEvent<MapManagementTask.MapUpdateListener>
{
    public final Product region;

    public ChangeAckTask(MapManagementTask.MapUpdateListener listener, Product region, ListenerSet<MapManagementTask.MapUpdateListener> set)
    {
        super(set, listener);
        this.region = region;
    }

    @Override
    public void execute()
    {
        item.onUpdateStarted(region);
    }
}
