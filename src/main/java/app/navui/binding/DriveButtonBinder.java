/*
 * Copies the comparison panel's drive-button enabled flag into one route item's own model whenever
 * the panel model changes.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteListItemView;

public final class DriveButtonBinder implements Model.Listener {

    public final Model model;

    public final SigRouteComparisonPanelView.RouteItemViewHolder panel;

    public DriveButtonBinder(Model model, SigRouteComparisonPanelView.RouteItemViewHolder panel) {
        this.model = model;
        this.panel = panel;
    }

    @Override
    public void onChanged() {
        // A missing value defaults to true, so the item's drive button stays enabled unless the
        // panel model sets the flag to false.
        boolean enabled = model.getBoolean(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_ENABLED, true);
        panel.itemModel.putBoolean(NavRouteListItemView.Attributes.DRIVE_BUTTON_ENABLED, enabled);
    }
}
