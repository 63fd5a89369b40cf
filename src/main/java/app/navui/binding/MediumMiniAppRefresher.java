/*
 * Re-evaluates the medium mini app's panel visibility on every change of the model it listens to;
 * no model value is read here.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMediumMiniAppView;

public final class MediumMiniAppRefresher implements Model.Listener {

    public final SigMediumMiniAppView miniAppView;

    public MediumMiniAppRefresher(final SigMediumMiniAppView miniAppView) {
        this.miniAppView = miniAppView;
    }

    @Override
    public final void onChanged() {
        miniAppView.updatePanelVisibility();
    }
}
