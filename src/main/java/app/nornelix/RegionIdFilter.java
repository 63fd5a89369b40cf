/*
 * Predicate for UpdateRegionsListener.setUpdatableRegions. That method passes it to removeAll to
 * drop every pending update whose region id is in the given list.
 */
package app.nornelix;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Matches pending updates whose region is in the given list. */
public final class RegionIdFilter extends Lambda implements Function1 {
    public final List regionIds;

    @Override
    public Object invoke(Object value) {
        PendingUpdate update = (PendingUpdate) value;
        // Returns a boxed Boolean. The match uses the list's contains, so it depends on the ids'
        // equals.
        return regionIds.contains(update.getMapRegionId());
    }

    public RegionIdFilter(List regionIds) {
        super(1);
        this.regionIds = regionIds;
    }
}
