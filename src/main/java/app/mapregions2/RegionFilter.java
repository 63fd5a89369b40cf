/*
 * Decides whether each update region is shown, combining a hide-leaf-regions preference, the
 * per-product RegionStatusFilter test, pending region updates from UpdateRegionsTask, and whether
 * installed products are selectable under ferryConfig. start must run before pending updates
 * count: it fetches both tasks from the task context, attaches a download and an update listener,
 * and tracks each task and each listener removal in taskRegistry so clear executes them together.
 * isRelevant and hasInstalledMap fill two lazy caches that those listeners empty.
 */
package app.mapregions2;

import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.update.MapNotifier;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateNode;
import app.install.filter.RegionStatusFilter;
import app.mapregion.handler.RegionUpdateHandler;
import app.settings.PreferenceStore;
import app.util.CompositeReleasable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import kotlin.sequences.FilteringSequence;
import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;

/**
 * Decides which update regions are shown, caching per-region results until a download or update
 * starts or a download finishes.
 */
public final class RegionFilter implements RegionUpdateHandler {
    public final PreferenceStore systemSettings;
    /**
     * Decides per installed product whether it is selectable; both caches are derived from its
     * answers.
     */
    public final app.mapregion.selector.RegionFilter ferryConfig;
    /**
     * Collects the tasks fetched in start and the TaskRegistration actions that detach the
     * listeners.
     */
    public final CompositeReleasable taskRegistry;
    /**
     * hasInstalledMap result per region node; false and true are both stored, so each node is
     * computed once per cache lifetime.
     */
    public final Map<UpdateNode, Boolean> visibilityCache;
    // Whether every installed product of the top-level region is selectable
    public Boolean leafVisibilityCache;
    /**
     * Null until start; hasRegionUpdate answers false while it is null.
     */
    public UpdateRegionsTask regionUpdateTask;
    public MapManagementTask mapManagementTask;

    public RegionFilter(PreferenceStore systemSettings, app.mapregion.selector.RegionFilter ferryConnectionsConfig) {
        Intrinsics.checkNotNullParameter(systemSettings, "systemSettings");
        Intrinsics.checkNotNullParameter(ferryConnectionsConfig, "ferryConnectionsConfig");
        this.systemSettings = systemSettings;
        this.ferryConfig = ferryConnectionsConfig;
        taskRegistry = new CompositeReleasable();
        visibilityCache = new LinkedHashMap<>();
    }

    @Override
    public void clear() {
        // Executes everything start tracked; the caches and the two task fields are left as they
        // are.
        taskRegistry.execute();
    }

    @Override
    public void start(TaskContext taskKit) {
        Intrinsics.checkNotNullParameter(taskKit, "taskKit");
        // The assignment inside the call stores the fetched update task and tracks it in one step.
        taskRegistry.track(regionUpdateTask = taskKit.getService(UpdateRegionsTask.class));
        MapManagementTask mapTask = taskKit.getService(MapManagementTask.class);
        taskRegistry.track(mapTask);

        MapRegionListener regionListener = new MapRegionListener();
        mapTask.addDownloadListener(regionListener);
        // Each listener is added and then paired with a TaskRegistration whose kind matches its
        // type, 0 for download and 1 for update, because the registration casts the listener by
        // kind when removing it.
        taskRegistry.track(new TaskRegistration(0, mapTask, regionListener));

        MapTaskListener taskListener = new MapTaskListener();
        mapTask.addUpdateListener(taskListener);
        taskRegistry.track(new TaskRegistration(1, mapTask, taskListener));
        mapManagementTask = mapTask;
    }

    @Override
    public boolean isRelevant(UpdateNode region, List<? extends UpdateNode> allRegions) {
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(allRegions, "allRegions");
        // Leaves are shown by default; only a stored true for the hide-leaf-regions preference
        // takes the stricter branch at the end.
        boolean showLeaves = !systemSettings.getBoolean("com.obsatro.navui.setting.feature.iq_maps.HideLeafRegions",
                        false);
        if (showLeaves) {
            Boolean cached = leafVisibilityCache;
            boolean allSelectable;
            // Computed once from the top-level region and reused for every region until a download
            // or update starts or a download finishes.
            if (cached == null) {
                // Walk up getParent links to the node with no parent; allSelectable is the answer
                // for that top-level node, not for region itself.
                UpdateNode topRegion = region;
                while (topRegion.getParent() != null) {
                    topRegion = topRegion.getParent();
                }
                Intrinsics.checkNotNullExpressionValue(topRegion, "CombinedMapRegions.getTopLevelRegion(this)");
                Set map = topRegion.getProductSet();
                Intrinsics.checkNotNullExpressionValue(map, "mapRegions");
                // Only installed products are tested, and the loop stops at the first unselectable
                // one; a top-level region with no installed products counts as all selectable.
                Iterator installed = SequencesKt.filter(CollectionsKt.asSequence(map), InstalledRegionPredicateAlt.INSTANCE).iterator();
                allSelectable = true;
                while (installed.hasNext()) {
                    if (!ferryConfig.isSelectable((Product) installed.next())) {
                        allSelectable = false;
                        break;
                    }
                }
                leafVisibilityCache = allSelectable;
            } else {
                allSelectable = cached;
            }
            // When every installed top-level product is selectable, the status-or-update test
            // alone decides, skipping the ancestor check below.
            if (allSelectable) {
                return CollectionsKt.all(region.getProductSet(), new RegionStatusFilter(region, regionUpdateTask))
                                || hasRegionUpdate(region);
            }
        }

        // Reached with leaves shown only when some installed top-level product is unselectable.
        if (showLeaves) {
            if (!CollectionsKt.all(region.getProductSet(), new RegionStatusFilter(region, regionUpdateTask))
                            && !hasRegionUpdate(region)) {
                return false;
            }
            // A region failing hasInstalledMap is still shown if its parent or, failing that, its
            // grandparent passes it. Example: region R, parent P, grandparent G with R and P false
            // and G true gives true; with G false or absent it gives false.
            if (!hasInstalledMap(region)) {
                UpdateNode parent = region.getParent();
                if (parent == null || !hasInstalledMap(parent)) {
                    parent = region.getParent();
                    UpdateNode grandparent = parent != null ? parent.getParent() : null;
                    return grandparent != null && hasInstalledMap(grandparent);
                }
            }
            return true;
        } else {
            // With leaf regions hidden, a region needs both the status-or-update test and its own
            // hasInstalledMap; ancestors are not consulted.
            return (CollectionsKt.all(region.getProductSet(), new RegionStatusFilter(region, regionUpdateTask))
                            || hasRegionUpdate(region))
                                  && hasInstalledMap(region);
        }
    }

    // True when some installed product of the region is not selectable
    public final boolean hasInstalledMap(UpdateNode region) {
        // A null lookup means not yet computed, since stored results are never null; an empty
        // product set computes and caches false.
        Boolean cached = visibilityCache.get(region);
        if (cached == null) {
            Set map = region.getProductSet();
            Intrinsics.checkNotNullExpressionValue(map, "mapRegions");
            // Stops at the first installed product ferryConfig rejects; the result stays until a
            // listener clears the cache.
            Iterator installed = SequencesKt.filter(CollectionsKt.asSequence(map), InstalledRegionPredicate.INSTANCE).iterator();
            boolean found = false;
            while (installed.hasNext()) {
                if (!ferryConfig.isSelectable((Product) installed.next())) {
                    found = true;
                    break;
                }
            }
            cached = found;
            this.visibilityCache.put(region, cached);
        }
        return cached;
    }

    public final boolean hasRegionUpdate(UpdateNode region) {
        // True when any of the region's product ids appears in regionUpdateTask.getRegions();
        // false before start or for a region with no ids. Example: ids [a, b] against regions {b}
        // skip a, match b and return true.
        if (regionUpdateTask != null) {
            List<RegionProductId> regionIds = region.getProducts();
            Intrinsics.checkNotNullExpressionValue(regionIds, "region.mapRegionIds");
            if (!regionIds.isEmpty()) {
                Iterator<RegionProductId> iterator = regionIds.iterator();

                RegionProductId regionId;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    regionId = iterator.next();
                } while (!regionUpdateTask.getRegions().contains(regionId));

                return true;
            }
        }

        return false;
    }

    /**
     * Resets both caches when a download starts or finishes; the remaining download events are
     * only forwarded to MapNotifier with this listener as the source.
     */
    public final class MapRegionListener implements MapManagementTask.MapDownloadListener {
        @Override
        public void onDownloadStarted(Product mapRegion) {
            Intrinsics.checkNotNullParameter(mapRegion, "mapRegion");
            visibilityCache.clear();
            leafVisibilityCache = null;
        }

        @Override
        public void onDownloadFinished(Product product, MapManagementTask.MapUpdateResult result) {
            visibilityCache.clear();
            leafVisibilityCache = null;
            // Caches are reset before the notification goes out, so a visibility check made in
            // response recomputes from the finished download.
            MapNotifier.notifyMapUpdated(this,product,result);
        }

        @Override
        public void onDownloadFailed(Product product, MapManagementTask.MapUpdateResult result) {
            // Failures are forwarded without resetting the caches, so earlier results stay in use.
            MapNotifier.notifyMapStateChanged(this, product, result);
        }

        @Override
        public void onDownloadPaused(Product product) {
            MapNotifier.notifyMapSelected(this, product);
        }

        @Override
        public void onDownloadCancelled(Product product) {
            MapNotifier.notifyMapAdded(this, product);
        }

        @Override
        public void onDownloadsChanged(List first, List second, boolean flag) {

            MapNotifier.notifyMapsRefreshed(this, first, second, flag);
        }

        @Override
        public void onDownloadProgress(Product product, int progress) {

            MapNotifier.notifyMapProgress(this, product, progress);
        }
    }

    /**
     * Only the start of an update resets the caches; every other update callback leaves all state
     * untouched.
     */
    public final class MapTaskListener implements MapManagementTask.MapUpdateListener {
        @Override
        public void onUpdateStarted(Product mapRegion) {
            visibilityCache.clear();
            leafVisibilityCache = null;
        }

        @Override
        public void onUpdateInstalled(Product product, MapManagementTask.MapUpdateResult result) {

        }

        @Override
        public void onUpdateFinished(Product product, MapManagementTask.MapUpdateResult result) {

        }

        @Override
        public void onUpdateCancelled(Product product) {

        }

        @Override
        public void onUpdateListFound(List<Product> products) {

        }

        @Override
        public void onUpdateProgress(Product product, int progress) {

        }
    }
}
