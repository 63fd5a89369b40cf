package app.map.sigupdate;

import app.map.update.RegionProductId;
import app.map.update.UpdateNode;
import kotlin.jvm.functions.Function2;

/**
 * Fold step adding a node's downloaded size to the running Long total, e.g. 100 + 250 gives 350.
 */
public final class SizeSumReducer implements Function2 {
    public static final SizeSumReducer INSTANCE = new SizeSumReducer();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Long l = (Long) obj;
        UpdateNode node = (UpdateNode) obj2;
        RegionProductId regionProductId = CombinedMapRegionSet.ROOT_ID;
        return Long.valueOf(node.getDownloadedSize() + l.longValue());
    }
}
