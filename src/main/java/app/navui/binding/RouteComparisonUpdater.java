/*
 * On each model change, stores the route type text visibility from the model on the comparison
 * panel view; no view is updated here.
 */
package app.navui.binding;

import app.navview.Visibility2;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

public final class RouteComparisonUpdater implements Model.Listener {
    public final SigRouteComparisonPanelView view;

    public RouteComparisonUpdater(SigRouteComparisonPanelView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // A null from getEnum is stored too, replacing any earlier visibility.
        this.view.routeTypeTextVisibility = (Visibility2) this.view.model.getEnum(
            NavRouteComparisonPanelView.Attributes.ROUTE_TYPE_TEXT_VISIBILITY);
    }
}
