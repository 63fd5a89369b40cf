/*
 * Marks a map region as downloaded when the given data set covers all of its update packages. It
 * rebuilds the region's update info with DOWNLOADED status and stores the new region if the
 * manager accepts the replacement. It then recomputes the manager's categories and hands the new
 * region to each download listener.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.common.collections.CollectionUtils;
import app.map.update.UpdateInfo;
import app.data.ValueConsumer;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.SigMapUpdateInfo;

public final class MapUpdateDownloadConsumer implements ValueConsumer {
    public final MapUpdateManagerImpl mapUpdateManager;
    public final SigMapUpdateInfo mapDataSet;

    public MapUpdateDownloadConsumer(MapUpdateManagerImpl mapUpdateManager, SigMapUpdateInfo mapDataSet) {
        this.mapUpdateManager = mapUpdateManager;
        this.mapDataSet = mapDataSet;
    }

    @Override
    public final void accept(Object value) {
        MapRegion2 region = (MapRegion2) value;
        SigMapUpdateInfo updateInfo = (SigMapUpdateInfo) region.updateInfo;
        // containsAll checks that every package of this region's update is in the data set's
        // packages, so a region whose update lists no packages always passes. The region's
        // updateInfo must be a SigMapUpdateInfo, or the cast above throws.
        if (mapDataSet.copyPackages().containsAll(updateInfo.copyPackages())) {
            SigMapUpdateInfo.Builder updateInfoBuilder = SigMapUpdateInfo.Builder.from(updateInfo);
            updateInfoBuilder.updateStatus = UpdateInfo.UpdateState.DOWNLOADED;
            SigMapUpdateInfo updatedUpdateInfo = updateInfoBuilder.build();
            MapRegion2.MapRegionBuilder regionBuilder = MapRegion2.MapRegionBuilder.copyOf(region);
            regionBuilder.updateInfo = updatedUpdateInfo;
            final MapRegion2 updatedRegion = regionBuilder.build();
            if (mapUpdateManager.shouldReplaceRegion(updatedRegion)) {
                mapUpdateManager.putRegion(updatedRegion);
            }

            // Categories are recomputed and the download listeners are notified even when
            // shouldReplaceRegion turned the new region down.
            mapUpdateManager.recomputeCategories();

            CollectionUtils.forEach(
                    mapUpdateManager.downloadListeners,
                    new MapVersionUpdateHandler(updatedRegion));
        }
    }
}
