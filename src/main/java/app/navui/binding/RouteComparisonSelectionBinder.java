package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

/**
 * Listener that applies the selected route from the model.
 */
public final class RouteComparisonSelectionBinder implements Model.Listener {
    public final SigRouteComparisonPanelView view;

    public RouteComparisonSelectionBinder(final SigRouteComparisonPanelView view) {
        this.view = view;
    }

    /**
     * The index listener gets the index from before the update and the scroll listener the index
     * after it.
     */
    @Override
    public void onChanged() {
        final NavRouteComparisonPanelView.RouteItem selectedRoute = view.model
                .getObject(NavRouteComparisonPanelView.Attributes.SELECTED_ROUTE);

        view.observeSelectedIndex().ifPresent(new RouteComparisonIndexListener(view));
        view.selectedRoute = selectedRoute;
        view.updateSelectedIndex();
        view.observeSelectedIndex().ifPresent(new RouteComparisonScrollListener(view));
    }
}
