/*
 * On each model change, moves focus to the zoom activation area when ZOOM_FOCUS_ACTIVE is false;
 * when it is true, focus is left alone.
 */
package app.home.views;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

public final class FocusRequestListener implements Model.Listener {
    public final MapControlsPanel controller;

    @Override
    public final void onChanged() {
        MapControlsPanel controller = this.controller;
        Model model = controller.model;
        NavHomeView.HomeViewAttribute property = NavHomeView.HomeViewAttribute.ZOOM_FOCUS_ACTIVE;
        // The default false means a missing value also requests focus.
        if(!model.getBoolean(property, false)) {
            controller.zoomActivationArea.requestFocus();
        }
    }

    public FocusRequestListener(MapControlsPanel map_controls_panel) {
        controller = map_controls_panel;
    }
}
