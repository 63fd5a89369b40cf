/*
 * Whenever the mini-app model reports a change, copies its standalone ETA panel flag into the
 * arrival screen's ETA panel model, keeping the two in step.
 */
package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavMiniAppView;

public final class EtaPanelStateSync implements Model.Listener {

	@Override
	public final void onChanged() {
		ArrivalScreen screen = this.screen;
		// The panel's standalone attribute mirrors the mini-app key on every notification, not
		// only when that key changed.
		screen.etaPanelModel.putBoolean(NavEtaPanelView.EtaPanelAttribute.STANDALONE, screen.miniAppModel.getBoolean(NavMiniAppView.MiniAppViewKey.ETA_PANEL_IS_STANDALONE));
	}

	public final ArrivalScreen screen;

	public EtaPanelStateSync(ArrivalScreen miniAppPopupScreen) {
		this.screen = miniAppPopupScreen;
	}

}
