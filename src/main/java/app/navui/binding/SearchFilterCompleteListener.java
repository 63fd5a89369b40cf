/*
 * Runs when a search list filter finishes. It scrolls the recycler view to the model's
 * INITIAL_POSITION if one is set, then gives every FILTER_LISTENER callback in the model the count
 * reported by the filter. The scroll is requested before any listener is called.
 */
package app.navui.binding;

import android.widget.Filter;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchRecyclerView;
import com.obsatro.navui.sigviewkit.recyclerview.RecyclerViewLinearLayoutManager;
import com.obsatro.navui.viewkit.NavSearchRecyclerView;

import java.util.Iterator;

public final class SearchFilterCompleteListener implements Filter.FilterListener {

    public final SigSearchRecyclerView view;
    public final Model model;

    public SearchFilterCompleteListener(SigSearchRecyclerView sigSearchRecyclerView, Model model) {
        this.view = sigSearchRecyclerView;
        this.model = model;
    }

    @Override
    public final void onFilterComplete(int i) {
        SigSearchRecyclerView view = this.view;
        Model model = this.model;
        // Read on each completion, so the same position is applied again after every filter run
        // until the model changes it.
        Integer initialPosition = model.getInt(NavSearchRecyclerView.RecyclerViewProperty.INITIAL_POSITION);
        // Without an initial position, nothing is scrolled; the listeners are notified either way.
        if (initialPosition != null) {
            RecyclerViewLinearLayoutManager linearLayoutManager = view.layoutManager;
            // Scroll to the initial position, dropping any saved anchor, then relayout
            linearLayoutManager.scrollToPositionWithOffset(initialPosition, 0);
        }
        // The int passed on is the count received from Filter.FilterListener, unchanged. An empty
        // callback list only skips the notification.
        Iterator it = model.getModelCallbacks(NavSearchRecyclerView.RecyclerViewProperty.FILTER_LISTENER).iterator();
        while (it.hasNext()) {
            ((NavSearchRecyclerView.FilterListener) it.next()).onFilterChanged(i);
        }
    }
}
