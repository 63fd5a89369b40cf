/*
 * A model listener that replaces the route comparison panel's routes with the model's ROUTES value
 * and tells the routes adapter only what changed, using DiffUtil between a snapshot of the old
 * list and the new one. After the update an empty list gets a placeholder route, while a non-empty
 * one reschedules a RouteComparisonRefresher on the panel's main handler. The selected index is
 * recomputed last.
 */
package app.navui.binding;

import androidx.annotation.NonNull;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.data.Result2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

public final class RouteDiffUpdater implements Model.Listener {

    @NonNull
    public final SigRouteComparisonPanelView comparisonPanel;

    public RouteDiffUpdater(@NonNull final SigRouteComparisonPanelView comparisonPanel) {
        this.comparisonPanel = comparisonPanel;
    }

    @Override
    public final void onChanged() {
        final Object objectProperty = this.comparisonPanel.model.getObject(
                NavRouteComparisonPanelView.Attributes.ROUTES);
        final Result2 resultToEmpty = Result2.ofNullable(objectProperty).map(RouteComparisonListIdentity
                .instance);
        // A null ROUTES value yields an empty list, which leads to the placeholder branch below.
        final List filteredDirectiveItems = (List) resultToEmpty
                .orElse(new ArrayList<>());
        // The old routes are copied because the panel's list is cleared and refilled below, and
        // the diff must compare against the previous contents.
        final ArrayList oldRoutes = new ArrayList<>(this.comparisonPanel.routes);
        final SigRouteComparisonPanelView.RouteItemDiffCallback diffCallback = new SigRouteComparisonPanelView
                .RouteItemDiffCallback(oldRoutes, filteredDirectiveItems);
        final androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = calculateDiff(diffCallback, oldRoutes);

        {
            // The panel's list is replaced before the diff is dispatched, so the adapter already
            // sees the new items when it is told of inserts, removals and moves.
            this.comparisonPanel.routes.clear();
            this.comparisonPanel.routes.addAll(filteredDirectiveItems);
        }

        final AdapterListUpdateCallback adapterCallback = new AdapterListUpdateCallback(this.comparisonPanel.routesAdapter);
        dispatchUpdatesTo21(diffResult, adapterCallback);

        if(this.comparisonPanel.routes.isEmpty())
        {
            this.comparisonPanel.addPlaceholderRoute();
        }
        else
        {
            // Removing every pending callback first leaves at most one refresher scheduled, so
            // rapid changes keep pushing it back by placeholderDisplayDelay.
            this.comparisonPanel.mainHandler.removeCallbacksAndMessages(null);
            this.comparisonPanel.mainHandler.postDelayed(
                new RouteComparisonRefresher(this.comparisonPanel),
                this.comparisonPanel.placeholderDisplayDelay
            );
        }

        this.comparisonPanel.updateSelectedIndex();
    }

    /**
     * Computes the difference between the old routes and the callback's new routes,
     * detecting moves.
     */
    private androidx.recyclerview.widget.DiffUtil.DiffResult calculateDiff(
        @NonNull final SigRouteComparisonPanelView.RouteItemDiffCallback diffCallback,
        @NonNull final List oldRoutes) {
        return DiffUtil.calculateDiff(diffCallback, true);
    }

    private void dispatchUpdatesTo21(
        @NonNull final androidx.recyclerview.widget.DiffUtil.DiffResult result, @NonNull final AdapterListUpdateCallback callback) {
        // The adapter callback is wrapped in a batching callback, so consecutive events are
        // merged before they reach the adapter.
        result.dispatchUpdatesTo(callback);
    }
}
