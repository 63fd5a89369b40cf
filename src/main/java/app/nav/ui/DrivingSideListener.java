/*
 * Copies the driving side from the next-instruction model into the chained-instruction model each
 * time the model it listens to reports a change, so the chained view shows the same side as the
 * main instruction.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavChainedInstructionView;

public final class DrivingSideListener implements Model.Listener {

	public final NextInstructionPresenter2 guidance;

	public DrivingSideListener(NextInstructionPresenter2 guidance) {
		this.guidance = guidance;
	}

	@Override
	public final void onChanged() {
		final NextInstructionPresenter2 guidance = this.guidance;
		guidance.chainedInstructionModel.putEnum(NavChainedInstructionView.ChainedInstructionAttribute.DRIVING_SIDE, guidance.instructionModel.getEnum(NextInstructionPresenter.NextInstructionField.DRIVING_SIDE));
	}
}
