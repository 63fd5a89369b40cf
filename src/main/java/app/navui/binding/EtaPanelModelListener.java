package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigEtaPanelView;
import com.obsatro.navui.viewkit.NavEtaPanelView;

public final class EtaPanelModelListener implements Model.Listener {
    public final SigEtaPanelView etaPanel;

    public EtaPanelModelListener(SigEtaPanelView etaPanel) {
        this.etaPanel = etaPanel;
    }

    /**
     * A missing STANDALONE value counts as false. The flag must be set before updateBackgrounds
     * and updateDividerVisibility read it.
     */
    @Override
    public final void onChanged() {
        etaPanel.decisionPointMode = Boolean.TRUE.equals(etaPanel.modelReader.getBoolean(NavEtaPanelView.EtaPanelAttribute.STANDALONE));
        etaPanel.updateBackgrounds();
        etaPanel.updateDividerVisibility();
    }
}
