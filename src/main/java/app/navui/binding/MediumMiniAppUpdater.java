/*
 * On any model change, has the medium miniapp view recompute its instruction visibility. Which
 * property changed is not checked.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMediumMiniAppView;

/**
 * Listens for updates to the instruction field.
 */
public final class MediumMiniAppUpdater implements Model.Listener {
    public final SigMediumMiniAppView view;

    public MediumMiniAppUpdater(final SigMediumMiniAppView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.updateInstructionVisibility();
    }
}
