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
     * The index listener is added before the index update and the scroll listener after it, so
     * only the index listener sees this update.
     */
    @Override
    public void onChanged() {
        final NavRouteComparisonPanelView.RouteItem selectedRoute = view.model
                .getObject(NavRouteComparisonPanelView.Attributes.SELECTED_ROUTE);

        // Each model change registers two more listeners on the selected index observable.
        view.observeSelectedIndex().addListener(new RouteComparisonIndexListener(view));
        view.selectedRoute = selectedRoute;
        view.updateSelectedIndex();
        view.observeSelectedIndex().addListener(new RouteComparisonScrollListener(view));
    }
}
