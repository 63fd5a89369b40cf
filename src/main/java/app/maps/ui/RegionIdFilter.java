package app.maps.ui;

import app.context.ModelHolder;
import app.data.Predicate;
import app.map.update.UpdateNode;

/**
 * Matches list item holders whose tag equals the given region.
 */
public final class RegionIdFilter implements Predicate {
    /**
     * Region to match.
     */
    public final UpdateNode regionId;

    /**
     * Creates new {@link RegionIdFilter} for {@code region}.
     *
     * @param region region to match
     */
    public RegionIdFilter(final UpdateNode region) {
        this.regionId = region;
    }

    @Override
    public final boolean test(final Object object) {
        // The cast throws ClassCastException for any object that is not a NavMapListItemPresenter,
        // and a null object does not match.
        final ModelHolder holder = (NavMapListItemPresenter) object;
        // Holders with a null tag throw NullPointerException here, because equals is called on the
        // tag.
        return holder != null && holder.tag.equals(regionId);
    }
}
