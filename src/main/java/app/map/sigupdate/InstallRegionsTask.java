package app.map.sigupdate;

import app.core.ListenerSet;
import app.map.update.Product;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.List;

/**
 * Holds a batch of products and its result for a MapUpdateBatchListener, and execute reports both
 * through onBatchFinished.
 */
public final class InstallRegionsTask extends ListenerSet.ListenerEvent<MapManagementTask.MapUpdateBatchListener> {
    public final List<Product> regions;
    public final MapManagementTask.MapUpdateResult result;

    /**
     * The owner set comes before the result in this parameter list, while onBatchFinished receives
     * the regions and the result only.
     */
    public InstallRegionsTask(MapManagementTask.MapUpdateBatchListener listener, List<Product> regions,
                       ListenerSet<MapManagementTask.MapUpdateBatchListener> ownerSet,
                       MapManagementTask.MapUpdateResult result) {
        super(ownerSet, listener);
        this.regions = regions;
        this.result = result;
    }

    @Override
    public void execute() {
        item.onBatchFinished(regions, result);
    }
}
