/*
 * Shows or hides the next-instruction panel of the large mini app whenever its model changes. The
 * visual state is derived from the model through InstructionVisualStateMapper. A missing model or
 * a missing state hides the panel.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeMiniAppView;

import app.data.Result2;
import app.navview.GpsStatus2;
import app.screen.NavUtils;

public final class LargeMiniAppVisibilityUpdater implements Model.Listener {

    public final SigLargeMiniAppView miniAppView;

    public LargeMiniAppVisibilityUpdater(final SigLargeMiniAppView miniAppView) {
        this.miniAppView = miniAppView;
    }

    @Override
    public final void onChanged() {
        // flatMap with ofNullable turns a null mapped value into an empty result, so orNull yields
        // null both when the model is absent and when no state is derived.
        final GpsStatus2 visualState = (GpsStatus2) Result2.ofNullable(miniAppView.getModel())
                .map(new InstructionVisualStateMapper(miniAppView))
                .flatMap(Result2::ofNullable)
                .orNull();
        if (visualState == null) {
            miniAppView.nextInstructionView.getView().setVisibility(View.GONE);
        } else {
            // The switch uses ordinals, so reordering the GpsStatus2 constants changes the
            // behaviour. Ordinal 0 shows the panel, ordinal 2 hides it, and any other ordinal,
            // such as 1, throws an IllegalArgumentException.
            switch (visualState.ordinal()) {
                case 0: {
                    miniAppView.nextInstructionView.getView().setVisibility(View.VISIBLE);
                    // The KPI timestamp is only recorded when timing is enabled, and only for the
                    // visible case.
                    if (NavUtils.timingEnabled) {
                        NavUtils.timeStamp("SigLargeMiniAppView", "KPI:niPanel:active");
                    }
                    break;
                }
                case 2: {
                    miniAppView.nextInstructionView.getView().setVisibility(View.GONE);
                    break;
                }
                default: {
                    throw new IllegalArgumentException("Unexpected VisualState. Got " + visualState);
                }
            }
        }
    }
}
