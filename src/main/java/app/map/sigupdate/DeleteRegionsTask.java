/*
 * Carries a list of products to one MapUpdateListener; when the event is executed, execute passes
 * that list to onUpdateListFound.
 */
package app.map.sigupdate;

import app.core.ListenerSet;
import app.map.update.Product;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.List;

public final class DeleteRegionsTask extends ListenerSet.ListenerEvent<MapManagementTask.MapUpdateListener> {
    public final List<Product> regions;

    public DeleteRegionsTask(MapManagementTask.MapUpdateListener listener, List<Product> regions,
                      ListenerSet<MapManagementTask.MapUpdateListener> ownerSet) {
        super(ownerSet, listener);
        this.regions = regions;
    }

    @Override
    public void execute() {
        item.onUpdateListFound(regions);
    }
}
