/*
 * Trims a ResultList to the count from the request's getIndex value, removing entries from the end
 * so the earliest results remain.
 */
package app.search.filter2;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.RouteRequest;
import app.data.ValueConsumer;

public final class MaxCountFilter implements ValueConsumer {
    public MaxCountFilter(RouteRequest searchQuery) {
        super();
        this.maxCount = searchQuery.getIndex();
    }

    @Override
    public void accept(Object o) {
        LocationSearchTask.ResultList searchAdapter = (LocationSearchTask.ResultList) o;
        // A negative count is clamped to 0, which empties the list; e.g. a count of -3 with 4
        // results removes all four.
        while (searchAdapter.getCount() > Math.max(maxCount, 0)) {
            searchAdapter.remove(searchAdapter.getCount() - 1);
        }
    }

    public final int maxCount;
}
