/*
 * Model listener that recomputes the medium mini app view's panel visibility on every model
 * change, and keeps no state besides the view.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMediumMiniAppView;

public final class MediumMiniAppRefreshListener implements Model.Listener {

    public final SigMediumMiniAppView mediumMiniAppView;

    public MediumMiniAppRefreshListener(final SigMediumMiniAppView mediumMiniAppView) {
        this.mediumMiniAppView = mediumMiniAppView;
    }

    @Override
    public void onChanged() {
        mediumMiniAppView.updatePanelVisibility();
    }
}
