package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;

import app.navview.GpsStatus2;

/**
 * Applies the visual state of the next instruction to the {@link SigHomeView home view} layout
 * when the model changes, unless the home view is in portrait.
 */
public final class HomeInstructionUpdater implements Model.Listener {
    public final SigHomeView homeView;

    @Override
    public final void onChanged() {
        SigHomeView homeView = this.homeView;
        // INSTRUCTION VISUAL STATE CHANGED
        if (!homeView.portrait) {
            // Only ACTIVE counts as active. Any other state, null included, gives false.
            boolean active = homeView.nipContainer.getModel().getEnum(NavNextInstructionContainerView.NextInstructionContainerViewKey.INSTRUCTION_VISUAL_STATE)
                    == GpsStatus2.ACTIVE;
            ViewHelpers.applyConstraints(homeView.rootLayout, new HomeSafeRectConstraintApplier(homeView, active));
        }
    }

    public HomeInstructionUpdater(SigHomeView homeView) {
        this.homeView = homeView;
    }
}
