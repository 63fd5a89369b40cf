/*
 * Model listener that recomputes the medium mini app view's panel visibility each time the
 * attached model changes.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMediumMiniAppView;

public final class MiniAppViewRefresher implements Model.Listener {
    public final SigMediumMiniAppView miniAppView;

    public MiniAppViewRefresher(SigMediumMiniAppView sigMediumMiniAppView) {
        this.miniAppView = sigMediumMiniAppView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        this.miniAppView.updatePanelVisibility();
    }
}
