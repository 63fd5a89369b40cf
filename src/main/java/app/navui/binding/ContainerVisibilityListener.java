/*
 * Mirrors the model's container visibility enum onto the next instruction container view. The enum
 * is turned into its Android visibility value and passed to NavUtils.setVisibilityIfChanged.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;

import app.navview.Visibility2;
import app.screen.NavUtils;

public final class ContainerVisibilityListener implements Model.Listener {
    public final SigNextInstructionContainerView containerView;

    public ContainerVisibilityListener(SigNextInstructionContainerView containerView) {
        this.containerView = containerView;
    }

    @Override
    public final void onChanged() {
        // The model is read through the view, so the listener follows whichever model the view
        // holds at that moment. A null enum throws NullPointerException at .value.
        NavUtils.setVisibilityIfChanged(containerView, ((Visibility2)containerView.getModel().getEnum(NavNextInstructionContainerView.NextInstructionContainerViewKey.CONTAINER_VISIBILITY)).value);
    }
}
