/*
 * Checks that SearchFilterCompleteListener passes a filter's result count on to the
 * FILTER_LISTENER callbacks of the recycler view's model, even with a null first constructor
 * argument.
 */
package app.navui.binding;

import static org.junit.Assert.assertEquals;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SearchFilterCompleteListenerTest {

    @Test
    public void aFilterWithoutInitialPositionStillReportsItsResultCount() {
        // A list whose position was never set (no candidate chosen yet), filtered to 3 results.
        final Model<NavSearchRecyclerView.RecyclerViewProperty> model =
                Model.getModel(NavSearchRecyclerView.RecyclerViewProperty.class);
        // Every count delivered to the model's filter callback is recorded here.
        final List<Integer> counts = new ArrayList<>();
        final NavSearchRecyclerView.FilterListener listener = counts::add;
        model.addModelCallback(NavSearchRecyclerView.RecyclerViewProperty.FILTER_LISTENER, listener);

        // The first argument is null and the model's position was never set.
        new SearchFilterCompleteListener(null, model).onFilterComplete(3);

        // Exactly one call, with the count 3.
        assertEquals(List.of(3), counts);
    }
}
