/*
 * Runs as a pipeline stage that fetches the any-version catalog. It converts each response into
 * update infos with DownloadStateMapper, MapReloadFinder and NullProductMaskProvider and appends
 * them to collectedUpdates. If the collected count differs from the number of requested regions
 * and no retry has run yet, the catalog is requested again and the results of both responses are
 * combined. Otherwise the updates are indexed by region and handed to the manager, which
 * recomputes region states, informs availability listeners, republishes categories and continues
 * the update flow.
 */
package app.map.update.packages;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.SigMapUpdateInfo;
import app.map.update.RegionProductId;
import app.mapupdate2.PackageInfo2;
import app.plate.parse.PipelineStage;
import app.route.manager.MapUpdateCallback;
import app.route.manager.MapUpdateFieldGetter;
import app.task.listener.MapUpdateListener;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Requests the any-version update catalog for the given regions. If the catalog does not cover every
 * region, it is requested once more; otherwise the collected updates are reported to the manager.
 */
public final class UpdateResultsHandler extends PipelineStage<Object, Object, Object> implements MapUpdateHandler.CatalogCallback {

    /**
     * Grows across the first response and the retry, so the size check compares the combined count
     * with the region count.
     */
    public final List<SigMapUpdateInfo> collectedUpdates;
    public final MapUpdateListener internals;
    public final MapUpdateListener.CallbackListener listener;
    public final List<MapRegion2> mapRegions;
    public boolean retryRequested;

    public UpdateResultsHandler(final MapUpdateListener internals, final List<MapRegion2> mapRegions,
            final MapUpdateListener.CallbackListener listener) {
        super();
        this.internals = internals;
        this.mapRegions = mapRegions;
        this.listener = listener;
        collectedUpdates = new ArrayList<>();
    }

    @Override
    public void execute() {
        internals.requestUpdate(this, (short) 1, mapRegions, MapUpdateHandler.CatalogType.ANY_VERSION_CATALOG);
    }

    @Override
    public void onCancel() {
        // No-op
    }

    @Override
    public boolean isRecoverable(final Object catalogQueryStage) {
        return true;
    }

    @Override
    public void onCatalog(final PackageInfo2[] updateCatalog, final short errorDetail) {
        MapManagementTask.MapUpdateResult error = MapUpdateHandler.toTaskResult(errorDetail);
        collectedUpdates.addAll(CollectionsKt.toList(((LinkedHashMap) CatalogGrouper.INSTANCE.buildUpdateInfos(updateCatalog,
                DownloadStateMapper.INSTANCE, MapReloadFinder.INSTANCE, NullProductMaskProvider.INSTANCE
        )).values()));
        // Compares counts, not region ids. For example, 3 regions with 2 collected updates trigger
        // the retry, while 3 and 3 go straight to reporting.
        if (collectedUpdates.size() != mapRegions.size() && !retryRequested) {
            // The retry passes 0 where execute passes 1, and its response comes back to this same
            // method.
            internals.requestUpdate(this, (short) 0, mapRegions, MapUpdateHandler.CatalogType.ANY_VERSION_CATALOG);
            retryRequested = true;
        }
        else {
            // Index the collected updates by their region; a later update replaces an earlier one.
            int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(collectedUpdates, 10));
            Map<RegionProductId, SigMapUpdateInfo> updatesByRegion = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (SigMapUpdateInfo update : collectedUpdates) {
                updatesByRegion.put(update.regionId, update);
            }
            // Assumes the listener is a MapUpdateCallback; its regions list, not mapRegions,
            // supplies the ids given to the manager.
            MapUpdateCallback callback = (MapUpdateCallback) listener;
            MapUpdateManagerImpl manager = callback.manager;
            List regions = callback.regions;
            Objects.requireNonNull(manager);
            List regionIds = CollectionsKt.map(regions, MapUpdateFieldGetter.INSTANCE);
            ArrayList availableUpdates = new ArrayList<>(
                    manager.updateRegionStates(regionIds, updatesByRegion, Collections.emptyMap(), error));
            // Availability listeners are skipped when the manager returns nothing.
            if (!availableUpdates.isEmpty()) {
                for (MapManagementTask.NorneLixFoundListener updatesListener : manager.availabilityListeners) {
                    updatesListener.onUpdatesAvailable(availableUpdates);
                }
            }
            manager.notifyCategories(manager.categorizedRegions, false);
            // Categories are published and the update flow continues whether or not any updates
            // were found.
            manager.continueUpdates();
        }
    }
}
