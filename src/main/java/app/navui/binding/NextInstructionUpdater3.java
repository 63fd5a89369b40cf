/*
 * Model listener that rebinds the road name of the bound SigNextInstructionView on each change.
 * Unlike the image refresher, it does not check bindingEnabled.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionView;

public final class NextInstructionUpdater3 implements Model.Listener {
    public final SigNextInstructionView view;

    public NextInstructionUpdater3(SigNextInstructionView sigNextInstructionView) {
        this.view = sigNextInstructionView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigNextInstructionView view = this.view;
        int initMarker = SigNextInstructionView.INIT_MARKER;
        view.bindRoadName();
    }
}
