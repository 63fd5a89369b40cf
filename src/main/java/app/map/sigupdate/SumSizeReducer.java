/*
 * Fold step that adds each node's calculateSize for a stored predicate to the running Long total.
 * CombinedMapRegionSet.calculateSize runs it over its descendants starting from 0, passing its own
 * predicate down to each node.
 */
package app.map.sigupdate;

import app.data.Predicate;
import app.map.update.UpdateNode;
import kotlin.jvm.functions.Function2;

public final class SumSizeReducer implements Function2 {
    public final Predicate predicate;

    public SumSizeReducer(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public final Object invoke(Object accumulated, Object item) {
        Predicate predicate = this.predicate;
        Long total = (Long) accumulated;
        UpdateNode updateNode = (UpdateNode) item;
        return Long.valueOf(updateNode.calculateSize(predicate) + total.longValue());
    }
}
