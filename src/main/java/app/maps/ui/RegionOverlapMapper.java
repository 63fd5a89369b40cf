package app.maps.ui;

import app.map.update.UpdateInfo;

import java.util.List;

public final class RegionOverlapMapper implements o0.v.b.l {
    public final List regions;

    public RegionOverlapMapper(List list) {
        this.regions = list;
    }

    @Override
    public final Object g(Object obj) {
        // Applies a MapStateMatcher for the given update state to the stored regions.
        return o0.q.p.r(this.regions, new MapStateMatcher((UpdateInfo.UpdateState) obj));
    }
}
