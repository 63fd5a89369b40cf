/*
 * Runs as a pipeline stage. execute asks requestUpdate to fetch a catalog of the configured type
 * and passes this object as the callback, so the catalog arrives later in onCatalog. There the
 * packages are grouped per region with DOWNLOADED as the state. Each requested region found in the
 * grouped map is rebuilt from a copy with its update and delete info set. The batch then goes to
 * the request's task listener along with the translated result code. The regions walked come from
 * the request's stops, not from the mapRegions field given to the constructor.
 */
package app.map.update.packages;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.MapRegionDefaults;
import app.map.sigupdate.SigMapUpdateInfo;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.mapupdate2.PackageInfo2;
import app.plate.parse.PipelineStage;
import app.route.manager.MapUpdateRequest;
import app.task.listener.MapUpdateListener;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Requests an update catalog for the given regions and reports, for every region found in it,
 * the update info and the DOWNLOADED package info to the request's batch listener.
 */
public final class DownloadedCatalogHandler extends PipelineStage<Object, Object, Object> implements MapUpdateHandler.CatalogCallback {

    public final MapUpdateListener internals;
    public final MapUpdateListener.SearchRequest listener;
    public final MapUpdateHandler.CatalogType catalogTypeToGet;
    public final Function1<List<PackageInfo2>, PackageInfo2> packageSelector;
    public final List<MapRegion2> mapRegions;

    public DownloadedCatalogHandler(final MapUpdateListener internals, final List<MapRegion2> mapRegions,
            final MapUpdateHandler.CatalogType catalogTypeToGet,
            final Function1<? super List<PackageInfo2>, PackageInfo2> packageSelector,
            final MapUpdateListener.SearchRequest listener) {
        super();
        this.internals = internals;
        this.mapRegions = mapRegions;
        this.catalogTypeToGet = catalogTypeToGet;
        // The unchecked double cast narrows the wildcard selector type so it can be stored and
        // passed on to groupCatalog as is. This works because generic types are erased at runtime.
        this.packageSelector = (Function1<List<PackageInfo2>, PackageInfo2>) (Function1) packageSelector;
        this.listener = listener;
    }

    @Override
    public void execute() {
        // Passes this stage as the CatalogCallback, so the response lands in onCatalog.
        internals.requestUpdate(this, (short) 1, mapRegions, catalogTypeToGet);
    }

    @Override
    public void onCancel() {
        // No-op
    }

    @Override
    public boolean isRecoverable(final Object uninstallErrorStage) {
        // Always reports a failure as recoverable, whatever stage is given.
        return true;
    }

    @Override
    public void onCatalog(final PackageInfo2[] updateCatalog, final short errorDetail) {
        MapManagementTask.MapUpdateResult result = MapUpdateHandler.toTaskResult(errorDetail);
        Map<RegionProductId, SigMapUpdateInfo> map = CatalogGrouper.INSTANCE.groupCatalog(updateCatalog,
                UpdateInfo.UpdateState.DOWNLOADED, packageSelector);
        // Assumes the search request is a MapUpdateRequest; any other implementation throws
        // ClassCastException here.
        MapUpdateRequest request = ((MapUpdateRequest) listener);
        MapUpdateManagerImpl manager = request.manager;
        List regions = request.stops;
        MapManagementTask.MapBatchListener task = request.task;
        Objects.requireNonNull(manager);
        ArrayList<Product> list = new ArrayList();
        // Regions are rebuilt while the manager's state lock is held; the listener call after the
        // block runs outside the lock.
        synchronized (manager.stateLock) {
            for (MapRegion2 region : (List<MapRegion2>)regions) {
                // Regions missing from the grouped catalog are left out of the batch entirely
                // rather than reported with defaults.
                if (!map.containsKey(region.regionId)) {
                    continue;
                }
                SigMapUpdateInfo updateInfo = MapUpdateManagerImpl.stateForRegion(map, result, region.regionId);
                RegionProductId regionId = region.regionId;
                // The cast assumes groupCatalog returns a LinkedHashMap. Because of the
                // containsKey check above, the null fallback below applies only when a present key
                // maps to a null value.
                LinkedHashMap<RegionProductId, SigMapUpdateInfo> catalogByRegion = (LinkedHashMap<RegionProductId, SigMapUpdateInfo>) map;
                SigMapUpdateInfo info = catalogByRegion.get(regionId);
                if (info == null) {
                    info = MapRegionDefaults.NO_UPDATE_INFO;
                }
                MapRegion2.MapRegionBuilder builder = MapRegion2.MapRegionBuilder.copyOf(region);
                builder.updateInfo = updateInfo;
                builder.deleteInfo = info;
                list.add(builder.build());
            }
        }
        // Called even when the list is empty, so the listener still receives the result code.
        task.onBatchResult(list, result);
    }
}
