/*
 * Runs as a pipeline stage that fetches the uninstall catalog for a set of products and turns each
 * package into an update info carrying a product mask. execute sends the request. onCatalog
 * records package-id-to-mask pairs in pendingMasks and may send the request once more. Otherwise
 * it builds update infos with PackageStateMapper, UninstallReloadFinder and a lookup into
 * pendingMasks, then delivers them with the result code as a StageResult. pendingMasks keeps
 * growing across both responses.
 */
package app.map.update.packages;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.Product;
import app.mapupdate2.PackageInfo2;
import app.plate.parse.PipelineStage;
import app.task.listener.MapUpdateListener;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests the uninstall catalog for the given regions, retrying once if a failed request returned an
 * empty catalog, and delivers the grouped updates as a {@link StageResult}.
 */
public final class UninstallCatalogHandler extends PipelineStage<Object, StageResult, Object> implements MapUpdateHandler.CatalogCallback {

    public final Map<Integer, Integer> productIdToMask;
    public final MapUpdateListener internals;
    public final List<Product> mapRegions;
    public final ConcurrentHashMap<Integer, Integer> pendingMasks;
    /**
     * Set once the single retry has been sent, so a second failing, empty catalog is delivered
     * instead of retried.
     */
    public boolean retryRequested;

    public UninstallCatalogHandler(final MapUpdateListener internals, final Map<Integer, Integer> productIdToMask,
                                   final List<? extends Product> mapRegions) {
        super();
        this.internals = internals;
        this.productIdToMask = productIdToMask;
        this.mapRegions = (List<Product>) mapRegions;
        pendingMasks = new ConcurrentHashMap<>();
    }

    @Override
    public void onCatalog(final PackageInfo2[] updateCatalog, final short errorDetail) {
        // Retries only when the request failed, produced no packages and no retry has been made
        // yet. For example, a failure code with a non-empty catalog is delivered directly.
        boolean shouldRetry = MapManagementTask.MapUpdateResult.SUCCESS != MapUpdateHandler.toTaskResult(errorDetail)
                && updateCatalog.length == 0
                && !retryRequested;
        // Pair each package id with the mask of its product; packages of unknown products are skipped.
        ArrayList<Pair<Integer, Integer>> productMasks = new ArrayList<>();
        for (PackageInfo2 updatePackage : updateCatalog) {
            Integer mask = productIdToMask.get(updatePackage.coverage.productId);
            if (mask != null) {
                productMasks.add(new Pair<>(updatePackage.id, mask));
            }
        }
        // Merges rather than replaces, so after a retry the masks from both responses are kept; a
        // duplicate package id takes the later mask.
        pendingMasks.putAll(kotlin.collections.MapsKt.toMap(productMasks));
        if (shouldRetry) {
            // The retry passes 1 where execute passes 2, and its response comes back to this same
            // method.
            internals.requestUpdate(this, (short) 1, mapRegions, MapUpdateHandler.CatalogType.UNINSTALL_CATALOG);
            retryRequested = true;
            return;
        }
        // Local function object that gives buildUpdateInfos the recorded mask for a package id, or
        // null when none was recorded.
        final class PendingMaskLookup extends Lambda<Integer> implements Function1<PackageInfo2, Integer> {
            @Override
            public Integer invoke(final PackageInfo2 updatePackage) {
                return pendingMasks.get(updatePackage.id);
            }
            public PendingMaskLookup() {
                super(1);
            }
        }
        StageResult result = new StageResult(
                CollectionsKt.toList(((LinkedHashMap) CatalogGrouper.INSTANCE.buildUpdateInfos(updateCatalog,
                    PackageStateMapper.INSTANCE, UninstallReloadFinder.INSTANCE, new PendingMaskLookup()
            )).values()), MapUpdateHandler.toTaskResult(errorDetail));
        // Passes the result on to the pipeline; any failure travels inside the StageResult's
        // result code.
        deliver(result, null);
    }

    @Override
    public void execute() {
        internals.requestUpdate(this, (short) 2, mapRegions, MapUpdateHandler.CatalogType.UNINSTALL_CATALOG);
    }

    @Override
    public void onCancel() {
        // No-op
    }

    @Override
    public boolean isRecoverable(final Object uninstallCatalogQueryStage) {
        return true;
    }
}
