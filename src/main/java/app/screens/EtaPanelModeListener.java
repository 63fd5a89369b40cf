/*
 * Keeps the arrival screen's ETA panel mode in step with the mini app model by copying
 * ETA_PANEL_MODE into the panel model's MODE on every change.
 */
package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavMiniAppView;

public final class EtaPanelModeListener implements Model.Listener {
    public final ArrivalScreen screen;

    public EtaPanelModeListener(ArrivalScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onChanged() {
        screen.etaPanelModel.putEnum(NavEtaPanelView.EtaPanelAttribute.MODE, screen.miniAppModel.getEnum(NavMiniAppView.MiniAppViewKey.ETA_PANEL_MODE));
    }
}
