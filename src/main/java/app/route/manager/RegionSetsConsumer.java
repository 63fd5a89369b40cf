/*
 * Receives a new list of downloadable regions and, under stateLock, replaces the manager's copy,
 * recomputes categories and notifies with the categorized regions, so readers of that state see
 * one consistent set. Afterwards it registers the manager as an itinerary listener outside the
 * lock.
 */
package app.route.manager;

import app.data.ValueConsumer;
import app.util.DebugFlags;
import app.support.Log2;
import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import java.util.List;

/** Handles updated region sets. */
public final class RegionSetsConsumer implements ValueConsumer {
    public final MapUpdateManagerImpl mapManager;

    public RegionSetsConsumer(MapUpdateManagerImpl mapManager) { this.mapManager = mapManager; }

    @Override
    public void accept(Object value) {
        final MapUpdateManagerImpl mapManager = this.mapManager;
        List regions = (List) value;

        if (DebugFlags.INFO) {
            Log2.logValue("onUpdateRegionSets: ", regions);
        }

        synchronized (mapManager.stateLock) {
            // Clearing before addAll replaces the list rather than merging into it, and
            // recomputeCategories must follow so that it reflects the new list.
            mapManager.downloadableRegions.clear();
            mapManager.downloadableRegions.addAll(regions);
            mapManager.recomputeCategories();
            mapManager.notifyCategories(mapManager.categorizedRegions, true);
        }
        mapManager.internals.addItineraryListener(mapManager);
    }
}
