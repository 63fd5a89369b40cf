/*
 * Model listener that redraws the next-instruction image of the bound view from the view's own
 * image, but only while binding is enabled on the view.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionView;

public final class NextInstructionRefresher2 implements Model.Listener {
    public final SigNextInstructionView view;

    public NextInstructionRefresher2(SigNextInstructionView sigNextInstructionView) {
        this.view = sigNextInstructionView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigNextInstructionView view = this.view;
        // Skipped while binding is disabled, as in refreshAll.
        if (view.bindingEnabled) {
            view.updateNextInstructionImage(view.image);
        }
    }
}
