/*
 * Predicate function on regions: the source mapper maps the region to a SigMapUpdateInfo, and the
 * result is whether any of its packages is in allowedIds.
 */
package app.route.manager;

import app.data.Mapper;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.SigMapUpdateInfo;

import java.util.Collection;
import java.util.List;

public final class RegionIdMapper implements kotlin.jvm.functions.Function1 {
    public final Mapper source;
    public final Collection allowedIds;

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(final Object o) {
        var mapper = source;
        var ids = allowedIds;
        MapRegion2 region = (MapRegion2) o;
        List packages = ((SigMapUpdateInfo) mapper.apply(region)).copyPackages();
        // The result is a Boolean; an empty package list gives false.
        return kotlin.collections.CollectionsKt.any(packages, id -> ids.contains(id));
    }

    public RegionIdMapper(final Mapper source, final Collection allowedIds) {
        this.source = source;
        this.allowedIds = allowedIds;
    }
}
