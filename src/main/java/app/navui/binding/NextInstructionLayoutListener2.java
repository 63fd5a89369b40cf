/*
 * Swaps the next-instruction view's layout when the model's layout mode changes, then rebinds and
 * refreshes the view's content against the new layout.
 */
package app.navui.binding;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.guidance.instruction2.LabelWidth;

public final class NextInstructionLayoutListener2 implements Model.Listener {
    public final SigNextInstructionView nextInstructionView;

    public NextInstructionLayoutListener2(final SigNextInstructionView nextInstructionView) {
        super();
        this.nextInstructionView = nextInstructionView;
    }

    @Override
    public void onChanged() {
        // The whole update is skipped while the view has no model.
        if (nextInstructionView.model != null) {
            final LabelWidth layoutMode = (LabelWidth) nextInstructionView.model
                    .getEnum(NavNextInstructionView.NextInstructionViewKey.LAYOUT_MODE);
            // A null mode, or one equal to the cached mode, does nothing, so repeated model
            // changes don't reinflate; the cache is updated before inflation.
            if (layoutMode != null && nextInstructionView.layoutMode != layoutMode) {
                nextInstructionView.layoutMode = layoutMode;
                final int viewResId;
                // Layout chosen by the layout mode's position in its enum
                switch (layoutMode.ordinal()) {
                case 1:
                    viewResId = R.layout.navui_signextinstruction_view_condensed;
                    break;
                case 2:
                    viewResId = R.layout.navui_signextinstruction_view_ultra_condensed;
                    break;
                case 3:
                    viewResId = R.layout.navui_signextinstruction_view_docked;
                    break;
                case 5:
                    viewResId = R.layout.navui_signextinstruction_view_packed;
                    break;
                // Ordinals 0 and 4, and any ordinal above 5, all land here, so ordinal 4 gets the
                // wide layout.
                default:
                    viewResId = R.layout.navui_signextinstruction_view_wide;
                    break;
                }
                nextInstructionView.inflateLayout(viewResId);
                // The bind calls and refreshAll come after inflateLayout so that they run on the
                // newly chosen layout.
                nextInstructionView.bindDistanceUnit();
                nextInstructionView.bindRoadExit();
                nextInstructionView.bindRoadSection();
                nextInstructionView.refreshAll();
            }
        }
    }
}
