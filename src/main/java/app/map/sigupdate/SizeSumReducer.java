/*
 * Fold step that adds a node's getDownloadedSize to the running Long total and returns the new
 * boxed sum. CombinedMapRegionSet.getDownloadedSize folds its descendants with it, starting from
 * 0.
 */
package app.map.sigupdate;

import app.map.update.RegionProductId;
import app.map.update.UpdateNode;
import kotlin.jvm.functions.Function2;

public final class SizeSumReducer implements Function2 {
    public static final SizeSumReducer INSTANCE = new SizeSumReducer();

    @Override
    public final Object invoke(Object accumulated, Object item) {
        Long total = (Long) accumulated;
        UpdateNode node = (UpdateNode) item;
        RegionProductId regionProductId = CombinedMapRegionSet.ROOT_ID;
        return Long.valueOf(node.getDownloadedSize() + total.longValue());
    }
}
