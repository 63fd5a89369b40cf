/*
 * Comparator that orders timeline items by ascending position. It casts both arguments to
 * TimelineItemData.
 */
package app.route.restriction.ui;

import app.navview.TimelineItemData;

import java.util.Comparator;

public final class TimelineValueComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((TimelineItemData)first).getPosition(), ((TimelineItemData)second).getPosition());
    }
}
