package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeMiniAppView;
import com.obsatro.navui.viewkit.NavMiniAppView;

/**
 * Listen to changes in the mini app view model to update the {@link NavMiniAppView}.
 * Updates visibility of eta panel if {@link NavMiniAppView.MiniAppViewKey#ETA_PANEL_ACTIVE} changes.
 */
public class MiniAppEtaListener implements Model.Listener {

    public final SigLargeMiniAppView miniAppView;

    /**
     * Create the eta panel listener.
     * @param miniAppView the {@link SigLargeMiniAppView} to bind to
     */
    public MiniAppEtaListener(final SigLargeMiniAppView miniAppView) {
        this.miniAppView = miniAppView;
    }

    /**
     * A missing ETA_PANEL_ACTIVE value counts as false. The panel is then GONE rather than
     * INVISIBLE, so it frees its layout space.
     */
    @Override
    public void onChanged() {
        boolean etaVisible = miniAppView.model.getBoolean(NavMiniAppView.MiniAppViewKey.ETA_PANEL_ACTIVE, false);
        miniAppView.etaPanelView.getView().setVisibility(etaVisible ? View.VISIBLE : View.GONE);
    }
}
