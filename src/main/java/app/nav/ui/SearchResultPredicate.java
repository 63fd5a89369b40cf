package app.nav.ui;

import app.navview.TimelineItemData;
import app.util.TimelineFilter;
import app.data.Predicate;

/**
 * Matches timeline items that belong to the same group as the given item.
 */
public final class SearchResultPredicate implements Predicate<TimelineItemData> {

    public final TimelineItemData place;

    public SearchResultPredicate(TimelineItemData place) {
        this.place = place;
    }

    /**
     * Matches any item in the same group as place, which includes place itself.
     */
    @Override
    public final boolean test(TimelineItemData item) {
        return TimelineFilter.isSameGroup(item, place);
    }
}
