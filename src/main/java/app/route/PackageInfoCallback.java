/*
 * Receives the client library's answer about available map data packages for one region and turns
 * it into a SigMapUpdateInfo, or into an update error, for a PackageInfoListener. Both outcomes
 * are keyed by a RegionProductId split from the library's MapRegionId. Only the first package info
 * listed for the requested region is used. Library enum values are mapped by ordinal, so these
 * mappings depend on the declaration order of those library enums.
 */
package app.route;

import com.obsatro.welnenix.mapdata.MapDataPackageInfo;
import com.obsatro.welnenix.mapdata.MapDataPackageInfoErrorCode;
import com.obsatro.welnenix.mapdata.MapRegionId;
import com.obsatro.welnenix.navcl.sdk.interop.MapRegionUtils;
import com.obsatro.welnenix.navcl.sdk.mapdata.MapDataApi;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.SigMapUpdateInfo;
import app.map.sigupdate.UpdatePackageId;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

public final class PackageInfoCallback implements MapDataApi.AvailableMapDataPackagesCallback {

    public final MapStructureLoader loader;

    public final MapStructureLoader.PackageInfoListener listener;

    public PackageInfoCallback(MapStructureLoader mapStructureLoader, MapStructureLoader.PackageInfoListener packageInfoListener) {
        this.loader = mapStructureLoader;
        this.listener = packageInfoListener;
    }

    /**
     * Reports exactly once per call: with the built info, or with null when the map has no list
     * for the requested region or that list is empty.
     */
    public void onMapDataPackageInfo(MapRegionId mapRegionId, Map<MapRegionId, List<MapDataPackageInfo>> map, Set<MapRegionId> set) {
        SigMapUpdateInfo build = null;
        if (DebugFlags.debugEnabled) {
            String message = "onMapDataPackageInfo(" + mapRegionId + ", " + map + ", " + set + ")";
        }
        MapStructureLoader.PackageInfoListener packageInfoListener = this.listener;
        // The report key comes from the requested region id, while partitionId and regionIndex
        // below come from the package's own region id.
        RegionProductId regionProductId = new RegionProductId(MapRegionUtils.getUpdateRegionIdFromMapRegionId(mapRegionId), MapRegionUtils.getProductIdFromMapRegionId(mapRegionId));
        List<MapDataPackageInfo> list = map.get(mapRegionId);
        if (list != null) {
            MapDataPackageInfo mapDataPackageInfo = kotlin.collections.CollectionsKt.firstOrNull(list);
            if (mapDataPackageInfo != null) {
                SigMapUpdateInfo.Builder builder = new SigMapUpdateInfo.Builder();
                // One packed package id expands into several ids, and each is wrapped with a null
                // second value.
                int[] mapDataPackageIds = MapRegionUtils.getMapDataPackageIds(mapDataPackageInfo.getMapDataPackageId());
                ArrayList<UpdatePackageId> packages = new ArrayList<>(mapDataPackageIds.length);
                for (int i : mapDataPackageIds) {
                    packages.add(new UpdatePackageId(i, null));
                }
                builder.packages = packages;
                builder.partitionId = MapRegionUtils.getUpdateRegionIdFromMapRegionId(mapDataPackageInfo.getMapRegionId());
                builder.regionIndex = MapRegionUtils.getProductIdFromMapRegionId(mapDataPackageInfo.getMapRegionId());
                // Converts kilobytes to bytes; for example, 2048 KB remaining gives 2,097,152.
                builder.size = mapDataPackageInfo.getRemainingFetchSizeKb() * 1024;
                builder.releaseDateUtc = mapDataPackageInfo.getTimestampUtcSeconds();
                // From-version, new version and install duration are fixed for every package built
                // here (the package info carries no version numbers).
                builder.fromVersion = 1;
                builder.newVersion = 2;
                builder.installDuration = 0;
                builder.mapReloadRequired = mapDataPackageInfo.mapReloadsAfterInstallation();
                MapDataPackageInfo.PackageState packageState = mapDataPackageInfo.getPackageState();
                // Ordinal 0 maps to AVAILABLE and 1 to DOWNLOADED; any further state throws, so no
                // report reaches the listener for it.
                int ordinal = packageState.ordinal();
                if (ordinal == 0) {
                    builder.updateStatus = UpdateInfo.UpdateState.AVAILABLE;
                } else if (ordinal == 1) {
                    builder.updateStatus = UpdateInfo.UpdateState.DOWNLOADED;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                build = builder.build();
            }
        }
        packageInfoListener.onPackageInfo(regionProductId, build);
    }

    public void onMapDataPackageInfoError(MapRegionId mapRegionId, MapDataPackageInfoErrorCode mapDataPackageInfoErrorCode) {
        if (DebugFlags.debugEnabled) {
            String message = "onMapDataPackageInfoError(" + mapRegionId + ", " + mapDataPackageInfoErrorCode + ")";
        }
        MapStructureLoader.PackageInfoListener packageInfoListener = this.listener;
        RegionProductId regionProductId = new RegionProductId(MapRegionUtils.getUpdateRegionIdFromMapRegionId(mapRegionId), MapRegionUtils.getProductIdFromMapRegionId(mapRegionId));
        // Ordinals 0 and 3 keep this CONNECTION_FAILED default, 1 becomes UNKNOWN and 2 becomes
        // INTERNET_CONNECTION_FAILED; any other code throws instead of reporting.
        MapManagementTask.MapUpdateResult mapUpdateResult = MapManagementTask.MapUpdateResult.CONNECTION_FAILED;
        int ordinal = mapDataPackageInfoErrorCode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                mapUpdateResult = MapManagementTask.MapUpdateResult.UNKNOWN;
            } else if (ordinal != 2) {
                if (ordinal != 3) {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                mapUpdateResult = MapManagementTask.MapUpdateResult.INTERNET_CONNECTION_FAILED;
            }
        }
        packageInfoListener.onPackageInfoError(regionProductId, mapUpdateResult);
    }
}
