/*
 * Tells one MapRefreshListener to refresh by calling onRefresh when executed, and carries no data.
 * Its owner set may be typed to any subtype of that listener.
 */
package app.map.sigupdate;

import app.core.ListenerSet;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

public final class RefreshMapTask extends ListenerSet.ListenerEvent<MapManagementTask.MapRefreshListener> {
    public RefreshMapTask(MapManagementTask.MapRefreshListener listener,
                          ListenerSet<? extends MapManagementTask.MapRefreshListener> ownerSet) {
        super(ownerSet, listener);
    }

    @Override
    public void execute() {
        item.onRefresh();
    }
}
