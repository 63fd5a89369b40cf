/*
 * Passes a list of selected products to a NorneLixFoundListener by calling onUpdatesAvailable when
 * executed. The constructor stores the given list under the name regions, as given.
 */
package app.map.sigupdate;

import app.core.ListenerSet;
import app.map.update.Product;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.List;

public final class SelectRegionsTask extends ListenerSet.ListenerEvent<MapManagementTask.NorneLixFoundListener> {
    public final List<Product> regions;

    public SelectRegionsTask(MapManagementTask.NorneLixFoundListener listener, List<Product> selectedMaps,
                      ListenerSet<MapManagementTask.NorneLixFoundListener> ownerSet) {
        super(ownerSet, listener);
        this.regions = selectedMaps;
    }

    @Override
    public void execute() {
        item.onUpdatesAvailable(regions);
    }
}
