/*
 * A Kotlin function that takes an update state and returns, as a boxed Boolean, whether any
 * captured region matches it under the state-match predicate.
 */
package app.maps.ui;

import app.map.sigupdate.StateMatchPredicate;
import app.map.update.UpdateInfo;

import java.util.List;

public final class RegionOverlapMapper implements kotlin.jvm.functions.Function1 {
    public final List regions;

    public RegionOverlapMapper(List regions) {
        this.regions = regions;
    }

    @Override
    public final Object invoke(Object state) {
        return kotlin.collections.CollectionsKt.any(this.regions, new StateMatchPredicate((UpdateInfo.UpdateState) state));
    }
}
