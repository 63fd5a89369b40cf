package app.install.filter;

import com.obsatro.navui.mapkit.UpdateRegionsTask;

import app.map.update.Product;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;
import app.maps.ui.MapManagementUtils;

import kotlin.jvm.functions.Function1;

/**
 * Predicate which checks whether a product is purchased, is being updated, or
 * is listed in the update regions task
 */
public final class RegionStatusFilter implements Function1
{
    /**
     * @param owner
     *            UpdateNode
     * @param regions
     *            task holding the pending regions, may be null.
     */
    public RegionStatusFilter(final UpdateNode owner, final UpdateRegionsTask regions)
    {
        this.owner = owner;
        this.regions = regions;
    }

    @Override
    public final Object invoke(final Object obj)
    {
        final UpdateNode owner = this.owner;
        final UpdateRegionsTask regions = this.regions;
        final Product item = (Product) obj;
        // Purchased products skip every check below and always pass.
        boolean isUpdating = true;

        if (!item.isPurchased())
        {
            final UpdateInfo.UpdateState currentState = item.getUpdateInfo().getState();
            if (currentState == UpdateInfo.UpdateState.DOWNLOADING
                    || currentState == UpdateInfo.UpdateState.INSTALLING)
            {
                isUpdating = true;
            }
            else if (currentState == UpdateInfo.UpdateState.DOWNLOADED)
            {
                // downloaded items count only if the root of the node tree needs an update
                UpdateNode root = owner;
                while (root.getParent() != null)
                {
                    root = root.getParent();
                }
                isUpdating = MapManagementUtils.needsUpdate(root);
            }
            else
            {
                isUpdating = false;
            }
            // Even a non-updating product passes if the regions task lists its id; a null task
            // adds nothing.
            isUpdating = isUpdating
                    || (regions != null && regions.getRegions()
                            .contains(item.getId()));

        }

        return isUpdating;
    }

    /** node to check */
    public final UpdateNode owner;

    /** pending updates task from SDK */
    public final UpdateRegionsTask regions;
}
