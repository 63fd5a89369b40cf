/*
 * Model listener that redraws a chained instruction view's background on every change of its
 * model.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigChainedInstructionView;

public final class ChainedInstructionRefresher implements Model.Listener {
    public final SigChainedInstructionView instructionView;

    public ChainedInstructionRefresher(SigChainedInstructionView sigChainedInstructionView) {
        this.instructionView = sigChainedInstructionView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        // Both calls run on each change, with the color update before the background is applied.
        this.instructionView.updateBackgroundColor();
        this.instructionView.applyBackground();
    }
}
