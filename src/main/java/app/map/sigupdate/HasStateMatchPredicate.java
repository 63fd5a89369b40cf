/*
 * Tests an update state against a combined region set and holds when any of the set's children
 * passes RegionFlatMapFn for that state. CombinedMapRegionSet.getState uses it to pick the first
 * state that matches.
 */
package app.map.sigupdate;

import app.data.Predicate;
import app.map.update.UpdateInfo.UpdateState;
import kotlin.collections.CollectionsKt;

public final class HasStateMatchPredicate implements Predicate<UpdateState> {
    public final CombinedMapRegionSet regionSet;

    public HasStateMatchPredicate(CombinedMapRegionSet regionSet) {
        this.regionSet = regionSet;
    }

    @Override
    public final boolean test(UpdateState value) {
        return CollectionsKt.any(this.regionSet.children, new RegionFlatMapFn(value));
    }
}
