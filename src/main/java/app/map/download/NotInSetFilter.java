/*
 * Predicate that accepts a region product id only when the owning download manager's
 * pendingUpdateIds does not contain it.
 */
package app.map.download;

import app.data.Predicate;
import app.map.update.RegionProductId;

public final class NotInSetFilter implements Predicate
{
    public NotInSetFilter(final RegionDownloadManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean test(final Object regionProductId)
    {
        // The collection is read on each call, so ids added to or removed from it later change the
        // result.
        return !owner.pendingUpdateIds.contains((RegionProductId) regionProductId);
    }

    public final RegionDownloadManager owner;
}
