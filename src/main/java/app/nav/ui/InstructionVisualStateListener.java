/*
 * Copies the instruction visual state from the presenter's instruction model into its
 * next-instruction view model each time the model reports a change. A null state is skipped, so
 * the view keeps its previous value.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;

import app.navview.GpsStatus2;

public final class InstructionVisualStateListener implements Model.Listener
{
    public final NextInstructionPresenter2 controller;

    public InstructionVisualStateListener( final NextInstructionPresenter2 ncv )
    {
        this.controller = ncv;
    }

    @Override
    public final void onChanged()
    {
        final NextInstructionPresenter2 self = this.controller;
        // The cast assumes the stored enum is a GpsStatus2.
        final GpsStatus2 state =
                (GpsStatus2) self.instructionModel.getEnum( NextInstructionPresenter.NextInstructionField.INSTRUCTION_VISUAL_STATE );
        if ( state != null )
        {
            self.nextInstructionModel.putEnum( NavNextInstructionContainerView.NextInstructionContainerViewKey.INSTRUCTION_VISUAL_STATE, state );
        }
    }
}
