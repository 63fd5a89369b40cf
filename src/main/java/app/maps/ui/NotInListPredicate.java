package app.maps.ui;

import app.data.Predicate;
import app.map.update.RegionProductId;

import java.util.List;

/**
 * Matches product ids that are not in the given list.
 */
public final class NotInListPredicate implements Predicate<RegionProductId> {

    /** Set to exclude regions from. */
    public final List excluded;

    /**
     * Construct the object.
     * @param excluded Exclusion collection.
     */
    public NotInListPredicate(List excluded) {
        super();
        this.excluded = excluded;
    }

    /**
     * This is a linear lookup in the list, with equality defined by RegionProductId.
     */
    @Override
    public final boolean test(RegionProductId t) {
        return !(excluded.contains(t));
    }
}
