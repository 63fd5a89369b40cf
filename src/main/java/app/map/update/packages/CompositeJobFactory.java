/*
 * Builds a two-stage pipeline that runs a package-information stage over the given regions and
 * selection criteria, then a sync stage chained after it. The sync stage uses the product-to-mask
 * map, the same region list and the update callback. The head stage is returned, so whoever runs
 * it drives both stages in order.
 */
package app.map.update.packages;

import app.map.sigupdate.MapRegion2;
import app.map.update.RouteWeights;
import app.plate.parse.PipelineStage;
import app.route.MapStructureLoader;
import app.task.listener.MapUpdateListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class CompositeJobFactory {
    public static final PipelineStage create(MapUpdateListener internals, MapStructureLoader clMapDataApi, Map<Integer, Integer> productIdToMask, List<MapRegion2> mapRegions, RouteWeights selectionCriteria, MapUpdateListener.MapUpdateCallback mapUpdateCallback) {
        Intrinsics.checkNotNullParameter(internals, "internals");
        Intrinsics.checkNotNullParameter(clMapDataApi, "clMapDataApi");
        Intrinsics.checkNotNullParameter(productIdToMask, "productIdToMask");
        Intrinsics.checkNotNullParameter(mapRegions, "mapRegions");
        Intrinsics.checkNotNullParameter(selectionCriteria, "selectionCriteria");
        Intrinsics.checkNotNullParameter(mapUpdateCallback, "listener");
        // The same mapRegions list goes to both stages.
        PipelineStage packageInfoTask = new MapPackageInfoTask(clMapDataApi, mapRegions, selectionCriteria);
        packageInfoTask.chain(new MapUpdateSyncTask(internals, productIdToMask, mapRegions, mapUpdateCallback));
        return packageInfoTask;
    }
}
