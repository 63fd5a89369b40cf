package app.maps.ui;

import app.data.Predicate;
import app.map.download.RegionDownloadManager;
import app.map.update.UpdateNode;

/**
 * Matches regions that are queued or hidden and still downloadable according to the global
 * update controller.
 */
public final class DownloadableRegionPredicate<T> implements Predicate<UpdateNode> {

    public DownloadableRegionPredicate(MapUpdateNotifier owner) {
        super();
        this.owner = owner;
    }

    public final MapUpdateNotifier owner;

    @Override
    public boolean test(UpdateNode region) {
        // Both the queued/hidden check and the storage check must pass. The region is checked
        // against the controller's full region list.
        return (region.isQueued() || region.isHidden()) &&
                ((RegionDownloadManager) owner.globalUpdateController).
                    storage.isRelevant(region, ((RegionDownloadManager) owner.globalUpdateController).regions);
    }
}
