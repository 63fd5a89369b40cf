/*
 * Moves the ETA panel between two transitions of the home panel layout on each model change:
 * CONDENSED mode puts it under nipTransition, any other mode under floatingButtonTransition.
 */
package app.home.views;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavHomeView;

public final class EtaPanelModeListener implements Model.Listener {
    public final HomePanelLayout controller;

    @Override
    public final void onChanged() {
        HomePanelLayout controller = this.controller;
        Model model = controller.model;
        // With no model bound, neither transition is changed.
        if(model != null) {
            NavHomeView.HomeViewAttribute property = NavHomeView.HomeViewAttribute.ETA_PANEL_MODE;
            NavEtaPanelView.LayoutMode2 etaPanelMode = (NavEtaPanelView.LayoutMode2)model.getEnum(property);
            // Calling equals on the constant keeps a null mode out of this branch, so an unset
            // mode is treated like any non-condensed mode.
            if(NavEtaPanelView.LayoutMode2.CONDENSED.equals(etaPanelMode)) {
                controller.nipTransition.addTarget(R.id.navui_etaPanel);
                controller.floatingButtonTransition.removeTarget(R.id.navui_etaPanel);
                return;
            }
            controller.nipTransition.removeTarget(R.id.navui_etaPanel);
            controller.floatingButtonTransition.addTarget(R.id.navui_etaPanel);
        }
    }

    public EtaPanelModeListener(HomePanelLayout controller) {
        this.controller = controller;
    }
}
