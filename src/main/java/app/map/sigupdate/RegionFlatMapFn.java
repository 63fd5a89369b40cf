package app.map.sigupdate;

import o0.q.p;
import o0.v.b.l;

import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;

/**
 * Maps an update node to its product set, filtered by the update state given at construction.
 */
public final class RegionFlatMapFn implements l
{

    public final UpdateInfo.UpdateState state;

    public RegionFlatMapFn(UpdateInfo.UpdateState state)
    {
        this.state = state;
    }

    @Override
    public final Object g(Object node)
    {
        // The node must be an UpdateNode, or the cast throws ClassCastException.
        return p.r(((UpdateNode) node).getProductSet(), new StateMatchPredicate(state));
    }
}
