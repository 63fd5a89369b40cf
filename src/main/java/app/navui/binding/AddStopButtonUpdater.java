/*
 * Model listener that shows or hides the route comparison panel's add-stop button from the
 * SHOW_ADD_STOP_BUTTON flag in the panel's model.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.screen.NavUtils;

public final class AddStopButtonUpdater implements Model.Listener {
    public final SigRouteComparisonPanelView routeComparisonPanelView;

    public AddStopButtonUpdater(SigRouteComparisonPanelView sigRouteComparisonPanelView) {
        this.routeComparisonPanelView = sigRouteComparisonPanelView;
    }

    @Override
    public final void onChanged() {
        // A missing flag defaults to false, so the button stays hidden until the model sets it.
        boolean showAddStopButton = this.routeComparisonPanelView.model.getBoolean(NavRouteComparisonPanelView.Attributes.SHOW_ADD_STOP_BUTTON, false);
        // true maps to VISIBLE and false to GONE, so a hidden button takes no layout space.
        NavUtils.setVisibilityIfChanged(this.routeComparisonPanelView.addStopButton.getView(), !showAddStopButton ? View.GONE : View.VISIBLE);
    }
}
