/*
 * Copies the route guidance info into the next-instruction container model whenever the
 * instruction model changes, but only while the straight-on next instruction is VISIBLE. Any other
 * or missing visibility writes null, which clears the value.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;

import app.navview.PaymentOptions;
import app.navview.Visibility2;

public final class SonipGuidanceInfoUpdater implements Model.Listener {
    public final NextInstructionPresenter2 presenter;

    @Override
    public final void onChanged() {
        final NextInstructionPresenter2 presenter = this.presenter;
        Visibility2 visibility = (Visibility2) presenter.instructionModel.getEnum(NextInstructionPresenter.NextInstructionField.STRAIGHT_ON_NEXT_INSTRUCTION_VISIBILITY);
        PaymentOptions guidanceInfo = null;
        // Calling equals on the constant keeps a null visibility from throwing.
        if (Visibility2.VISIBLE.equals(visibility)) {
            guidanceInfo = presenter.route;
        }
        presenter.nextInstructionModel.putValueObject(NavNextInstructionContainerView.NextInstructionContainerViewKey.SONIP_GUIDANCE_INFO, guidanceInfo);
    }

    public SonipGuidanceInfoUpdater(NextInstructionPresenter2 presenter) {
        this.presenter = presenter;
    }
}
