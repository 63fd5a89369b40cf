/*
 * Orders list items by the names of the UpdateNode regions held in their tags, comparing the names
 * with the owner presenter's collator.
 */
package app.maps.ui;

import app.context.ListItemHolder;
import app.map.update.UpdateNode;

import java.util.Comparator;

public final class RegionNameComparator implements Comparator
{
    public final NorneLixPresenter owner;

    public RegionNameComparator(NorneLixPresenter norneLixPresenter)
    {
        owner = norneLixPresenter;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        NorneLixPresenter updatesPresenter = owner;
        ListItemHolder left = (ListItemHolder) o1;
        ListItemHolder right = (ListItemHolder) o2;
        // Every item must be a ListItemHolder whose tag is an UpdateNode; otherwise the casts
        // throw ClassCastException.
        return updatesPresenter.collator.compare(((UpdateNode) left.getTag()).getName(), ((UpdateNode) right.getTag()).getName());
    }
}
