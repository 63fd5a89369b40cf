/*
 * On each model change, refreshes the ETA panel. The layout is redone only in remaining-time mode,
 * and then the secondary remaining time, text sizes and remaining flipper are always updated, in
 * that order.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigEtaPanelView;

/**
 * Updates the ETA panel when the model changes.
 */
public final class EtaPanelUpdater implements Model.Listener {
    public final SigEtaPanelView etaView;

    @Override
    public final void onChanged() {
        SigEtaPanelView etaView = this.etaView;
        // In other display modes the current layout is kept and only the later updates run.
        if (etaView.isRemainingTimeMode()) {
            etaView.updateLayout();
        }

        etaView.updateSecondaryRemainingTime();
        etaView.updateTextSizes();
        etaView.updateRemainingFlipper();
    }

    public EtaPanelUpdater(SigEtaPanelView etaView) {
        this.etaView = etaView;
    }
}
