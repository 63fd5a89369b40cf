package app.install.filter;

import app.data.Predicate;
import app.map.update.RegionProductId;
import app.map.update.UpdateNode;

/**
 * Predicate which checks if UpdateNode has the given product id
 */
public final class IdFilter implements Predicate
{
    /**
     * @param id
     *            RegionProductId
     */
    public IdFilter(final RegionProductId id)
    {
        this.id = id;
    }

    @Override
    public final boolean test(final Object node)
    {
        // id.equals is called on the stored id, so the stored id must be non-null while node ids
        // may be null.
        return id.equals(((UpdateNode) node).getId());
    }

    /** id to match */
    public final RegionProductId id;
}
