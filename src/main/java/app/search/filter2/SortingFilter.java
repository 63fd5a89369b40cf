/*
 * Sorts a ResultList in place with the comparator given at construction, so any PlaceResult
 * ordering can run as a filter step.
 */
package app.search.filter2;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.PlaceResult;
import app.data.ValueConsumer;

import java.util.Comparator;

public final class SortingFilter implements ValueConsumer {
    public SortingFilter(Comparator<PlaceResult> comparator) {
        super();
        this.comparator = comparator;
    }

    @Override
    public void accept(Object o) {
        ((LocationSearchTask.ResultList) o).sort(comparator);
    }

    public final Comparator<PlaceResult> comparator;
}
