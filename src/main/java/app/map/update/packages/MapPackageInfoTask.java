/*
 * Queries package information for each map product that supports version 1 and gathers the answers
 * into one stage result. execute posts one request per qualifying product onto the client
 * manager's handler, so answers come back later through the inner QueryListener. The listener
 * shares the success and error counters, the collected list and the status with the outer task.
 * When the two counters add up to the number of queried products, it appends its list to any
 * updates already in the stage result and delivers them with the latest non-success status.
 */
package app.map.update.packages;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.MapRegionDefaults;
import app.map.sigupdate.SigMapUpdateInfo;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.RouteWeights;
import app.map.update.UpdateInfo;
import app.nav.NavClientManager;
import app.plate.parse.PipelineStage;
import app.route.MapStructureLoader;
import app.route.PackageInfoRequest;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MapPackageInfoTask extends PipelineStage {

    public final MapStructureLoader mapDataApi;
    public final List<Product> regionsToQuery;
    public final RouteWeights selectionCriteria;
    public final QueryListener listener;
    public final List<SigMapUpdateInfo> updateInfos;
    /**
     * Incremented by the listener; their sum is compared with regionsToQuery.size() to decide when
     * every response is in.
     */
    public int successCount, errorCount;
    /**
     * Starts as SUCCESS and is replaced by each non-success result that is reported, so it ends as
     * the last failure to arrive.
     */
    public MapManagementTask.MapUpdateResult status;

    public MapPackageInfoTask(final MapStructureLoader clMapDataApi, final List<? extends Product> mapRegions,
                       final RouteWeights selectionCriteria) {
        Intrinsics.checkNotNullParameter(clMapDataApi, "clMapDataApi");
        Intrinsics.checkNotNullParameter(mapRegions, "mapRegions");
        Intrinsics.checkNotNullParameter(selectionCriteria, "selectionCriteria");

        mapDataApi = clMapDataApi;
        this.selectionCriteria = selectionCriteria;
        listener = new QueryListener();

        List<Product> regionsToQuery = new ArrayList<>();
        for (final Product region : mapRegions) {
            // Products failing supportsVersion(1L) get no request and no entry, and completion is
            // counted against this filtered list, so it does not wait for them.
            if (region.supportsVersion(1L)) {
                regionsToQuery.add(region);
            }
        }
        this.regionsToQuery = regionsToQuery;

        updateInfos = new ArrayList<>();
        status = MapManagementTask.MapUpdateResult.SUCCESS;
    }

    @Override
    public boolean isRecoverable(final Object parameters) {
        // Returns true whatever the parameters are.
        return true;
    }

    @Override
    public void execute() {
        if (isCancelled()) {
            return;
        }

        // With nothing to query no callback will come, so the current result is passed on at once;
        // the loop below then does nothing.
        if (regionsToQuery.isEmpty()) {
            deliver(getResult(), null);
        }

        for (final Product region : regionsToQuery) {
            final RegionProductId regionId = region.getId();
            if (DebugFlags.enabled) {
                // built but not logged
                final String message = "getMapDataPackageInfo(" + regionId + ", " + selectionCriteria + ", " + listener + ")";
            }
            final NavClientManager clientManager = mapDataApi.clientLibraryContext;
            // The request runs on the client manager's handler, so execute returns before any
            // answer reaches the listener.
            clientManager.handler.post(new PackageInfoRequest(clientManager, mapDataApi, regionId, selectionCriteria, listener));
        }
    }

    @Override
    public void onCancel() {
        // No cancellation support
    }

    public final class QueryListener implements MapStructureLoader.PackageInfoListener {

        @Override
        public void onPackageInfoError(final RegionProductId mapRegionIdentifier, final MapManagementTask.MapUpdateResult error) {
            Intrinsics.checkNotNullParameter(mapRegionIdentifier, "mapRegionIdentifier");
            Intrinsics.checkNotNullParameter(error, "error");
            if (isCancelled()) {
                return;
            }

            ++errorCount;
            final SigMapUpdateInfo.Builder builder = new SigMapUpdateInfo.Builder();
            builder.partitionId = mapRegionIdentifier.regionId;
            builder.regionIndex = mapRegionIdentifier.productId;
            // MIN_VALUE for size, release date and version marks fields with no data; the
            // QUERYING_ERROR status lets a later stage drop the entry.
            builder.size = Long.MIN_VALUE;
            builder.releaseDateUtc = Long.MIN_VALUE;
            builder.newVersion = Integer.MIN_VALUE;
            builder.updateStatus = UpdateInfo.UpdateState.QUERYING_ERROR;
            updateInfos.add(builder.build());
            reportIfComplete(error);
        }

        @Override
        public void onPackageInfo(final RegionProductId mapRegionIdentifier, final SigMapUpdateInfo updatePackage) {
            Intrinsics.checkNotNullParameter(mapRegionIdentifier, "mapRegionIdentifier");
            if (isCancelled()) {
                return;
            }

            // A null package is replaced by NO_UPDATE_INFO, so each response adds exactly one
            // entry to the list.
            updateInfos.add(updatePackage != null ? updatePackage : MapRegionDefaults.NO_UPDATE_INFO);
            ++successCount;
            reportIfComplete(MapManagementTask.MapUpdateResult.SUCCESS);
        }

        public final void reportIfComplete(final MapManagementTask.MapUpdateResult error) {
            if (error != MapManagementTask.MapUpdateResult.SUCCESS) {
                // keep the latest non-success result
                status = error;
            }
            // For example, with three products queried, two successes and one error give 2 + 1 ==
            // 3 and trigger delivery; until then nothing is delivered.
            final boolean allResponsesReceived =
                    (successCount + errorCount == regionsToQuery.size());
            if (!allResponsesReceived) {
                return;
            }

            final StageResult result = (StageResult) getResult();
            // Takes the previous result's updates, or an empty list when there is no result or no
            // list; plus returns a new list with those entries first and this task's entries after
            // them.
            List<SigMapUpdateInfo> updateInfos = result == null || result.updates == null ? new ArrayList<>() : result.updates;
            updateInfos = CollectionsKt.plus(updateInfos, MapPackageInfoTask.this.updateInfos);
            deliver(new StageResult(updateInfos, status), null);
        }

    }

}
