/*
 * Kotlin function object that answers, for one UpdateNode, whether any product in its product set
 * matches the update state stored at construction.
 */
package app.map.sigupdate;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;

public final class RegionFlatMapFn implements Function1
{

    public final UpdateInfo.UpdateState state;

    public RegionFlatMapFn(UpdateInfo.UpdateState state)
    {
        this.state = state;
    }

    @Override
    public final Object invoke(Object node)
    {
        // The result is a boxed Boolean; an empty product set gives false.
        return CollectionsKt.any(((UpdateNode) node).getProductSet(), new StateMatchPredicate(state));
    }
}
