/*
 * Receives the result of querying fetched update packages, unless the cleanup handler was
 * cancelled. On a successful, non-empty result, it asks the map task for the status of each
 * returned region, passing a delete-failure callback that holds the handler. Otherwise it clears
 * the handler's cleanupStarted flag.
 */
package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.Product;
import app.map.update.RegionProductId;
import app.screen.NavUtils;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cleans up the fetched map update packages once they have been queried.
 */
public final class MapUpdateQueryListener implements MapManagementTask.MapBatchListener {
    public final MapCleanupHandler manager;

    public MapUpdateQueryListener(MapCleanupHandler manager) {
        this.manager = manager;
    }

    @Override
    public final void onBatchResult(List<Product> regions, MapManagementTask.MapUpdateResult error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(regions, "fetchedUpdates");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        // A cancelled handler ignores the result entirely and leaves cleanupStarted unchanged.
        if (!manager.isCancelled()) {
            boolean handled = true;
            // Only ordinal 0 counts as success. Any other result, like an empty list below, leaves
            // the query unhandled.
            if (error.ordinal() != 0) {
                if (DebugFlags.DEBUG_CLEANUP) {
                    String localTag = "Cannot cleanup fetched update packages, `queryFetchedUpdates` failed with error: " + error;
                }
                handled = false;
            } else if (regions.isEmpty()) {
                handled = false;
            }
            if (handled) {
                MapCleanupHandler manager = this.manager;
                if (DebugFlags.DEBUG_UI) {
                    NavUtils.joinNames(regions);
                }
                MapManagementTask task = manager.mapTask;
                // Region ids are collected in list order. The initial capacity is the list's size.
                ArrayList<RegionProductId> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(regions, 10));
                Iterator<Product> it = regions.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().getId());
                }
                task.fetchMapStatus(arrayList, new MapDeleteFailureCallback(manager));
                // Returning here keeps cleanupStarted set while the status fetch is pending.
                return;
            }
            this.manager.cleanupStarted = false;
        }
    }
}
