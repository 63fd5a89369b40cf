/*
 * Reacts to the id of the panel now shown on the home view. A positive id updates the map area
 * lock, hides the route bar and the floating, drive, join-track and trail-status items, and
 * disables low emission. It then either hides the map controls or, in portrait, moves the main
 * menu above the nip. Zero reverses all of this. A negative id changes no presenter, but every
 * call ends by updating the route layout and the ETA panel visibility.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigHomeView;

import app.home.views.MapControlsPanel;

public final class HomeViewVisibilityListener implements IntCallback {
    public final SigHomeView view;

    public HomeViewVisibilityListener(final SigHomeView view) {
        this.view = view;
    }

    @Override
    public void invoke(final int panelId) {
        if (panelId > 0) {
            // The map area lock is recomputed from the animated panel container, which is still
            // hidden while a panel first opens.
            view.updateMapAreaLock(view.animatedPanel.getView().getVisibility() != View.VISIBLE);

            view.transitionAnimator.routeBarPresenter.setRouteBarVisible(false);
            view.transitionAnimator.floatingPresenter.setVisible(false);
            view.transitionAnimator.driveButtonPresenter.setVisible(false);
            view.transitionAnimator.joinTrackPresenter.setVisible(false);
            view.transitionAnimator.lowEmissionPresenter.setEnabled(false);
            view.transitionAnimator.trailStatusPresenter.setVisible(false);

            // A collapsed panel controller hides the nip controls outright. Otherwise they stay,
            // and only in portrait is the main menu moved above them.
            if (view.panelController.isCollapsed()) {
                view.transitionAnimator.nipPresenter.setVisible(false);
            } else {
                if (view.transitionAnimator.portrait) {
                    final MapControlsPanel mapControlsPanel = view.transitionAnimator.nipPresenter;
                    // The flag is checked first, so updateVisibility runs only when the placement
                    // really changes; the zero branch does the same.
                    if (!mapControlsPanel.mainMenuAboveNip) {
                        mapControlsPanel.mainMenuAboveNip = true;
                        mapControlsPanel.updateVisibility();
                    }
                }
            }
        } else if (panelId == 0) {
            // With no panel, the map area is unlocked and the nip is shown before the menu is
            // moved back below it.
            view.updateMapAreaLock(false);
            view.transitionAnimator.nipPresenter.setVisible(true);
            final MapControlsPanel mapControlsPanel = view.transitionAnimator.nipPresenter;
            if (mapControlsPanel.mainMenuAboveNip) {
                mapControlsPanel.mainMenuAboveNip = false;
                mapControlsPanel.updateVisibility();
            }
            view.transitionAnimator.routeBarPresenter.setRouteBarVisible(true);
            view.transitionAnimator.floatingPresenter.setVisible(true);
            view.transitionAnimator.driveButtonPresenter.setVisible(true);
            view.transitionAnimator.joinTrackPresenter.setVisible(true);
            view.transitionAnimator.lowEmissionPresenter.setEnabled(true);
            view.transitionAnimator.trailStatusPresenter.setVisible(true);
        }
        // These run for every id, negative ones included, after the presenters above have been
        // set.
        view.updateRouteLayout();
        view.updateEtaPanelVisibility();
    }
}
