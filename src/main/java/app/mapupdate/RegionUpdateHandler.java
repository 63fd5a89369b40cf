/*
 * Starts an update on an UpdateQueue for a given BrareMexTask.Region, but only when the region
 * matches one in a supplied list and no download is running. It finds the matching Product among
 * the map manager's current regions and builds a BrareMexUpdate from the region's flags and scope.
 * If the queue accepts the update, it becomes currentUpdate; otherwise currentUpdate is cleared
 * and processQueue is called.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.ValueConsumer;
import app.data.Maybe;
import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.Marker2;
import app.map.update.Product;
import app.util.DebugFlags;

import java.util.List;

public final class RegionUpdateHandler implements ValueConsumer {
    public final UpdateQueue manager;
    public final List regions;

    public RegionUpdateHandler(UpdateQueue manager, List regions) {
        this.manager = manager;
        this.regions = regions;
    }

    @Override
    public final void accept(Object o) {
        UpdateQueue manager = this.manager;
        BrareMexTask.Region data = (BrareMexTask.Region) o;
        boolean regionKnown = kotlin.collections.CollectionsKt.any(this.regions, new SameRegionMatcher(data));
        // Both conditions must hold. While updateRegions reports downloading, or when no listed
        // region matches, the queue is left untouched.
        if (!manager.updateRegions.isDownloading() && regionKnown) {
            Marker2 result = manager.mapManagement.getCurrentRegion();
            BrareMexUpdate update = null;
            Product product;
            if (result == null) {
                if (DebugFlags.DEBUG_UI) {
                    // the message is built but not used
                    new StringBuilder("Failed to get map update info for region ").append(data.getState().getName()).toString();
                }
                product = null;
            } else {
                // The cast assumes the Marker2 from getCurrentRegion is a CategorizedMapRegions;
                // any other type throws ClassCastException.
                product = kotlin.collections.CollectionsKt.firstOrNull(((CategorizedMapRegions) result).allRegions, new SameRegionMatcher(data));
            }
            if (product != null) {
                update = new BrareMexUpdate(product, data.getFlags(), data.getScope());
            }
            // When no matching product is found, update stays null and currentUpdate keeps its
            // previous value.
            if (update != null) {
                if (manager.tryStartUpdate(update)) {
                    manager.currentUpdate = Maybe.of(update);
                } else {
                    // currentUpdate is cleared before processQueue runs, so the queue no longer
                    // holds the update that failed to start.
                    manager.currentUpdate = Maybe.NOTHING;
                    manager.processQueue();
                }
            }
        }
    }
}
