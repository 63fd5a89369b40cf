/*
 * Model listener that sets the horizontal bias of the road-and-towards label. The bias is 0.5
 * (centred) unless the road section or road exit view is visible, in which case it is 0
 * (start-aligned).
 */
package app.navui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionView;

import app.screen.NavUtils;

public final class NextInstructionLayoutBinder implements Model.Listener {

    public final SigNextInstructionView view;


    public NextInstructionLayoutBinder(SigNextInstructionView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        SigNextInstructionView view = this.view;

        ConstraintLayout.LayoutParams layoutParams
                = (ConstraintLayout.LayoutParams) view.roadAndTowardsNameLabel.getView().getLayoutParams();
        float newRoadLabelBias = 0.5f;
        boolean needToIndent = NavUtils.isVisible(view.roadSection.getView())
                || NavUtils.isVisible(view.roadExit.getView());
        if (needToIndent) {
            newRoadLabelBias = 0f;
        }
        // Layout params are written back only when the bias moves by more than 0.01, because
        // setLayoutParams requests a new layout. For example, 0.5 to 0.5 is skipped, while 0.5 to
        // 0 is applied.
        if (Math.abs(newRoadLabelBias - layoutParams.horizontalBias) > 0.01) {
            layoutParams.horizontalBias = newRoadLabelBias;
            view.roadAndTowardsNameLabel.getView().setLayoutParams(layoutParams);
        }
    }
}
