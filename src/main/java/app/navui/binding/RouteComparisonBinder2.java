/*
 * Copies the model's selected-item-changed-at-least-once flag into the panel's
 * isFocusedRouteSelected field on every model change.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

public final class RouteComparisonBinder2 implements Model.Listener {
    public final SigRouteComparisonPanelView view;

    public RouteComparisonBinder2(SigRouteComparisonPanelView view) {
        super();
        this.view = view;
    }

    @Override
    public void onChanged() {
        final SigRouteComparisonPanelView view = this.view;
        // A missing attribute counts as false.
        view.isFocusedRouteSelected = view.model.getBoolean(NavRouteComparisonPanelView.Attributes.SELECTED_ITEM_CHANGED_AT_LEAST_ONCE, false);
    }
}
