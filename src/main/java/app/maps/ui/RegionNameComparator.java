package app.maps.ui;

import app.context.ListItemHolder;
import app.map.update.UpdateNode;

import java.util.Comparator;

/**
 * Orders list items by region name using the owner's collator.
 */
public final class RegionNameComparator implements Comparator
{
    public final NorneLixPresenter owner;

    public RegionNameComparator(NorneLixPresenter norneLixPresenter)
    {
        owner = norneLixPresenter;
    }

    @Override
    public final int compare(Object listItemHolder, Object listItemHolder1)
    {
        NorneLixPresenter updatesPresenter = owner;
        ListItemHolder listItemHolder2 = (ListItemHolder) listItemHolder;
        ListItemHolder listItemHolder3 = (ListItemHolder) listItemHolder1;
        // Every item tag must be an UpdateNode, or the cast throws ClassCastException.
        return updatesPresenter.collator.compare(((UpdateNode) listItemHolder2.getTag()).getName(), ((UpdateNode) listItemHolder3.getTag()).getName());
    }
}
