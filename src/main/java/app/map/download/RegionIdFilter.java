package app.map.download;

import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;

import kotlin.jvm.functions.Function1;

/**
 * Update filter selecting the nodes of the given region whose state is unknown
 * and which are not pending
 */
public final class RegionIdFilter implements Function1
{
    /**
     * @param owner
     *            RegionDownloadManager
     * @param regionCode
     *            region product code to filter
     */
    public RegionIdFilter(final RegionDownloadManager owner, final int regionCode)
    {
        this.owner = owner;
        // The region code is compared against the productId field of each node id.
        this.regionCode = regionCode;
    }

    @Override
    public final Object invoke(final Object item)
    {
        final RegionDownloadManager owner = this.owner;
        final int regionCode = this.regionCode;
        final UpdateNode node = (UpdateNode) item;

        // All three must hold: the product id equals the region code, the state is UNKNOWN, and
        // the node id is not already pending.
        return node.getId().productId == regionCode
                && node.getState().equals(UpdateInfo.UpdateState.UNKNOWN)
                && !owner.pendingUpdateIds.contains(node.getId());
    }

    public final RegionDownloadManager owner;

    public final int regionCode;
}
