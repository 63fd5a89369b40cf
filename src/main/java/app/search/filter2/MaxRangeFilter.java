/*
 * Reads a remaining-range value from the request extras, removes results whose distance exceeds
 * it, then re-sorts the remaining results with ResultSortComparator.
 */
package app.search.filter2;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.data.ValueConsumer;

public final class MaxRangeFilter implements ValueConsumer {
    public MaxRangeFilter(RouteRequest searchQuery) {
        super();
        // A missing key yields 0, which disables the filter entirely.
        this.maxRange = ((searchQuery).getExtras().getInt("com.obsatro.navui.taskkit.search.LocationSearchTask.REMAINING_RANGE_KEY", 0));
    }

    @Override
    public void accept(Object o) {
        LocationSearchTask.ResultList searchAdapter = (LocationSearchTask.ResultList) o;
        // A range of zero or less skips both the removal and the sort, leaving the list unchanged.
        if (maxRange > 0) {
            // Walking backwards keeps the indices not yet visited valid after each removal.
            for (int index = searchAdapter.getCount() - 1; index >= 0; index--) {
                PlaceResult place = searchAdapter.get(index);
                // A distance equal to the range is kept; e.g. with a range of 500, a distance of
                // 500 stays and 501 is removed.
                if (place.getDistance() > maxRange) {
                    searchAdapter.remove(index);
                }
            }

            searchAdapter.sort(ResultSortComparator.INSTANCE);
        }
    }

    public final int maxRange;
}
