/*
 * For one region id, rebuilds the region known to MapUpdateManagerImpl with fresh update and
 * delete info. The update info comes from the added maps and the task result; the delete info
 * comes from the installed map lookup. The rebuilt region is stored in the manager and added to
 * the shared results list only when the manager accepts it as a replacement.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.RegionProductId;
import app.data.ValueConsumer;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.MapRegionDefaults;
import app.map.sigupdate.SigMapUpdateInfo;

import java.util.List;
import java.util.Map;

public final class MapUpdateHandler2 implements ValueConsumer {
    public final MapUpdateManagerImpl mapUpdateManager;
    public final List results;
    public final Map addedMaps;
    public final MapManagementTask.MapUpdateResult task;
    public final Map map;

    public MapUpdateHandler2(MapUpdateManagerImpl mapUpdateManager, Map addedMaps, MapManagementTask.MapUpdateResult task, Map map, List results) {
        this.mapUpdateManager = mapUpdateManager;
        this.addedMaps = addedMaps;
        this.task = task;
        this.map = map;
        this.results = results;
    }

    @Override
    public void accept(Object obj) {
        RegionProductId regionId = (RegionProductId) obj;
        MapRegion2 region = this.mapUpdateManager.updateRegions.get(regionId);
        // Ids with no entry in updateRegions are skipped without any change.
        if (region != null) {
            // This is computed even when addedMaps is empty, but it is only applied to the builder
            // when addedMaps has entries.
            SigMapUpdateInfo addedInfo = MapUpdateManagerImpl.stateForRegion(this.addedMaps, this.task, region.regionId);
            RegionProductId productId = region.regionId;
            SigMapUpdateInfo mapInfo;
            // A null map means no installed info (UNKNOWN_INFO); a map without this product means NO_UPDATE_INFO.
            if (this.map != null) {
                mapInfo = (SigMapUpdateInfo) this.map.get(productId);
                if (mapInfo == null) {
                    mapInfo = MapRegionDefaults.NO_UPDATE_INFO;
                }
            } else {
                mapInfo = MapRegionDefaults.UNKNOWN_INFO;
            }
            MapRegion2.MapRegionBuilder builder = MapRegion2.MapRegionBuilder.copyOf(region);
            // Leaving a builder field unset keeps the copied region's value: an empty addedMaps
            // keeps the old updateInfo, and a null or empty map keeps the old deleteInfo.
            if (!this.addedMaps.isEmpty()) {
                builder.updateInfo = addedInfo;
            }
            if (this.map != null && !this.map.isEmpty()) {
                builder.deleteInfo = mapInfo;
            }
            MapRegion2 updated = builder.build();
            // Only regions the manager accepts are put and appended, so results holds just the
            // regions that replaced an older one.
            if (this.mapUpdateManager.shouldReplaceRegion(updated)) {
                this.mapUpdateManager.putRegion(updated);
                this.results.add(updated);
            }
        }
    }

}
