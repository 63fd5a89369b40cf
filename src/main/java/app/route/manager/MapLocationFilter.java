/*
 * Kotlin predicate that is true when a SigMapUpdateInfo's regionId equals the stored
 * RegionProductId, so map update entries can be narrowed to one region.
 */
package app.route.manager;

import app.map.update.RegionProductId;
import app.map.sigupdate.SigMapUpdateInfo;

import kotlin.jvm.functions.Function1;

public final class MapLocationFilter implements Function1 {
    public final RegionProductId location;

    public MapLocationFilter(RegionProductId regionId) {
        this.location = regionId;
    }

    @Override
    public Object invoke(Object obj)
    {
        return ((SigMapUpdateInfo) obj).regionId.equals(this.location);
    }

}
