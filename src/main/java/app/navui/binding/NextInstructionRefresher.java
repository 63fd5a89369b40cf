/*
 * On each change of the model it listens to, has the next-instruction view rebind its distance
 * display.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionView;

public final class NextInstructionRefresher implements Model.Listener {

    public final SigNextInstructionView view;

    public NextInstructionRefresher(SigNextInstructionView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.bindDistance();
    }
}
