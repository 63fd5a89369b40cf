/*
 * Asks the client library which install and update packages are available for one region, and
 * chooses how the library selects among candidate packages from the caller's RouteWeights. The
 * answer arrives asynchronously in a new PackageInfoCallback, which reports to the same listener
 * keyed by RegionProductId. No handle is returned, so the listener can only match a report to its
 * request by that region key.
 */
package app.route;

import com.obsatro.welnenix.mapdata.MapDataPackageInfo;
import com.obsatro.welnenix.mapdata.MapRegionId;
import com.obsatro.welnenix.mapdata.PackageSpecification;
import com.obsatro.welnenix.navcl.sdk.interop.MapRegionUtils;
import com.obsatro.welnenix.navcl.sdk.mapdata.MapDataApi;

import app.map.update.RegionProductId;
import app.map.update.RouteWeights;
import app.nav.NavClientManager;

import kotlin.NoWhenBranchMatchedException;

public final class PackageInfoRequest implements Runnable {

    public final NavClientManager clientLibraryContext;

    public final MapStructureLoader loader;

    public final RegionProductId regionProductId;

    public final RouteWeights routeWeights;

    public final MapStructureLoader.PackageInfoListener listener;

    public PackageInfoRequest(NavClientManager navClientManager, MapStructureLoader mapStructureLoader, RegionProductId regionProductId, RouteWeights routeWeights, MapStructureLoader.PackageInfoListener packageInfoListener) {
        this.clientLibraryContext = navClientManager;
        this.loader = mapStructureLoader;
        this.regionProductId = regionProductId;
        this.routeWeights = routeWeights;
        this.listener = packageInfoListener;
    }

    /**
     * The API is fetched from the client manager when the task runs, not when it is constructed.
     */
    public final void run() {
        MapDataApi mapDataApi = this.clientLibraryContext.getMapDataApi();
        // The arguments go in this order: product id first, then region id.
        MapRegionId mapRegionId = MapRegionUtils.createMapRegionId(this.regionProductId.productId, this.regionProductId.regionId);
        PackageSpecification specification = new PackageSpecification();
        // Both package types are requested, and the callback uses only the first package returned,
        // whichever type it is.
        specification.addPackageType(MapDataPackageInfo.PackageType.INSTALL);
        specification.addPackageType(MapDataPackageInfo.PackageType.UPDATE);
        RouteWeights weights = this.routeWeights;
        PackageSpecification.SelectionCriteria criteria;
        // RouteWeights is treated as closed (default = smaller over quicker, smallest, custom);
        // any other subtype throws
        // NoWhenBranchMatchedException on the handler thread.
        if (weights instanceof RouteWeights.DefaultWeights) {
            criteria = PackageSpecification.SelectionCriteria.createSelectSmallerOverQuicker();
        } else if (weights instanceof RouteWeights.Smallest) {
            // shouldAvoidMapReload picks the reload policy only for the smallest-package criteria.
            criteria = PackageSpecification.SelectionCriteria.createSelectSmallest(((RouteWeights.Smallest) weights).shouldAvoidMapReload
                    ? PackageSpecification.SelectionCriteria.MapReloadPolicy.AVOID_MAP_RELOAD
                    : PackageSpecification.SelectionCriteria.MapReloadPolicy.MAP_RELOAD_ALLOWED);
        } else {
            if (!(weights instanceof RouteWeights.CustomWeights)) {
                throw new NoWhenBranchMatchedException();
            }
            RouteWeights.CustomWeights weighted = (RouteWeights.CustomWeights) weights;
            // Custom weights start from empty criteria and sets all three costs explicitly.
            criteria = PackageSpecification.SelectionCriteria.createNull()
                    .setSizeCost(weighted.downloadSize)
                    .setTimeCost(weighted.installationTime)
                    .setMapReloadCost(weighted.mapReload);
        }
        specification.setSelectionCriteria(criteria);
        // A new callback object is made for each request and bound to this request's loader and
        // listener.
        mapDataApi.getAvailableMapDataPackages(mapRegionId, specification, new PackageInfoCallback(this.loader, this.listener));
    }
}
