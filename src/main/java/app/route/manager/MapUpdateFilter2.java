/*
 * Kotlin predicate that returns true for a SigMapUpdateInfo whose regionId equals the stored
 * filterKey.
 */
package app.route.manager;

import app.map.update.RegionProductId;
import app.map.sigupdate.SigMapUpdateInfo;

import kotlin.jvm.functions.Function1;

/** Matches map update infos that belong to a given region. */
public final class MapUpdateFilter2 implements Function1 {

    public final RegionProductId filterKey;

    public MapUpdateFilter2(RegionProductId filterKey) { this.filterKey = filterKey; }

    @Override
    public Object invoke(Object item) {
        RegionProductId filterKey = this.filterKey;
        SigMapUpdateInfo update = (SigMapUpdateInfo) item;

        final RegionProductId target = update.regionId;
        // equals is called on the update's regionId, so that field must not be null.
        return target.equals(filterKey);
    }
}
