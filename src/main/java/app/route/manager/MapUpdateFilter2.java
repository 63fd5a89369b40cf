package app.route.manager;

import app.map.update.RegionProductId;
import app.map.sigupdate.SigMapUpdateInfo;

import o0.v.b.l;

/** Matches map update infos that belong to a given region. */
public final class MapUpdateFilter2 implements l {

    public final RegionProductId filterKey;

    public MapUpdateFilter2(RegionProductId filterKey) { this.filterKey = filterKey; }

    @Override
    public Object g(Object item) {
        RegionProductId filterKey = this.filterKey;
        SigMapUpdateInfo update = (SigMapUpdateInfo) item;

        final RegionProductId target = update.regionId;
        // update.regionId must not be null here; equals is called on it directly.
        return target.equals(filterKey);
    }
}
