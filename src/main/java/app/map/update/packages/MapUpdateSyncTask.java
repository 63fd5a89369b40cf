/*
 * Fills in missing product-type masks on update packages and then reports the sorted updates to a
 * callback. execute drops entries whose region id is Integer.MIN_VALUE or whose state is
 * QUERYING_ERROR, and gathers the distinct ids of packages that have no mask. If there are none,
 * the previous updates are delivered at once. Otherwise the task registers itself as the handler
 * for each id, and onPackage records each package's mask through productIdToMask. When the last
 * answer arrives, every update from the previous result is rebuilt with those masks.
 * deliverResults then splits the updates by whether newVersion is nonzero into two maps keyed by
 * region id, passes both to the callback, and after that calls onUpdateStart.
 */
package app.map.update.packages;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.SigMapUpdateInfo;
import app.map.sigupdate.UpdatePackageId;
import app.map.update.Product;
import app.map.update.UpdateInfo;
import app.mapupdate2.PackageInfo2;
import app.plate.parse.PipelineStage;
import app.task.listener.MapUpdateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class MapUpdateSyncTask extends PipelineStage implements MapUpdateHandler.PackageInfoCallback {

    public final MapUpdateListener mapUpdateApi;
    public final List<Product> mapRegions;
    public final MapUpdateListener.MapUpdateCallback listener;
    public MapManagementTask.MapUpdateResult status;
    /**
     * Number of package queries still unanswered; it is decremented atomically in onPackage.
     */
    public final AtomicInteger pendingCount;
    /**
     * Package id mapped to the mask found for its coverage product id; a ConcurrentHashMap because
     * onPackage writes it.
     */
    public final ConcurrentHashMap<Integer, Integer> productIds;
    public final Map<Integer, Integer> productIdToMask;

    public MapUpdateSyncTask(
            final MapUpdateListener internals,
            final Map<Integer, Integer> productIdToMask,
            final List<? extends Product> mapRegions,
            final MapUpdateListener.MapUpdateCallback listener) {
        Intrinsics.checkNotNullParameter(internals, "internals");
        Intrinsics.checkNotNullParameter(productIdToMask, "productIdToMask");
        Intrinsics.checkNotNullParameter(mapRegions, "mapRegions");
        Intrinsics.checkNotNullParameter(listener, "listener");

        mapUpdateApi = internals;
        this.productIdToMask = productIdToMask;
        this.mapRegions = (List<Product>) mapRegions;
        this.listener = listener;
        status = MapManagementTask.MapUpdateResult.SUCCESS;

        pendingCount = new AtomicInteger(0);
        productIds = new ConcurrentHashMap<>();
    }

    @Override
    public boolean isRecoverable(final Object parameters) {
        return true;
    }

    @Override
    public void execute() {
        // The status carries on from the previous stage's result, so earlier failures are still
        // reported unless deliverResults overrides them.
        status = ((StageResult) getResult()).error;

        final List<SigMapUpdateInfo> updateInfos = new ArrayList<>();
        for (final SigMapUpdateInfo u : ((StageResult) getResult()).updates) {
            if (u.regionId.regionId != Integer.MIN_VALUE &&
                    u.updateStatus != UpdateInfo.UpdateState.QUERYING_ERROR) {
                updateInfos.add(u);
            }
        }

        // collect the updatePackages from all non-error updates
        Set<Integer> packageIds = new LinkedHashSet<>();
        for (final SigMapUpdateInfo info : updateInfos) {
            // find updatePackages that do not have any product mask
            final List<UpdatePackageId> nullMaskPackages = new ArrayList<>();
            for (final UpdatePackageId u : info.copyPackages()) {
                if (u.productTypeMask == null) {
                    nullMaskPackages.add(u);
                }
            }

            // add ids of these packages to the set of ids that need to be queried for product ids
            final List<Integer> ids = new ArrayList<>();
            for (final UpdatePackageId id : nullMaskPackages) {
                ids.add(id.packageId);
            }
            packageIds.addAll(ids);
        }

        if (packageIds.isEmpty()) {
            // every package already has a product mask
            deliverResults(((StageResult) getResult()).updates);
            return;
        }

        // The count is set before any handler is registered, so an answer that arrives during the
        // loop decrements from the full total.
        pendingCount.set(packageIds.size());
        for (Integer id : packageIds) {
            // query each package; the answers arrive in onPackage
            mapUpdateApi.setMapHandler(id, this);
        }
    }

    @Override
    public void onCancel() {
        // No cancellation support
    }

    @Override
    public void onPackage(PackageInfo2 mapUpdatePackage, short s) {
        // Converts the short code to a task result; any non-success result overwrites status.
        MapManagementTask.MapUpdateResult error = MapUpdateHandler.toTaskResult(s);
        if (error != MapManagementTask.MapUpdateResult.SUCCESS) {
            status = error;
        }

        if (mapUpdatePackage != null) {
            // only packages whose product id has a known mask are recorded
            Integer grpno = productIdToMask.get(mapUpdatePackage.coverage.productId);
            if (grpno != null) {
                productIds.put(mapUpdatePackage.id, grpno);
            }
        }

        // Only the answer that brings the count to zero rebuilds and delivers.
        if (pendingCount.decrementAndGet() == 0) {
            // The rebuild covers the whole previous list, including the error entries that execute
            // left out of the query.
            final List<SigMapUpdateInfo> updateInfos = ((StageResult) getResult()).updates;
            final List<SigMapUpdateInfo> updatedInfos = new ArrayList<>();

            for (final SigMapUpdateInfo info : updateInfos) {
                final SigMapUpdateInfo.Builder builder = SigMapUpdateInfo.Builder.from(info);
                final Iterable<UpdatePackageId> oldPackgeIds = info.copyPackages();
                final List<UpdatePackageId>  newPackageIds = new ArrayList<>();
                for (final UpdatePackageId packageId : oldPackgeIds) {
                    // Packages that already had a mask keep it; the others take theirs from the
                    // queried map.
                    newPackageIds.add(new UpdatePackageId(packageId.packageId,
                            packageId.productTypeMask != null
                                    ? packageId.productTypeMask
                                    : productIds.get(packageId.packageId)));
                }
                builder.packages = newPackageIds;
                updatedInfos.add(builder.build());
            }

            deliverResults(updatedInfos);
        }

    }

    public final void deliverResults(final List<SigMapUpdateInfo> updates) {
        final UpdateInfo.UpdateState[] STATUS_ALLOWED_REGIONS_LIST = {
                UpdateInfo.UpdateState.AVAILABLE,
                UpdateInfo.UpdateState.NO_UPDATE_AVAILABLE,
                UpdateInfo.UpdateState.DOWNLOADED,
        };

        final Map<Boolean, List<SigMapUpdateInfo>> partitionedMap = new LinkedHashMap<>();
        for (final SigMapUpdateInfo u : updates) {
            final Boolean hasNewVersion = u.newVersion != 0;
            List<SigMapUpdateInfo> group = partitionedMap.get(hasNewVersion);
            if (group == null) {
                group = new ArrayList<>();
                partitionedMap.put(hasNewVersion, group);
            }
            group.add(u);
        }

        Map toDownload = null;
        final List<SigMapUpdateInfo> newVersionUpdates = partitionedMap.get(true);
        if (newVersionUpdates != null) {
            toDownload = new LinkedHashMap<>();
            for (final SigMapUpdateInfo u : newVersionUpdates) {
                // Keyed by regionId, so a later update for the same region replaces an earlier
                // one.
                toDownload.put(u.regionId, u);
            }
        }
        Map currentVersion = null;
        final List<SigMapUpdateInfo> currentVersionUpdates = partitionedMap.get(false);
        if (currentVersionUpdates != null) {
            currentVersion = new LinkedHashMap<>();
            for (final SigMapUpdateInfo u : currentVersionUpdates) {
                currentVersion.put(u.regionId, u);
            }
        }

        // With an empty list no state matches, so the accumulated status is what gets reported.
        boolean anyAllowedStatus = false;
        for (final SigMapUpdateInfo u : updates) {
            if (ArraysKt.contains(STATUS_ALLOWED_REGIONS_LIST, u.updateStatus)) {
                anyAllowedStatus = true;
                break;
            }
        }

        // A group with no entries is passed as an empty map rather than null.
        listener.onUpdateResult(
                mapRegions,
                toDownload != null ? toDownload : java.util.Collections.emptyMap(),
                currentVersion != null ? currentVersion : java.util.Collections.emptyMap(),
                !anyAllowedStatus
                        ? status :
                        MapManagementTask.MapUpdateResult.SUCCESS); // deliver SUCCESS status if any update is in an allowed state

        // onUpdateStart always comes after onUpdateResult, in the same call.
        listener.onUpdateStart();

    }

}
