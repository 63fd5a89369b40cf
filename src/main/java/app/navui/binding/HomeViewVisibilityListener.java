package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigHomeView;

import app.home.views.MapControlsPanel;

/**
 * Reacts to an int state: positive hides the ETA panel extras, zero restores them, negative only
 * refreshes layout.
 */
public final class HomeViewVisibilityListener implements IntCallback {
    public final SigHomeView view;

    public HomeViewVisibilityListener(final SigHomeView view) {
        this.view = view;
    }

    @Override
    public void invoke(final int arg) {
        if (arg > 0) {
            // Interaction stays locked while the animated panel is not visible.
            view.setLockedForInteraction(view.animatedPanel.getView().getVisibility() != View.VISIBLE);

            view.etaPanelController.routeProgressBar.setVisible(false);
            view.etaPanelController.recalculatePanel.setVisible(false);
            view.etaPanelController.sportCityControl.setVisible(false);
            view.etaPanelController.liveGarminExplorer.setVisible(false);
            view.etaPanelController.liveGarminExplorerConnected.setVisible(false);
            view.etaPanelController.liveAirQuality.setVisible(false);

            // When collapsed the map controls are hidden; otherwise in portrait they are moved
            // above the nip, repositioning only if the flag changes.
            if (view.layoutModeController.isCollapsed()) {
                view.etaPanelController.mapControlsPanel.setVisible(false);
            } else {
                if (view.etaPanelController.portrait) {
                    final MapControlsPanel mapControlsPanel = view.etaPanelController.mapControlsPanel;
                    if (!mapControlsPanel.aboveNip) {
                        mapControlsPanel.aboveNip = true;
                        mapControlsPanel.updatePosition();
                    }
                }
            }
        } else if (arg == 0) {
            // Restore order matters: controls are shown and moved back below the nip before the
            // other panel items reappear.
            view.setLockedForInteraction(false);
            view.etaPanelController.mapControlsPanel.setVisible(true);
            final MapControlsPanel mapControlsPanel = view.etaPanelController.mapControlsPanel;
            if (mapControlsPanel.aboveNip) {
                mapControlsPanel.aboveNip = false;
                mapControlsPanel.updatePosition();
            }
            view.etaPanelController.routeProgressBar.setVisible(true);
            view.etaPanelController.recalculatePanel.setVisible(true);
            view.etaPanelController.sportCityControl.setVisible(true);
            view.etaPanelController.liveGarminExplorer.setVisible(true);
            view.etaPanelController.liveGarminExplorerConnected.setVisible(true);
            view.etaPanelController.liveAirQuality.setVisible(true);
        }
        // Both layout refreshes run for every argument, including negative values that change
        // nothing else.
        view.refreshScreenLayout();
        view.updateEtaPanelVisibility();
    }
}
