/*
 * Refreshes the route comparison list on each model change. Once the trip proposal is complete, it
 * also clears all pending main-handler work and drops the placeholder route.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

public final class RouteComparisonUpdater2 implements Model.Listener {

    public final SigRouteComparisonPanelView view;

    @Override
    public final void onChanged() {
        SigRouteComparisonPanelView view = this.view;

        // Once the trip proposal is complete, the placeholder route is removed.
        if (view.model.getBoolean(NavRouteComparisonPanelView.Attributes.IS_TRIP_PROPOSAL_COMPLETE, false)) {
            // Passing null removes every pending callback and message on this handler, not only
            // those of one token.
            view.mainHandler.removeCallbacksAndMessages(null);
            int index = view.routes.indexOf(view.placeholderRoute);
            // indexOf returns -1 when the placeholder is absent, for example after an earlier
            // completion, so later notifications remove nothing.
            if (index >= 0) {
                view.routes.remove(index);
                view.routesAdapter.notifyItemRangeRemoved(index, 1);
            }
        }
        // A full refresh follows on every change, including right after the ranged removal.
        view.routesAdapter.notifyDataSetChanged();
    }

    public RouteComparisonUpdater2(SigRouteComparisonPanelView view) {
        this.view = view;
    }
}
