/*
 * Receives per-region status results from the map task. When UI debugging is on, it gathers every
 * region whose result is not SUCCESS and builds a message for each. It then clears the owner's
 * cleanupStarted flag in every case, so that the next NO_STORAGE_SPACE result can start a new
 * cleanup.
 */
package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.update.RegionProductId;
import app.util.DebugFlags;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapDeleteFailureCallback implements MapManagementTask.MapStatusListener {

    public final MapCleanupHandler owner;

    public MapDeleteFailureCallback(MapCleanupHandler mapCleanupHandler) {
        this.owner = mapCleanupHandler;
    }

    @Override // com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapStatusListener
    public final void onStatusMap(Map<RegionProductId, MapManagementTask.MapUpdateResult> map) {
        Intrinsics.checkNotNullParameter(map, "it");
        if (DebugFlags.DEBUG_UI) {
            // A LinkedHashMap keeps the failed entries in the iteration order of the incoming map.
            LinkedHashMap<RegionProductId, MapManagementTask.MapUpdateResult> linkedHashMap = new LinkedHashMap<>();
            for (Map.Entry<RegionProductId, MapManagementTask.MapUpdateResult> entry : map.entrySet()) {
                if (entry.getValue() != MapManagementTask.MapUpdateResult.SUCCESS) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            if (!linkedHashMap.isEmpty()) {
                for (Map.Entry<RegionProductId, MapManagementTask.MapUpdateResult> entry : linkedHashMap.entrySet()) {
                    RegionProductId regionProductId = entry.getKey();
                    MapManagementTask.MapUpdateResult mapUpdateResult = entry.getValue();
                    String message = "Cannot delete [" + regionProductId + "], cause: " + mapUpdateResult;
                }
            }
        }
        // Cleared outside the debug block and whether or not any region failed.
        this.owner.cleanupStarted = false;
    }
}
