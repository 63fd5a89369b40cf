/*
 * Int callback that has the medium miniapp view recompute its panel visibility each time it is
 * invoked.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigMediumMiniAppView;

/**
 * Invalidator for the medium miniapp view
 */
public final class MediumMiniAppPanelRefresher implements IntCallback {
    public final SigMediumMiniAppView view;

    public MediumMiniAppPanelRefresher(final SigMediumMiniAppView view) {
        this.view = view;
    }

    @Override
    public void invoke(final int panelId) {
        // The panel id is ignored, so any value, zero or negative, triggers the same update.
        view.updatePanelVisibility();
    }
}
