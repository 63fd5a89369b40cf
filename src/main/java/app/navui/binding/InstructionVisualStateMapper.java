/*
 * Mapper that ignores its input and returns the next-instruction view's current visual state as
 * read from that view's model.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigLargeMiniAppView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.data.Mapper;
import app.navview.GpsStatus2;

import java.io.Serializable;

public final class InstructionVisualStateMapper implements Mapper, Serializable {
    public final SigLargeMiniAppView miniAppView;

    public InstructionVisualStateMapper(SigLargeMiniAppView sigLargeMiniAppView) {
        this.miniAppView = sigLargeMiniAppView;
    }

    @Override // app.data.Mapper
    public final Object apply(Object obj) {
        // The enum read from the model must be a GpsStatus2 or the cast fails; a null value is
        // returned as null.
        return (GpsStatus2) this.miniAppView.nextInstructionView.getModel().getEnum(NavNextInstructionView.NextInstructionViewKey.INSTRUCTION_VISUAL_STATE);
    }
}
