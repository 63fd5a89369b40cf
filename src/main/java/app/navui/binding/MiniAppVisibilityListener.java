/*
 * Callback that animates the large mini app panel to visible or gone, depending on whether its
 * panel helper is collapsed.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigLargeMiniAppView;

public final class MiniAppVisibilityListener implements IntCallback {

    public final SigLargeMiniAppView miniAppView;

    public MiniAppVisibilityListener(final SigLargeMiniAppView miniAppView) {
        this.miniAppView = miniAppView;
    }

    @Override
    public void invoke(final int i) {
        // Runs for a value of 0 or while the panel is not visible, and any other value on a
        // visible panel leaves the panel alone.
        if (i == 0 || miniAppView.animatedPanelView.getView().getVisibility() != View.VISIBLE) {
            androidx.transition.TransitionManager.endTransitions(miniAppView.rootView);
            androidx.transition.TransitionManager.beginDelayedTransition(miniAppView.rootView, miniAppView.transitionSet);
            miniAppView.animatedPanelView.getView().setVisibility(!miniAppView.panelHelper.isCollapsed() ? View.VISIBLE : View.GONE);
        }
    }
}
